package com.hx100.baselib.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Gives the app's bus. It is greenrobot's default EventBus, so objects registered through
 * {@code EventBus.getDefault()} and through this bus receive the same events.
 */
public class BusProvider {
    private static final IBus BUS = new IBus() {
        @Override
        public void register(Object object) {
            EventBus bus = EventBus.getDefault();
            if (!bus.isRegistered(object)) {
                bus.register(object);
            }
        }

        @Override
        public void unregister(Object object) {
            EventBus bus = EventBus.getDefault();
            if (bus.isRegistered(object)) {
                bus.unregister(object);
            }
        }

        @Override
        public void post(IEvent event) {
            EventBus.getDefault().post(event);
        }
    };

    public static IBus getBus() {
        return BUS;
    }
}
