/*
 * RxJava Observer base that sends each item and error to the abstract OnNext and OnError hooks
 * that subclasses implement. Subscription and completion are only logged.
 */
package tech.caldania.easy.http.rxjava.base;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
        Log.e("onSubscribe", "onSubscribe: ");

    }

    @Override
    public void onNext(T t) {
        OnNext(t);
    }

    public abstract void OnNext(T t);


    @Override
    public void onError(Throwable e) {
        OnError(e);
    }

    public abstract void OnError(Throwable throwable);

    @Override
    public void onComplete() {
        Log.e("onComplete", "onComplete: ");

    }


}
