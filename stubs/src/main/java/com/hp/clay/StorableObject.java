package com.hp.clay;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

/**
 * Stand-in for the repository's persistent object: each object gets its Dbid when it is made;
 * store() keeps it in the repository, which lives in memory for the life of the process, and
 * load finds it there until delete() removes it.
 */
public abstract class StorableObject {
    private static final AtomicLong nextId = new AtomicLong(1);
    private static final Map<Dbid, StorableObject> stored = new ConcurrentHashMap<>();

    private final Dbid dbid = new Dbid(nextId.getAndIncrement());

    public Dbid getDbid() {
        return dbid;
    }

    public Dbid store() {
        stored.put(dbid, this);
        return dbid;
    }

    public void delete() {
        stored.remove(dbid);
    }

    /** Null when nothing with that id is stored. */
    public static StorableObject load(Dbid dbid) {
        return (dbid == null) ? null : stored.get(dbid);
    }

    /** The stored objects of a type that match, in the order they were made. */
    protected static <T extends StorableObject> StorableList find(Class<T> type, Predicate<T> match) {
        StorableList list = new StorableList();
        stored.values().stream()
            .filter(type::isInstance)
            .map(type::cast)
            .filter(match)
            .sorted((a, b) -> Long.compare(a.getDbid().id(), b.getDbid().id()))
            .forEach(list::add);
        return list;
    }

    public String toDebugString() {
        return getClass().getSimpleName() + "(" + dbid + ")";
    }
}
