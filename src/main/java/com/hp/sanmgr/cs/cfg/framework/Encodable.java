/*
 * Value that can be cloned, encoded to a string, and decoded again through the content handler it
 * supplies.
 */
package com.hp.sanmgr.cs.cfg.framework;

public interface Encodable {

	public boolean equals(Object obj);

	
 	public int hashCode();  

	
	public Object clone() throws CloneNotSupportedException;


	public String encode();


	public EncodableContentHandler getContentHandler();
}
