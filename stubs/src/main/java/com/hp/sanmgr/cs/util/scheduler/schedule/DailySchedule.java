package com.hp.sanmgr.cs.util.scheduler.schedule;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Stand-in for the scheduler's daily schedule: on each listed weekday it runs at the start time
 * and then every interval minutes until the day ends (an interval of 0 runs once a day).
 */
public class DailySchedule implements Cloneable, Serializable {
    private boolean active;
    private Time startTime;
    private int interval;
    private WeekdaySet weekdays;

    public DailySchedule(boolean active, Time startTime, int interval, WeekdaySet weekdays) {
        this.active = active;
        this.startTime = startTime;
        this.interval = interval;
        this.weekdays = weekdays;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public Time getStartTime() {
        return startTime;
    }

    public void setStartTime(Time startTime) {
        this.startTime = startTime;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public WeekdaySet getWeekdays() {
        return weekdays;
    }

    public void setWeekdays(WeekdaySet weekdays) {
        this.weekdays = weekdays;
    }

    /** Time and WeekdaySet do not change, so the copy may share them. */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /** The first run strictly after the given time; null when inactive or no weekday is listed. */
    public Calendar getNextTime(Calendar after) {
        if (!active || weekdays.isEmpty()) {
            return null;
        }
        Calendar day = (Calendar) after.clone();
        for (int d = 0; d <= 7; d++) {
            if (weekdays.contains(day.get(Calendar.DAY_OF_WEEK))) {
                Calendar run = (Calendar) day.clone();
                run.set(Calendar.HOUR_OF_DAY, startTime.getHour());
                run.set(Calendar.MINUTE, startTime.getMinute());
                run.set(Calendar.SECOND, 0);
                run.set(Calendar.MILLISECOND, 0);
                int today = run.get(Calendar.DAY_OF_YEAR);
                while (run.get(Calendar.DAY_OF_YEAR) == today) {
                    if (run.after(after)) {
                        return run;
                    }
                    if (interval <= 0) {
                        break;
                    }
                    run.add(Calendar.MINUTE, interval);
                }
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return null;
    }
}
