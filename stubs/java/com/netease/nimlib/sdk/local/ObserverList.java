// Part of the in-memory NetEase IM SDK stand-in: the registered observers of one event.
package com.netease.nimlib.sdk.local;

import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.List;

public final class ObserverList<T> {
    private final List<Observer<T>> observers = new ArrayList<>();

    public synchronized void register(Observer<T> observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    /** Calls every observer on the calling thread; an observer may unregister while being called. */
    public void notify(T event) {
        List<Observer<T>> copy;
        synchronized (this) {
            copy = new ArrayList<>(observers);
        }
        for (Observer<T> observer : copy) {
            observer.onEvent(event);
        }
    }

    public synchronized int size() {
        return observers.size();
    }
}
