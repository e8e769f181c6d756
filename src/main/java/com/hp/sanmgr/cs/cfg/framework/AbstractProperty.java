/*
 * Holds one typed configuration value under a descriptor and tracks whether that value was
 * changed. Subclasses supply the value class, the text encoding, a content handler that decodes
 * the value, and a value copy used by clone. This base class checks every value against the value
 * class and bases equality and hashing on the descriptor plus the value.
 */
package com.hp.sanmgr.cs.cfg.framework;

import java.io.Serializable;

public abstract class AbstractProperty
	implements Cloneable, Property, Serializable
{
	private Descriptor dscr;
	private Object value;
	private boolean modified;

	protected AbstractProperty() {
	}

	public AbstractProperty(Descriptor dscr) {
		setDescriptor(dscr);
	}

	public AbstractProperty(Descriptor dscr, Object value) {
		setDescriptor(dscr);
		// A value given at construction leaves the property unmodified, because only setValue
		// marks it. getValueClass is called here during construction, so it must not rely on
		// subclass fields.
		validateValue(value);
		this.value = value;
	}

	protected final void setDescriptor(Descriptor dscr) {
		validateDescriptor(dscr);
		this.dscr = dscr;
	}

	protected void validateDescriptor(Descriptor dscr) {
		if (dscr == null) {
			throw new IllegalArgumentException();
		}
	}

	public final Descriptor getDescriptor() {
		return dscr;
	}

	public final Object getValue() {
		return value;
	}

	public final void setValue(Object value) {
		validateValue(value);
		this.value = value;
		setModified(true);
	}

	public final boolean hasValue() {
		return (value != null);
	}

	protected final void validateValue(Object value) {
		// Null always passes, so any property can be cleared.
		if ((value != null) && (!getValueClass().isInstance(value))) {
			throw new IllegalArgumentException();
		}
	}

	public final void setModified(boolean modified) {
		this.modified = modified;
	}

	public boolean isModified() {
		return modified;
	}

	public abstract Class getValueClass();

	public boolean equals(Object obj) {
		boolean areEqual = false;

		// Check for identity
		if (obj == this) {
			areEqual = true;
		} else if (obj instanceof Property) {
			Property prop = (Property)obj;
			areEqual =
				getDescriptor().equals(prop.getDescriptor()) &&
				valuesAreEqual(prop.getValue());
		}
		return areEqual;
	}

	public int hashCode() {
		int result = 19;

		// For example, a descriptor hash of 1 and no value gives 37 * (37 * 19 + 1) + 0 = 26048.
		result = 37 * result + getDescriptor().hashCode();
		result = 37 * result + getValueHashCode(getValue());

		return result;
	}

	private int getValueHashCode(Object targetValue) {
		return (targetValue == null) ? 0 : targetValue.hashCode();
	}

	private boolean valuesAreEqual(Object compareValue) {
		return hasValue() ? getValue().equals(compareValue) :
		                      compareValue == null;
	}

	public abstract String encode();
	public abstract EncodableContentHandler getContentHandler();

	public String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append("Property: [");
		sb.append(dscr.toString());
		sb.append(", class=");
		sb.append(getValueClass().getName());
		sb.append(", value=");
		if (getValue() != null) {
			sb.append(value.toString());
		} else {
			sb.append("null");
		}
		sb.append("]");

		return sb.toString();
	}

	public abstract Object cloneValue() throws CloneNotSupportedException;

	public Object clone() throws CloneNotSupportedException {
		Property prop = (Property)super.clone();

		if (hasValue()) {
			// super.clone copies fields shallowly, so the value is replaced here by a copy.
			// Because the copy goes through setValue, the clone ends up marked modified.
			prop.setValue(cloneValue());
		}

		return prop;
	}
}
