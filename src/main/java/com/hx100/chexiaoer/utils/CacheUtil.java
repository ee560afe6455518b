/*
 * Returns the SpUtils instance for the application context, so callers need no Context.
 */
package com.hx100.chexiaoer.utils;

import com.hx100.baselib.cache.SpUtils;
import com.hx100.chexiaoer.App;

public  class CacheUtil {
    public static SpUtils getSpUtil(){
        return SpUtils.getInstance(App.getContext());
    }
}
