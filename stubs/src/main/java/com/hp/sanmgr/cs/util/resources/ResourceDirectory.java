package com.hp.sanmgr.cs.util.resources;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the process-wide resource directory: keys for resources and one lock per key.
 */
public class ResourceDirectory {
    private static final ResourceDirectory instance = new ResourceDirectory();

    private final Map<Key, Lock> locks = new HashMap<>();

    public static ResourceDirectory getInstance() {
        return instance;
    }

    public Key findKey(KeyDescriptor dscr) {
        return new Key(List.of(dscr.type, new HashMap<>(dscr.attributes)));
    }

    public synchronized Lock findLock(Key key) {
        return locks.computeIfAbsent(key, k -> new Lock());
    }
}
