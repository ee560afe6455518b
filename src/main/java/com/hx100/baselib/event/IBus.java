package com.hx100.baselib.event;

/**
 * An event bus: subscribers register and receive posted events through their
 * {@code @Subscribe} methods.
 */
public interface IBus {
    void register(Object object);

    /** Removes a subscriber; an object that never registered is ignored. */
    void unregister(Object object);

    void post(IEvent event);

    /** An app event: a numeric tag and an optional message. */
    interface IEvent {
        int getTag();

        String getMsg();
    }
}
