package com.hp.jcore.eventserver;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the host framework's in-process event server: each posted event is handed, on the
 * posting thread, to the listeners of its category.
 */
public class LocalEventServer {
    private final Map<String, List<LocalEventListener>> listeners = new ConcurrentHashMap<>();

    public void postEvent(SEvent event) {
        for (LocalEventListener listener : listeners.getOrDefault(event.getCategory(), List.of())) {
            listener.handleEvent(event);
        }
    }

    public void addListener(String category, LocalEventListener listener) {
        listeners.computeIfAbsent(category, c -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public void removeListener(String category, LocalEventListener listener) {
        List<LocalEventListener> list = listeners.get(category);
        if (list != null) {
            list.remove(listener);
        }
    }
}
