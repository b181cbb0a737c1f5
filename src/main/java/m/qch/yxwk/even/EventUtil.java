package m.qch.yxwk.even;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers subscribers on the default EventBus and posts MessageEvents to them.
 */
public class EventUtil {

    /**
     * Callers register in onStart, which runs again on every return to the page, so an already
     * registered subscriber is left as it is (EventBus throws on a second register).
     */
    public static void registerEvent(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void sendEvent(String message) {
        EventBus.getDefault().post(new MessageEvent(message));
    }
}
