/*
 * Base for SAX handlers that decode one encoded value. attach installs the handler on a reader and
 * remembers the reader's previous handler. Elements are passed to processStartElement and
 * processEndElement until the end element named by the tag, at which point control returns to the
 * previous handler and initializeValue builds the value from what was collected.
 */
package com.hp.sanmgr.cs.cfg.framework;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public abstract class EncodableContentHandler extends DefaultHandler {
	private XMLReader reader;
	private ContentHandler prevHandler;
	private String endTag;

	/**
	 * Must be called before any parse events arrive, because endElement dereferences reader and
	 * endTag.
	 */
	public final void attach(XMLReader reader, String endTag) {
		this.reader = reader;
		this.endTag = endTag;
		this.prevHandler = reader.getContentHandler();
		reader.setContentHandler(this);
	} 
	
	public final XMLReader getXMLReader() {
		return reader;
	} 
	
	public final ContentHandler getParentHandler() {
		return prevHandler;
	} 
	
	public final void startElement(
			String uri, String name, String qname, 
			Attributes atts) throws SAXException {
		processStartElement(uri, name, qname, atts);
	} 
	

	public final void endElement(
			String uri, String name, String qname) 
			throws SAXException {
		// Matches on the local name, not the qualified name. The previous handler is restored
		// before initializeValue, so later events go to the parent even if building the value
		// fails.
		if (name.equals(endTag)) {
			reader.setContentHandler(prevHandler);
			initializeValue();
		} else {
			processEndElement(uri, name, qname);
		} 
	} 


	public void processStartElement(
			String uri, String name, String qname, 
			Attributes atts) throws SAXException {
	} 
	
	
	public void processEndElement(
			String uri, String name, String qname) 
			throws SAXException {
	}
	

	public abstract void initializeValue();
}
