/*
 * Subscribes a screen's listeners to named RxBus events and forwards the screen's posts to the
 * same bus.
 */
package com.example.lib_network.rx;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * One per screen: listens to named events on the shared RxBus and posts to it. Listeners are
 * called on the main thread.
 */
public class RxManager {

    private final RxBus mRxBus = RxBus.getInstance();

    /**
     * Calls action with the payload of every later post under eventName. A second on() for the
     * same name on this manager adds a second listener.
     */
    public void on(String eventName, Action1<? super String> action) {
        Observable<String> observable = mRxBus.register(eventName);
        // Delivery moves to the main thread whatever thread posted. If a listener throws, RxJava's
        // safe subscriber prints the error and that listener receives nothing more.
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(action, Throwable::printStackTrace);
    }

    /**
     * Sends content to every listener registered under tag, in any screen.
     */
    public void post(Object tag, Object content) {
        mRxBus.post(tag, content);
    }
}
