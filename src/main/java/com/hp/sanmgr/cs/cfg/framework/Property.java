package com.hp.sanmgr.cs.cfg.framework;

/**
 * A value keyed by a descriptor, with a flag that records whether it was modified.
 */
public interface Property extends Encodable { 
	public Descriptor getDescriptor(); 

	public Object getValue();
	public void setValue(Object value);
	public Class getValueClass();

	public boolean hasValue(); 

	public boolean isModified(); 
	public void setModified(boolean modified);
}
