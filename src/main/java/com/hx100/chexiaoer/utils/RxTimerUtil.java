package com.hx100.chexiaoer.utils;

import android.util.SparseArray;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Repeating timers kept under an id, so the screen or service that started one can stop it by the
 * same id. Ticks are delivered on the main thread.
 */
public class RxTimerUtil {
    private static final SparseArray<Disposable> TIMERS = new SparseArray<>();

    /**
     * Calls next every millis milliseconds, the first time after one period. A timer already
     * running under id is stopped first, so an id never holds two timers.
     */
    public static void interval(long millis, final int id, final IRxNext next) {
        cancel(id);
        Disposable disposable = Observable.interval(millis, millis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long number) {
                        if (next != null) {
                            next.doNext(number);
                        }
                    }
                });
        synchronized (TIMERS) {
            TIMERS.put(id, disposable);
        }
    }

    /** Stops the timer under id; nothing happens when none runs. */
    public static void cancel(int id) {
        Disposable disposable;
        synchronized (TIMERS) {
            disposable = TIMERS.get(id);
            TIMERS.remove(id);
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public interface IRxNext {
        /** @param number ticks before this one, counting from 0 */
        void doNext(long number);
    }
}
