package com.hp.clay;

import java.io.Serializable;

/**
 * Stand-in for the repository's object id: equal ids name the same stored object.
 */
public final class Dbid implements Serializable {
    private final long id;

    Dbid(long id) {
        this.id = id;
    }

    long id() {
        return id;
    }

    public boolean equals(Object obj) {
        return (obj instanceof Dbid) && ((Dbid) obj).id == id;
    }

    public int hashCode() {
        return Long.hashCode(id);
    }

    public String toString() {
        return Long.toString(id);
    }
}
