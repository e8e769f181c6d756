package com.hp.jcore.framework;

import com.hp.jcore.util.PropertyDB;

/**
 * Stand-in for the host framework's component settings: the property database read from the
 * settings file.
 */
public class ComponentInfo extends PropertyDB {

    public ComponentInfo(String dbName) {
        super(dbName);
    }
}
