/*
 * Declares decoding an encoded string and reading back its descriptor and properties.
 */
package com.hp.sanmgr.cs.cfg.framework;

public interface Decoder {
	public Descriptor getDescriptor();
	public PropertyMap getProperties();
	public void decode(String encoded) throws DecodeFailedException;
}
