package com.hp.jcore.eventserver;

/**
 * Stand-in for the host framework's event listener.
 */
public interface LocalEventListener {
    void handleEvent(SEvent event);
}
