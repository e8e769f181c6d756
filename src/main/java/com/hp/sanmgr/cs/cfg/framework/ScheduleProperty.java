/*
 * Property holding a DailySchedule, encoded as one state element whose active, start_time,
 * interval and weekdays attributes carry the schedule's fields, with weekdays comma-separated.
 * SchedulePropertyHandler collects those attributes at the start element and builds a new
 * DailySchedule at the end tag. The schedule accessors require a value and delegate to the held
 * schedule. The setters change that schedule in place and so mark the property modified
 * themselves.
 */
package com.hp.sanmgr.cs.cfg.framework;

import com.hp.sanmgr.cs.util.scheduler.schedule.DailySchedule;
import com.hp.sanmgr.cs.util.scheduler.schedule.Time;
import com.hp.sanmgr.cs.util.scheduler.schedule.WeekdaySet;

import java.util.Calendar;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ScheduleProperty extends AbstractProperty { 
	/**
	 * These names are shared by encode and the handler, so the written and parsed attribute names
	 * cannot drift apart.
	 */
	private static final String STATE = "state";
	private static final String ACTIVE = "active";
	private static final String START_TIME = "start_time";
	private static final String INTERVAL = "interval";
	private static final String WEEKDAYS = "weekdays";


	public static class SchedulePropertyHandler extends EncodableContentHandler {
		private String active;
		private String startTime;
		private String interval;
		private String weekdays;

		private final ScheduleProperty owner;

		public SchedulePropertyHandler(ScheduleProperty owner) {
			this.owner = owner;
		} 

		public void processStartElement(
				String uri, String name, String qname, 
				Attributes atts) throws SAXException {
			// Attributes absent from the element become null fields.
			if (name.equals(ScheduleProperty.STATE)) {
				this.active    = atts.getValue(ScheduleProperty.ACTIVE);
				this.startTime = atts.getValue(ScheduleProperty.START_TIME);
				this.interval  = atts.getValue(ScheduleProperty.INTERVAL);
				this.weekdays  = atts.getValue(ScheduleProperty.WEEKDAYS);
			} 
		} 

		public void initializeValue() {
			try {
				// Boolean.valueOf yields false for null or any text other than "true" in any case.
				// Integer.parseInt throws on a null or non-numeric interval, and that is caught
				// below, leaving the owner's value unchanged.
				DailySchedule schedule = new DailySchedule(
					Boolean.valueOf(this.active), 
					Time.parse(startTime),
					Integer.parseInt(interval),
					WeekdaySet.parse(weekdays, ","));
				owner.setValue(schedule);
			} catch (Exception ex) {
				// invalid values, ignore...
			} 
		} 
	} 
	
	public ScheduleProperty() { }
	
	public ScheduleProperty(Descriptor dscr) {
		super(dscr);
	} 

	public ScheduleProperty(Descriptor dscr, DailySchedule schedule) {
		super(dscr, schedule);
	} 
	
	public Class getValueClass() { 
		return DailySchedule.class; 
	} 
	
	
	/*
	 *  Convenience method to avoid constantly casting the 
	 *  value to a DailySchedule. 
	 */
	public DailySchedule scheduleValue() {
		return (DailySchedule) super.getValue();
	} 
	
	
	public String encode() {
		// Requires a value, because isActive is called on the schedule. For example, an active
		// schedule with interval 15 produces <state active="true" start_time="..." interval="15"
		// weekdays="..."/>.
		DailySchedule schedule = scheduleValue();
		StringBuffer sb = new StringBuffer();
		sb.append("<");
		sb.append(ScheduleProperty.STATE);
		sb.append(" ");
		sb.append(ScheduleProperty.ACTIVE);
		sb.append("=\"");
		if (schedule.isActive()) {
			sb.append("true");
		} else {
			sb.append("false");
		} 
		sb.append("\" ");
		sb.append(ScheduleProperty.START_TIME);
		sb.append("=\"");
		sb.append(schedule.getStartTime().toTimeString());
		sb.append("\" ");
		sb.append(ScheduleProperty.INTERVAL);
		sb.append("=\"");
		sb.append(schedule.getInterval() + "");
		sb.append("\" ");
		sb.append(ScheduleProperty.WEEKDAYS);
		sb.append("=\"");
		// The comma separator here matches the "," that the handler passes to WeekdaySet.parse.
		sb.append(schedule.getWeekdays().toStringList("", ",", ""));
		sb.append("\"");
		sb.append("/>");
		return sb.toString();
	} 


	public EncodableContentHandler getContentHandler() {
		return new SchedulePropertyHandler(this);
	} 


	public Object cloneValue() throws CloneNotSupportedException {
		// Delegates the copy to DailySchedule.clone.
		return scheduleValue().clone();
	} 
	
	
	private void checkValue() {
		// Schedule accessors reject a property without a value by throwing
		// IllegalArgumentException.
		if (!hasValue()) {
			throw new IllegalArgumentException();
		} 
	} 
	
	
	// ------------------------------------------------------------------
	// Schedule Methods 
	// ------------------------------------------------------------------ 
	public java.util.Calendar getNextTime(Calendar calendar) {
		checkValue();
		return scheduleValue().getNextTime(calendar);
	}
	
	
	public boolean isActive() {
		checkValue();
		return scheduleValue().isActive();
	} 



	public void setActive(boolean active) {
		checkValue();
		scheduleValue().setActive(active);
		// The schedule object is mutated rather than replaced through setValue, so the modified
		// flag is set explicitly here, as in the other setters.
		setModified(true);
	} 

	
	public Time getStartTime() {
		checkValue();
		return scheduleValue().getStartTime();
	} 
	

	public void setStartTime(Time startTime) {
		checkValue();
		scheduleValue().setStartTime(startTime);
		setModified(true);
	} 

	
	public int getInterval() {
		checkValue();
		return scheduleValue().getInterval();
	} 
	
	
	public void setInterval(int interval) {
		checkValue();
		scheduleValue().setInterval(interval);
		setModified(true);
	} 

	
	public WeekdaySet getWeekdays() {
		checkValue();
		return scheduleValue().getWeekdays();
	} 
	
	
	public void setWeekdays(WeekdaySet weekdays) {
		checkValue();
		scheduleValue().setWeekdays(weekdays);
		setModified(true);
	} 
}
