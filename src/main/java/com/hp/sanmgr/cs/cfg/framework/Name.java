/*
 * Descriptor backed by a non-null string id. The no-argument constructor uses an empty id, and a
 * null id is rejected.
 */
package com.hp.sanmgr.cs.cfg.framework;

import java.io.Serializable;

public class Name implements Descriptor, Serializable {
	private String id;

	public Name() {
		this("");
	} 

	public Name(String name) {
		setId(name);
	} 
	
	public final String getId() { 
		return id;
	} 
	
	protected final void setId(String id) { 
		if (id == null) {
			throw new IllegalArgumentException();
		} 
		this.id = id;
	} 
	
	
	public final boolean equals(Object obj) {
		if (obj == this) {
			return true;
		} else if (obj instanceof Descriptor) {
			// Equals any Descriptor with the same id, not only a Name, so a Name finds map entries
			// keyed by another Descriptor type with that id. hashCode uses the id to stay
			// consistent.
			return id.equals(((Descriptor) obj).getId());
		} 
		return false;
	} 
	
	
	public final int hashCode() {
		return id.hashCode();
	} 
	
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("Descriptor: [");
		sb.append("id=");
		sb.append(id);
		sb.append("]");
		return sb.toString();
	} 
}
