/*
 * Round-trips configurations through the XML encoder and decoder from XmlEncoderDecoderFactory and
 * checks what comes back. One test covers one property of each kind: text with quotes, ampersands
 * and angle brackets, a calendar with its time zone, a schedule, a custom Encodable value and a
 * nested configuration. Another test checks that properties without values stay unset. The last
 * checks that empty input and an unknown property class are rejected with DecodeFailedException.
 */
package com.hp.sanmgr.cs.cfg.framework;

import com.hp.sanmgr.cs.util.scheduler.schedule.DailySchedule;
import com.hp.sanmgr.cs.util.scheduler.schedule.Time;
import com.hp.sanmgr.cs.util.scheduler.schedule.WeekdaySet;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.xml.sax.Attributes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

public class XmlEncodingTest {

    /** An Encodable value with a public no-argument constructor, as decoding needs. */
    public static class Point implements Encodable {
        int x;
        int y;

        public Point() {
        }

        Point(int x, int y) {
            this.x = x;
            this.y = y;
        }

        public boolean equals(Object obj) {
            return (obj instanceof Point) && ((Point) obj).x == x && ((Point) obj).y == y;
        }

        public int hashCode() {
            // Consistent with equals, so that Point(3, 4), which hashes to 31 * 3 + 4 = 97,
            // matches the decoded copy.
            return 31 * x + y;
        }

        /**
         * Builds a new Point, so a copy does not share this instance's fields.
         */
        public Object clone() {
            return new Point(x, y);
        }

        public String encode() {
            // For Point(3, 4) this gives <point x="3" y="4"/>, and the content handler below reads
            // the same two attributes back.
            return "<point x=\"" + x + "\" y=\"" + y + "\"/>";
        }

        public EncodableContentHandler getContentHandler() {
            return new EncodableContentHandler() {
                public void processStartElement(String uri, String name, String qname, Attributes atts) {
                    // Writes straight into this Point's fields, so the handler fills the instance
                    // that created it; a missing attribute makes parseInt throw.
                    x = Integer.parseInt(atts.getValue("x"));
                    y = Integer.parseInt(atts.getValue("y"));
                }

                public void initializeValue() {
                }
            };
        }
    }

    private static Object value(PropertyMap map, String id) {
        return map.get(new Name(id)).getValue();
    }

    @Test
    public void everyPropertyTypeSurvivesARoundTrip() throws Exception {
        Configuration inner = new DefaultConfiguration(new Name("inner"));
        inner.put(new NumberProperty(new Name("depth"), Integer.valueOf(2)));
        // A fixed instant in a time zone other than the default, so the test can check that both
        // the milliseconds and the zone ID survive.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("America/New_York"));
        cal.setTimeInMillis(1234567890123L);
        // Quotes in the descriptor id test the escaping of attribute values, not just of text.
        Configuration cfg = new DefaultConfiguration(new Name("all \"types\""));
        cfg.put(new StringProperty(new Name("s"), "say \"a\" & 'b' <c>"));
        cfg.put(new BooleanProperty(new Name("b"), Boolean.TRUE));
        // A Long here, against the nested Integer, so each decoded number must keep its own boxed
        // type to pass equals.
        cfg.put(new NumberProperty(new Name("n"), Long.valueOf(-42)));
        cfg.put(new CalendarProperty(new Name("c"), cal));
        cfg.put(new ScheduleProperty(new Name("sch"),
            new DailySchedule(true, Time.parse("08:30"), 90, WeekdaySet.parse("MON,FRI", ","))));
        cfg.put(new EncodableValueProperty(new Name("e"), new Point(3, 4)));
        cfg.put(new ConfigurationProperty(new Name("cfg"), inner));

        Decoder decoder = new XmlEncoderDecoderFactory().createDecoder();
        // The encoder and the decoder come from separate factory instances, so only the encoded
        // string passes between them.
        decoder.decode(new XmlEncoderDecoderFactory().createEncoder().encode(cfg.getDescriptor(), cfg.properties()));

        assertEquals("all \"types\"", decoder.getDescriptor().getId());
        PropertyMap map = decoder.getProperties();
        // Seven properties were put, so nothing was lost or added; the nested "depth" counts
        // inside "cfg", not here.
        assertEquals(7, map.size());
        assertEquals("say \"a\" & 'b' <c>", value(map, "s"));
        assertEquals(Boolean.TRUE, value(map, "b"));
        assertEquals(Long.valueOf(-42), value(map, "n"));
        Calendar decoded = (Calendar) value(map, "c");
        assertEquals(cal.getTimeInMillis(), decoded.getTimeInMillis());
        assertEquals("America/New_York", decoded.getTimeZone().getID());
        ScheduleProperty schedule = (ScheduleProperty) map.get(new Name("sch"));
        // The start time, the interval of 90 and the two weekdays come back as they were given.
        assertEquals("08:30", schedule.getStartTime().toTimeString());
        assertEquals(90, schedule.getInterval());
        assertEquals("MON,FRI", schedule.getWeekdays().toStringList("", ",", ""));
        assertEquals(new Point(3, 4), value(map, "e"));
        Configuration nested = (Configuration) value(map, "cfg");
        assertEquals("inner", nested.getDescriptor().getId());
        assertEquals(Integer.valueOf(2), nested.get(new Name("depth")).getValue());
    }

    @Test
    public void unsetPropertiesStayUnsetThroughARoundTrip() throws Exception {
        Configuration cfg = new DefaultConfiguration(new Name("unset"));
        // Both properties are built without a value, and after decoding hasValue must still be
        // false for each.
        cfg.put(new CalendarProperty(new Name("c")));
        cfg.put(new ConfigurationProperty(new Name("cfg")));

        Decoder decoder = new XmlEncoderDecoderFactory().createDecoder();
        decoder.decode(new XmlEncoderDecoderFactory().createEncoder().encode(cfg.getDescriptor(), cfg.properties()));

        PropertyMap map = decoder.getProperties();
        assertEquals(2, map.size());
        assertFalse(map.get(new Name("c")).hasValue());
        assertFalse(map.get(new Name("cfg")).hasValue());
    }

    @Test
    public void emptyXmlAndUnknownPropertyClassesFailToDecode() {
        try {
            // An empty string is not an XML document, so it cannot be decoded.
            new XmlDecoder().decode("");
            fail();
        } catch (DecodeFailedException expected) {
        }
        try {
            new XmlDecoder().decode("<configuration dscr=\"x\"><property dscr=\"p\" "
                + "class=\"com.example.NoSuchProperty\"></property></configuration>");
            fail();
        } catch (DecodeFailedException expected) {
            // The named property class cannot be loaded, and the decoder keeps the underlying
            // error as the cause.
            assertNotNull(expected.getCause());
        }
    }
}
