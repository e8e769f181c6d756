package com.hp.sanmgr.cs.util.scheduler.schedule;

import java.io.Serializable;

/**
 * Stand-in for the scheduler's time of day, written "HH:mm".
 */
public final class Time implements Serializable {
    private final int hour;
    private final int minute;

    private Time(int hour, int minute) {
        if (hour < 0 || hour > 23 || minute < 0 || minute > 59) {
            throw new IllegalArgumentException(hour + ":" + minute);
        }
        this.hour = hour;
        this.minute = minute;
    }

    public static Time parse(String text) {
        int colon = text.indexOf(':');
        if (colon < 0) {
            throw new IllegalArgumentException(text);
        }
        return new Time(Integer.parseInt(text.substring(0, colon).trim()),
            Integer.parseInt(text.substring(colon + 1).trim()));
    }

    int getHour() {
        return hour;
    }

    int getMinute() {
        return minute;
    }

    public String toTimeString() {
        return String.format("%02d:%02d", hour, minute);
    }
}
