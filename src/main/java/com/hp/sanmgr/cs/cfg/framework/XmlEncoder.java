package com.hp.sanmgr.cs.cfg.framework;

import com.hp.sanmgr.cs.util.XMLUtility;

import java.util.Enumeration;

/**
 * Create an XML string representation of a configuration.
 */
public class XmlEncoder implements Encoder
{
    /**
	 * Encode a configuration record as an XML string.
     * @param dscr configuration type descriptor
     * @param items Enumeration of Property objects
     * @return XML string
	 */
    public String encode (Descriptor dscr, Enumeration items)
    {
        StringBuffer sbuf = new StringBuffer ();
        sbuf.append ("<configuration ");
        sbuf.append ("dscr=\"");
        // Ids are escaped because they go into a double-quoted attribute.
        XMLUtility.encodeXML (dscr.getId (), sbuf);
        sbuf.append ("\">");

        // An empty enumeration still yields a complete element, e.g. <configuration
        // dscr="x"></configuration>.
        while (items.hasMoreElements ())
        {
            Property property = (Property)items.nextElement ();
            sbuf.append ("<property ");
            sbuf.append ("dscr=\"");
            XMLUtility.encodeXML (property.getDescriptor ().getId (), sbuf);
            sbuf.append ("\" ");
            sbuf.append ("class=\"");
            // The class name is written so the decoder side can tell which Property implementation
            // produced the content.
            sbuf.append (property.getClass ().getName ());
            sbuf.append ("\">");

            // Property output is appended unescaped, so each property must return well-formed XML
            // or an empty string.
            sbuf.append (property.encode ());

            sbuf.append ("</property>");
        }
        sbuf.append ("</configuration>");
        return sbuf.toString ();
    }
}
