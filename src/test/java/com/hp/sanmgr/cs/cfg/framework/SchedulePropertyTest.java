/*
 * Checks ScheduleProperty's calculation of the next run, that its setters flag the property as
 * modified, and that a property without a value refuses to answer.
 */
package com.hp.sanmgr.cs.cfg.framework;

import com.hp.sanmgr.cs.util.scheduler.schedule.DailySchedule;
import com.hp.sanmgr.cs.util.scheduler.schedule.Time;
import com.hp.sanmgr.cs.util.scheduler.schedule.WeekdaySet;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class SchedulePropertyTest {

    /**
     * Builds a daily schedule with the first argument true, a start time such as "08:00", an
     * interval, and a comma-separated day list such as "MON".
     */
    private static ScheduleProperty schedule(String start, int interval, String days) {
        return new ScheduleProperty(new Name("backup"),
            new DailySchedule(true, Time.parse(start), interval, WeekdaySet.parse(days, ",")));
    }

    @Test
    public void nextTimeCrossesTheWeekEnd() {
        // Saturday 19 December 2026, 10:00; the schedule runs on Mondays.
        Calendar saturday = new GregorianCalendar(2026, Calendar.DECEMBER, 19, 10, 0);
        // From a Saturday morning the next Monday run is two days ahead at the 08:00 start time,
        // so the search has to pass over Sunday.
        assertEquals(new GregorianCalendar(2026, Calendar.DECEMBER, 21, 8, 0).getTime(),
            schedule("08:00", 0, "MON").getNextTime(saturday).getTime());
    }

    @Test
    public void settersMarkThePropertyModified() {
        ScheduleProperty property = schedule("08:00", 0, "MON");
        // A freshly built property is unmodified, and one setter call is enough to flip it.
        assertFalse(property.isModified());
        property.setInterval(30);
        assertTrue(property.isModified());
        assertEquals(30, property.getInterval());
    }

    @Test
    public void accessorsNeedAValue() {
        try {
            new ScheduleProperty(new Name("none")).getNextTime(Calendar.getInstance());
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
