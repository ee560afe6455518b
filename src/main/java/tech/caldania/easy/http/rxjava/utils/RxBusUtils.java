/*
 * Singleton wrapper over the shared RxBus. send posts any object to the bus, and receive
 * subscribes a listener through RxjavaUtils.base, keeping each subscription in one static
 * CompositeDisposable.
 */
package tech.caldania.easy.http.rxjava.utils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public class RxBusUtils {

    public static String TAG = RxBusUtils.class.getSimpleName();

    private static RxBusUtils rxBusUtils;
    private static RxBus bus = RxBus.getInstance();

    private static CompositeDisposable disposables = new CompositeDisposable();

    public static RxBusUtils getDefault(){
        synchronized (RxBusUtils.class) {
            if (rxBusUtils == null) {
                rxBusUtils = new RxBusUtils();
            }
            return rxBusUtils;
        }
    }

    public interface RxBusListenner {
        void onReceive(Object o);
    }


    private RxBusListenner listenner;
    public void receive(final RxBusListenner listenner){
        // Each call adds another subscription and none are removed here, so every registered
        // listener gets each posted object.
        disposables.add(RxjavaUtils.base(bus.toObservable()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                listenner.onReceive(o);
            }
        }));
    }

    public <T> void  send(T t){
        bus.post(t);
    }
}
