/*
 * Calendar-valued property stored as a time zone ID and milliseconds since the epoch in one state
 * element. Its handler rebuilds these into a Calendar in that zone.
 */
package com.hp.sanmgr.cs.cfg.framework;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.xml.sax.Attributes;

public final class CalendarProperty extends AbstractProperty {
	protected CalendarProperty() {
	}

	public CalendarProperty(Descriptor dscr) {
		super(dscr);
	}

	public CalendarProperty(Descriptor dscr, Calendar value) {
		super(dscr, value);
	}

	public Class getValueClass() {
		return Calendar.class;
	}

	public Object cloneValue() throws CloneNotSupportedException {
		// Calendar is mutable, so the clone gets its own copy rather than sharing the instance.
		return calendarValue().clone();
	}

	public String encode() {
		StringBuffer sb = new StringBuffer();

		if (hasValue()) {
			// For example, a calendar at the epoch in zone UTC encodes as <state zone="UTC"
			// time="0"/>.
			sb.append("<state zone=\"");
			sb.append(calendarValue().getTimeZone().getID());
			sb.append("\" time=\"");
			sb.append(calendarValue().getTime().getTime());
			sb.append("\"/>");
		}

		return sb.toString();
	}

	public EncodableContentHandler getContentHandler() {
		return new CalendarPropertyHandler(this);
	}

	public Calendar calendarValue() {
		return (Calendar)getValue();
	}

	public Date dateValue() {
		Date date = null;

		if (hasValue()) {
			// Returns null when no value is set instead of failing.
			date = ((Calendar)getValue()).getTime();
		}

		return date;
	}

	public static class CalendarPropertyHandler extends EncodableContentHandler {
		private String zone;
		private String time;
		private final CalendarProperty owner;

		public CalendarPropertyHandler(CalendarProperty owner) {
			this.owner = owner;
		}

		public void processStartElement(String uri,
		                                String name,
		                                String qname,
		                                Attributes atts)
		{
			if (name.equals("state")) {
				zone = atts.getValue("zone");
				time = atts.getValue("time");
			}
		}

		public void initializeValue() {
			// No state element means the property had no value, so it stays unset.
			if (zone == null && time == null) {
				return;
			}
			// TimeZone.getTimeZone falls back to GMT for an unrecognized ID, while a missing or
			// non-numeric time makes Long.parseLong throw NumberFormatException.
			Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(zone));

			cal.setTime(new Date(Long.parseLong(time)));

			owner.setValue(cal);
		}
	}
}
