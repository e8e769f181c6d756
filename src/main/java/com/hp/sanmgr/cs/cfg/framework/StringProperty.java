package com.hp.sanmgr.cs.cfg.framework;

import com.hp.sanmgr.cs.util.XMLUtility;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A StringProperty represents a String-valued Property.
 * @see Property
 */
public final class StringProperty extends AbstractProperty
{
    /**
	 * Constructor.
	 */
    protected StringProperty ()
    {
        super ();
    }

    /**
	 * Constructor.
	 * @param dscr property type descriptor
	 */
    public StringProperty (Descriptor dscr)
    {
        super (dscr);
    }

    /**
	 * Constructor.
	 * @param dscr property type descriptor
	 * @param value property data
	 */
    public StringProperty (Descriptor dscr, String value)
    {
        super (dscr, value);
    }

    /**
	 * Get the class of values represented by this Property.
	 */
    public Class getValueClass ()
    {
        return String.class;
    }

    /**
	 * Get the String value represented by this Property.
	 */
    public String stringValue ()
    {
        return (String)getValue ();
    }

    /**
	 * Encode this property as an XML string.
	 * @return XML string
	 */
    public String encode ()
    {
        StringBuffer sbuf = new StringBuffer ();
        // A property with no value encodes as an empty string, so the enclosing property element
        // gets no state child.
        if (hasValue ())
        {
            sbuf.append ("<state value=\"");
            // The value is escaped because it sits inside a double-quoted attribute; an unescaped
            // quote would end the attribute early.
            XMLUtility.encodeXML (stringValue (), sbuf);
            sbuf.append ("\"/>");
        }
        return sbuf.toString ();
    }

    /**
	 * Create a copy of the value represented by this Property.
	 * @return copy of the property's value
	 */
    public Object cloneValue () throws CloneNotSupportedException
    {
        // Strings are immutable, so the same reference serves as the copy.
        return getValue ();
    }

    /**
	 * Create an EncodableContentHandler capable of restoring this Property
	 * from an XML string.
	 * @return content handler for this Property
	 */
    public EncodableContentHandler getContentHandler ()
    {
        return new StringPropertyHandler (this);
    }

    /**
	 * Restores a StringProperty from the value attribute of its state element.
	 */
    public static class StringPropertyHandler extends EncodableContentHandler
    {
        private String value;
        private final StringProperty property;

        public StringPropertyHandler (StringProperty property)
        {
            this.property = property;
        }

        public void processStartElement (String uri, String name, String qname, Attributes atts) throws SAXException
        {
            if (name.equals ("state"))
            {
                // Only the value attribute of a state element is kept. If several appear, the last
                // one wins. If none appears, value stays null.
                value = atts.getValue ("value");
            }
        }

        public void initializeValue ()
        {
            // Sets whatever was captured during parsing, which is null when no state element was
            // seen.
            property.setValue (value);
        }
    }
}
