package com.hp.sanmgr.model;

import com.hp.clay.StorableList;
import com.hp.clay.StorableObject;

/**
 * Stand-in for the model's stored name that several objects share, such as the name of a kind
 * of configuration.
 */
public class RepeatableName extends StorableObject {
    private final String name;

    private RepeatableName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Null when no such name is stored. */
    public static RepeatableName getRepeatableNameByName(String name) {
        StorableList found = find(RepeatableName.class, rn -> rn.name.equals(name));
        return found.isEmpty() ? null : (RepeatableName) found.get(0);
    }

    public static synchronized RepeatableName findOrCreateRepeatableName(String name) {
        RepeatableName repName = getRepeatableNameByName(name);
        if (repName == null) {
            repName = new RepeatableName(name);
            repName.store();
        }
        return repName;
    }

    public String toDebugString() {
        return super.toDebugString() + "[" + name + "]";
    }
}
