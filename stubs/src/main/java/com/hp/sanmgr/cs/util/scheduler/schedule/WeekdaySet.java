package com.hp.sanmgr.cs.util.scheduler.schedule;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.TreeSet;

/**
 * Stand-in for the scheduler's set of weekdays, written as a list of SUN, MON, TUE, WED, THU, FRI
 * and SAT.
 */
public final class WeekdaySet implements Serializable {
    private static final String[] NAMES = {"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};

    /** Calendar.SUNDAY (1) to Calendar.SATURDAY (7). */
    private final TreeSet<Integer> days = new TreeSet<>();

    private WeekdaySet() {
    }

    public static WeekdaySet parse(String list, String separator) {
        WeekdaySet set = new WeekdaySet();
        StringTokenizer st = new StringTokenizer(list, separator);
        while (st.hasMoreTokens()) {
            String day = st.nextToken().trim().toUpperCase();
            int index = Arrays.asList(NAMES).indexOf(day);
            if (index < 0) {
                throw new IllegalArgumentException("Unknown weekday: " + day);
            }
            set.days.add(Calendar.SUNDAY + index);
        }
        return set;
    }

    boolean contains(int calendarDay) {
        return days.contains(calendarDay);
    }

    boolean isEmpty() {
        return days.isEmpty();
    }

    public String toStringList(String prefix, String separator, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        for (int day : days) {
            if (sb.length() > prefix.length()) {
                sb.append(separator);
            }
            sb.append(NAMES[day - Calendar.SUNDAY]);
        }
        return sb.append(suffix).toString();
    }
}
