package com.hp.sanmgr.cs.util.resources;

import java.util.List;

/**
 * Stand-in for the resource directory's key: keys found for equal descriptors are equal.
 */
public final class Key {
    private final List<Object> id;

    Key(List<Object> id) {
        this.id = id;
    }

    public boolean equals(Object obj) {
        return (obj instanceof Key) && ((Key) obj).id.equals(id);
    }

    public int hashCode() {
        return id.hashCode();
    }
}
