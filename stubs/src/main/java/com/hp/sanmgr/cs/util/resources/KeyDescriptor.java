package com.hp.sanmgr.cs.util.resources;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the resource directory's key description: a resource type and named attributes.
 */
public class KeyDescriptor {
    final String type;
    final Map<String, Object> attributes = new HashMap<>();

    public KeyDescriptor(String type) {
        this.type = type;
    }

    public void set(String name, Object value) {
        attributes.put(name, value);
    }
}
