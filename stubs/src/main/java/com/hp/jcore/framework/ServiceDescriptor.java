package com.hp.jcore.framework;

import com.hp.jcore.util.PropertyDB;

/**
 * Stand-in for the host framework's description of the management server: named values such as
 * its UniqueID.
 */
public class ServiceDescriptor {
    private final PropertyDB values;

    public ServiceDescriptor(PropertyDB values) {
        this.values = values;
    }

    /** Null when the value is not set. */
    public String getStringValue(String name) {
        return values.getString(null, name, null);
    }
}
