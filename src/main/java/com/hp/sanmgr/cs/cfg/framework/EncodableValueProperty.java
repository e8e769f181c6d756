package com.hp.sanmgr.cs.cfg.framework;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Property whose value is any Encodable. The value's class name is stored so it can be
 * instantiated on decode.
 */
public class EncodableValueProperty extends AbstractProperty { 

	public static class EncodablePropertyHandler extends EncodableContentHandler {
		private Encodable value;
		private final EncodableValueProperty owner;

		public EncodablePropertyHandler(EncodableValueProperty owner) {
			this.owner = owner;
		} 

		public void processStartElement(
				String uri, String name, String qname, 
				Attributes atts) throws SAXException {
			// The class attribute names the concrete type, which needs a public no-argument
			// constructor. The class is loaded without being initialised until newInstance runs.
			if (name.equals("encodable")) {
				try {
					String className = atts.getValue("class");
					Class valueClass = Class.forName(className, false, 
							EncodablePropertyHandler.class.getClassLoader());
					if (!Encodable.class.isAssignableFrom(valueClass)) {
						throw new IllegalArgumentException(
								"Class is not encodable: " + className + ".");
					} 
					this.value = (Encodable) valueClass.newInstance();
					EncodableContentHandler ech = value.getContentHandler();
					// The value's own handler owns the reader until the closing encodable tag,
					// then hands it back to this handler.
					ech.attach(getXMLReader(), name);
				} catch (Exception ex) {
					// Every failure, including a class that is not Encodable, surfaces as a
					// SAXException.
					throw new SAXException("Encodable content handler failed.", ex);
				} 
			} 
		} 

		/**
		 * Stays null when no encodable element was seen.
		 */
		public void initializeValue() {
			owner.setValue(value);
		} 
	} 

	protected EncodableValueProperty() { }
	
	public EncodableValueProperty(Descriptor dscr) {
		super(dscr);
	} 

	public EncodableValueProperty(Descriptor dscr, Encodable value) {
		super(dscr, value);
	} 
	
	public Class getValueClass() { 
		return Encodable.class; 
	} 
	
	
	/*
	 *  Convenience method to avoid constantly casting the 
	 *  value when doing such tasks as cloning. 
	 */
	public final Encodable encodableValue() {
		return (Encodable) getValue();
	} 
	
	
	/*
	 * Clones the value of this property. 
	 * 
	 * @return the cloned value
	 * @exception CloneNotSupportedException thrown when cloning
	 * fails.
	 */
	public Object cloneValue() throws CloneNotSupportedException {
		// Requires a value. How deep the copy goes depends on the value's own clone.
		return encodableValue().clone();
	} 
	
	
	/*
	 *  Returns an encoded string representation, or an empty
	 *  string when there is no value, in the following format:
	 *
	 *   <encodable class="..."><encoded value></encodable>
	 */
	public String encode() {
		StringBuffer sb = new StringBuffer();
		if (hasValue()) {
			sb.append("<encodable class=\"");
			sb.append(getValue().getClass().getName());
			sb.append("\">");
			sb.append(encodableValue().encode());
			sb.append("</encodable>");
		} 
		return sb.toString();
	} 

	
	public EncodableContentHandler getContentHandler() {
		return new EncodablePropertyHandler(this);
	} 
}
