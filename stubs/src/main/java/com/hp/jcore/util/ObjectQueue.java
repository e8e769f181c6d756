package com.hp.jcore.util;

import java.util.LinkedList;

/**
 * Stand-in for the host framework's object queue: first in, first out, with a blocking take.
 */
public class ObjectQueue {
    private final LinkedList<Object> items = new LinkedList<>();

    public synchronized void postObject(Object item) {
        items.addLast(item);
        notifyAll();
    }

    /** Blocks until an object is there; an interrupt while waiting ends the wait. */
    public synchronized Object waitForObjectI() throws InterruptedException {
        while (items.isEmpty()) {
            wait();
        }
        return items.removeFirst();
    }

    public synchronized int getSize() {
        return items.size();
    }

    public synchronized boolean empty() {
        return items.isEmpty();
    }
}
