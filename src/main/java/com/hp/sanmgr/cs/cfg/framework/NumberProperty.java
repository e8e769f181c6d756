/*
 * Property holding a Number, encoded as one state element with the value's class name and its
 * toString text. NumberPropertyHandler records both attributes and, at the end tag, rebuilds the
 * number by calling that class's String constructor reflectively; cloneValue uses the same round
 * trip. For example, an Integer 42 encodes as <state class="java.lang.Integer" value="42"/>.
 */
package com.hp.sanmgr.cs.cfg.framework;

import java.lang.reflect.Constructor;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class NumberProperty extends AbstractProperty { 

	public static class NumberPropertyHandler extends EncodableContentHandler {
		private String className;
		private String value;
		private final NumberProperty owner;

		public NumberPropertyHandler(NumberProperty owner) {
			this.owner = owner;
		} 

		public void processStartElement(
				String uri, String name, String qname, 
				Attributes atts) throws SAXException {
			// Only the state element is read. Missing attributes leave the fields null, which then
			// fail quietly in initializeValue.
			if (name.equals("state")) {
				this.className = atts.getValue("class");
				this.value = atts.getValue("value");
			} 
		} 

		/**
		 * A class that is not a Number is skipped. Any other failure, such as an unknown class, a
		 * missing String constructor or unparsable text, leaves the owner's value unchanged.
		 */
		public void initializeValue() {
			try {
				// Loads the class without initializing it, through this handler's class loader.
				Class numberClass = Class.forName(className, false, 
						NumberPropertyHandler.class.getClassLoader());
				if (!Number.class.isAssignableFrom(numberClass)) {
					return;
				} 
				Class[] params = new Class[] { String.class };
				Constructor constructor = numberClass.getConstructor(params);
				Object[] args = new Object[] { value };
				owner.setValue(constructor.newInstance(args));
			} catch (Exception ex) {
				// an unparsable value is ignored
			} 
		} 
	}
	
	protected NumberProperty() { }
	
	public NumberProperty(Descriptor dscr) {
		super(dscr);
	} 
	
	public NumberProperty(Descriptor dscr, Number value) {
		super(dscr, value);
	} 
		
	public Class getValueClass() { 
		return Number.class; 
	} 
	
	
	public Number numberValue() {
		return (Number) super.getValue();
	} 
	
	/**
	 * Requires a value, because getValue().getClass() is dereferenced.
	 */
	public String encode() {
		StringBuffer sb = new StringBuffer();
		sb.append("<state class=\"");
		sb.append(getValue().getClass().getName());
		sb.append("\" value=\"");
		sb.append(getValue().toString());
		sb.append("\"/>");
		return sb.toString();
	} 

	
	/**
	 * Builds a new instance from the value's text. For example, Long 7 becomes "7" and then a new
	 * Long. A Number subclass without a public String constructor raises
	 * CloneNotSupportedException.
	 */
	public Object cloneValue() throws CloneNotSupportedException {
		Object value = null;
		String number = numberValue().toString();
		Class numberClass = numberValue().getClass();
		try {
			Class[] params = new Class[] { String.class };
			Constructor constructor = numberClass.getConstructor(params);
			Object[] args = new Object[] { number }; 
			value = constructor.newInstance(args);
		} catch (Exception ex) {
			throw new CloneNotSupportedException();
		} 
		return value;
	} 


	public EncodableContentHandler getContentHandler() {
		return new NumberPropertyHandler(this);
	} 


	/**
	 * These accessors cast and convert using Number's narrowing rules. For example, intValue of a
	 * Double 3.9 gives 3, and all of them require a value.
	 */
	public byte byteValue() {
		return ((Number) getValue()).byteValue();
	} 

	public double doubleValue() {
		return ((Number) getValue()).doubleValue();
	} 

	public float floatValue() {
		return ((Number) getValue()).floatValue();
	} 

	public int intValue() {
		return ((Number) getValue()).intValue();
	} 

	public long longValue() {
		return ((Number) getValue()).longValue();
	} 

	public short shortValue() {
		return ((Number) getValue()).shortValue();
	} 
}
