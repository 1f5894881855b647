package com.ypy.eventbus;

/**
 * Stand-in for the EventBus the code imports under this package: it hands every call on to
 * greenrobot's EventBus 2.4.0, the same library under its own package. Subscribers use its
 * onEvent methods.
 */
public class EventBus {

    private static final EventBus defaultInstance = new EventBus();

    private final de.greenrobot.event.EventBus bus = de.greenrobot.event.EventBus.getDefault();

    public static EventBus getDefault() {
        return defaultInstance;
    }

    public void register(Object subscriber) {
        bus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    public void post(Object event) {
        bus.post(event);
    }
}
