package com.hp.sanmgr.cs.cfg.base;

import com.hp.sanmgr.cs.cfg.framework.Descriptor;
import com.hp.sanmgr.cs.cfg.framework.Name;
import com.hp.sanmgr.cs.util.XMLUtility;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * This class manages the loading of default configuration data for
 * use by the Configuration framework. Default data is loaded from
 * an XML file.
 */
public class DefaultsManager
{
	/**
	 * The Xerces SAX parser is requested by class name, so it must be on the classpath.
	 */
	public static final String PARSER = "org.apache.xerces.parsers.SAXParser";
	
	private Map defaults = new HashMap();

	public void load(String fileName)
		throws IOException, SAXException
	{
		DefaultsHandler handler = new DefaultsHandler();
		XMLReader parser = XMLReaderFactory.createXMLReader(PARSER);
		// Do not resolve external entities.
		parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
		parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		parser.setContentHandler(handler);
		FileReader reader = new FileReader(new File(fileName));
		try {
			parser.parse(new InputSource(reader));
		}
		finally {
			reader.close();
		}

		// Each file contributes one descriptor's map. A later file with the same descriptor
		// replaces the earlier map.
		defaults.put(handler.getDescriptor(), handler.getConfigurations());
	}

	/**
	 * Returns a copy, or null when no file was loaded for that descriptor.
	 */
	public Map getDefaults(Descriptor dscr)
	{
		HashMap map = null;

		if (defaults.containsKey(dscr)) {
			map = new HashMap((Map)defaults.get(dscr));
		}

		return (map);
	}

	/**
	 * This class is responsible for parsing through the
	 * XML defaults file and extracting the configuration defaults.
	 */
	private static class DefaultsHandler
		extends DefaultHandler
	{
		/**
		 * The outer configuration element, with all its nested elements, is rebuilt as raw XML and
		 * stored under the id of its dscr attribute.
		 */
		private final String DEFAULTS_TAG = "defaults";
		private final String CFG_TAG = "configuration";
		private final String DSCR_TAG = "dscr";

		private boolean inCfg = false;
		private int cfgTagCount = 0;

		private Descriptor defaultsDscr;
		private Descriptor cfgDscr;
		private Map cfgMap;

		private StringBuffer xml = new StringBuffer();

		public void startElement(String uri, String name,
			String qname, Attributes atts)
			throws SAXException
		{
			if (name.equals(DEFAULTS_TAG)) {
				defaultsDscr = new Name(atts.getValue(DSCR_TAG));
				cfgMap = new HashMap();
			}
			else if (name.equals(CFG_TAG)) {
				// Since configuration can nest other cfg elements
				// we need to check for starting at the "outer".
				if (!inCfg) {
					inCfg = true;
					cfgTagCount = 0;
					cfgDscr = new Name(atts.getValue(DSCR_TAG));

					// Make sure we always start without any left over XML.
					xml.setLength(0);
				}
				else {
					// Counts the nesting depth of configuration elements below the outer one.
					cfgTagCount++;
				}
			}

			// Ok, we want just raw XML in this tag. Setup element name
			// and attributes. Don't bother linking anything up with
			// the children, that's not needed.
			if (inCfg) {
				xml.append("<");
				xml.append(name);

				int size = atts.getLength();
				if (size > 0) {
					xml.append(" ");

					// Only element names and attributes are rebuilt. Text content is not kept
					// because characters() is not overridden.
					for (int x=0; x<size; x++) {
						String attName = atts.getLocalName(x);
						xml.append(attName);
						xml.append("=\"");
						XMLUtility.encodeXML(atts.getValue(attName), xml);
						xml.append("\"");
						if (x+1 < size) {
							xml.append(" ");
						}
					}
				}

				xml.append(">");
			}
		}

		public void endElement(String uri, String name, String qname)
			throws SAXException
		{
			// The closing tag is appended before the depth check, so the outer element's own end
			// tag is included. For example, <configuration dscr="a"><x k="1"></x></configuration>
			// is stored exactly as written.
			if (inCfg) {
				xml.append("</");
				xml.append(name);
				xml.append(">");
			}

			if (name.equals(CFG_TAG)) {
				// Depth 0 means the outer element has closed; its XML is stored under the Name id
				// built from its dscr attribute.
				if (inCfg && cfgTagCount == 0) {
					inCfg = false;
					cfgMap.put(cfgDscr.getId(), xml.toString());
				}
				else {
					cfgTagCount--;
				}
			}
		}

		public Descriptor getDescriptor()
		{
			return (defaultsDscr);
		}

		public Map getConfigurations()
		{
			return (cfgMap);
		}
	}
}
