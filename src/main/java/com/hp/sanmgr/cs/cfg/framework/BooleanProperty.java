/*
 * Boolean-valued property that encodes to a single state element. It decodes through a handler
 * that collects the value attribute and applies it when initializeValue is called.
 */
package com.hp.sanmgr.cs.cfg.framework;

import org.xml.sax.Attributes;

public final class BooleanProperty extends AbstractProperty {
	protected BooleanProperty() {
	}

	public BooleanProperty(Descriptor dscr) {
		super(dscr);
	}

	public BooleanProperty(Descriptor dscr, Boolean value) {
		super(dscr, value);
	}

	public Class getValueClass() {
		return Boolean.class;
	}

	public Boolean booleanValue() {
		return (Boolean)getValue();
	}

	public Object cloneValue() throws CloneNotSupportedException {
		// Boolean is immutable, so the copy can share the same instance.
		return getValue();
	}

	public String encode() {
		StringBuffer sb = new StringBuffer();

		if (hasValue()) {
			// For example, a true value encodes as <state value="true"/>, and an unset property
			// encodes to an empty string.
			sb.append("<state value=\"");
			sb.append(booleanValue().toString());
			sb.append("\"/>");
		}

		return sb.toString();
	}

	public EncodableContentHandler getContentHandler() {
		return new BooleanPropertyHandler(this);
	}

	public static class BooleanPropertyHandler 
		extends EncodableContentHandler 
	{
		private String value;
		private final BooleanProperty owner;

		public BooleanPropertyHandler(BooleanProperty owner) {
			this.owner = owner;
		}

		public void processStartElement(String uri,
		                                String name,
		                                String qname,
		                                Attributes atts)
		{
			if (name.equals("state")) {
				// Other elements are ignored, and if state appears more than once, the last value
				// attribute wins.
				value = atts.getValue("value");
			}
		}

		public void initializeValue() {
			// Boolean.valueOf gives false for anything but "true" in any case. With no state
			// element the property had no value, so it stays unset.
			if (value != null) {
				owner.setValue(Boolean.valueOf(value));
			}
		}
	}
}
