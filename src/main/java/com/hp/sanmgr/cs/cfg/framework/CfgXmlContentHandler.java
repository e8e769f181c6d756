/*
 * Decodes a configuration element into a descriptor and a map of properties. Each property element
 * names a Property class, which is built reflectively and given its own content handler for its
 * value. The result is either read back through the getters or, when an owner property was given,
 * set as that owner's value at the end.
 */
package com.hp.sanmgr.cs.cfg.framework;

import java.lang.reflect.Constructor;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CfgXmlContentHandler extends EncodableContentHandler {
	private Property prop;
	private Descriptor dscr;
	private PropertyMap propertyMap = new DefaultPropertyMap();

	public CfgXmlContentHandler(Property prop) {
		this.prop = prop;
	}

	public void processStartElement(String uri,
	                                String name,
	                                String qname,
	                                Attributes atts) throws SAXException 
	{
	    try {
			if (name.equals("configuration")) {
				dscr = new Name(atts.getValue("dscr"));
			} else if (name.equals("property")) {
				// The named class must have a public constructor taking a Descriptor. A missing
				// class or constructor is rethrown below as a SAXException.
				Class c = Class.forName(atts.getValue("class"));
				Constructor constructor = c.getConstructor(
				    new Class[] { Descriptor.class }
				);
				Property property = (Property)constructor.newInstance(
				    new Object[] { new Name(atts.getValue("dscr")) }
				);

				propertyMap.put(property.getDescriptor(), property);

				EncodableContentHandler ech = property.getContentHandler();
				ech.attach(getXMLReader(), "property");
			}
		} catch (Exception ex) {
			throw new SAXException("Property decode failed.", ex);
		}
	}

	public void initializeValue() {
		// With no owner property, results are read through getDescriptor and getProperties
		// instead. With no configuration element the owner had no value and stays unset.
		if (prop != null && dscr != null) {
			prop.setValue(new DefaultConfiguration(dscr, propertyMap));
		}
	}

	public Descriptor getDescriptor() {
		return dscr;
	}

	public PropertyMap getProperties() {
		return propertyMap;
	}
}
