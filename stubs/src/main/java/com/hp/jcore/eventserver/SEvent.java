package com.hp.jcore.eventserver;

import java.io.Serializable;

/**
 * Stand-in for the host framework's event: a category and the data it carries.
 */
public class SEvent implements Serializable {
    private final String category;
    private final Object data;

    public SEvent(String category, Object data) {
        this.category = category;
        this.data = data;
    }

    public String getCategory() {
        return category;
    }

    public Object getData() {
        return data;
    }
}
