package com.hp.sanmgr.cs.cfg.framework;

import java.io.StringReader;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Reconstruct a configuration from an XML-encoded string.
 */
public class XmlDecoder implements Decoder
{
    /**
	 * Constant identifying the name of the XMLReader class.
	 */
    public static final String PARSER = "org.apache.xerces.parsers.SAXParser";

    private Descriptor dscr;
    private PropertyMap propertyMap;

    /**
	 * Get the <code>Descriptor</code> of the configuration
	 * reconstructed by this decoder.
	 */
    public Descriptor getDescriptor ()
    {
        return dscr;
    }

    /**
	 * Get the <code>PropertyMap</code> of the configuration
	 * reconstructed by this decoder.
	 */
    public PropertyMap getProperties ()
    {
        return propertyMap;
    }

    /**
	 * Decode an XML string representation of the configuration identified
	 * by <code>getDescriptor()</code> and <code>getProperties()</code>.
     * @param xml XML string
	 * @exception com.hp.sanmgr.cs.cfg.framework.DecodeFailedException
	 */
    public void decode (String xml) throws DecodeFailedException
    {
        // Null or empty input is rejected before any parser is created, and no cause is attached.
        if (xml == null || xml.equals (""))
        {
            throw new DecodeFailedException ("No XML data.");
        }
        try
        {
            // The parser is requested by class name. If that class is not on the classpath,
            // creation fails and the catch below wraps the error.
            XMLReader reader = XMLReaderFactory.createXMLReader (PARSER);
            // Do not resolve external entities.
            reader.setFeature ("http://xml.org/sax/features/external-general-entities", false);
            // Both general and parameter external entities are disabled, so the parser fetches
            // neither kind referenced by the input.
            reader.setFeature ("http://xml.org/sax/features/external-parameter-entities", false);
            RootHandler root = new RootHandler (this, reader);
            reader.setContentHandler (root);
            reader.parse (new InputSource (new StringReader (xml)));
            // Results are stored only after a successful parse. When parsing fails, both fields
            // keep the values from the previous decode.
            dscr = root.getDescriptor ();
            propertyMap = root.getProperties ();
        }
        catch (Exception ex)
        {
            // Every failure is wrapped with the original as its cause, including parser creation,
            // feature setting and handler errors.
            throw new DecodeFailedException ("Configuration XML decoding failed.", ex);
        }
    }

    /**
	 * XML Content Handler for root element, which is <code>&#060;configuration></code>.
	 * @see com.hp.sanmgr.cs.cfg.framework.CfgXmlContentHandler
	 */
    public static class RootHandler extends DefaultHandler
    {
        private XMLReader reader;
        private CfgXmlContentHandler cfgContentHandler;
        private final XmlDecoder decoder;

        public RootHandler (XmlDecoder decoder, XMLReader reader)
        {
            this.decoder = decoder;
            this.reader = reader;
            cfgContentHandler = new CfgXmlContentHandler (null);
        }

        public void startDocument () throws SAXException
        {
            // The configuration handler is attached when the document starts, before the root
            // configuration element is reported.
            cfgContentHandler.attach (reader, "configuration");
        }

        public Descriptor getDescriptor ()
        {
            return cfgContentHandler.getDescriptor ();
        }

        public PropertyMap getProperties ()
        {
            return cfgContentHandler.getProperties ();
        }
    }
}
