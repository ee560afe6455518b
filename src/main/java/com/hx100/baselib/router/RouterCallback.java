/*
 * Hooks around opening a target Activity class from a source page: before the jump, after it
 * succeeds, and when it fails.
 */
package com.hx100.baselib.router;

import android.app.Activity;

public interface RouterCallback {
    void onBefore(Activity pageFrom, Class<?> target);

    void onNext(Activity pageFrom, Class<?> target);

    void onError(Activity pageFrom, Class<?> target, Throwable t);
}
