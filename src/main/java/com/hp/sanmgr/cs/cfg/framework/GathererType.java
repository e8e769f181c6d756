/*
 * Enumerated gatherer types. Each constructed instance takes the next ordinal and registers itself
 * in the static TYPES array at that index. parse finds a type by name or component name, and
 * readResolve maps a deserialized instance back to the registered one by ordinal, which is why
 * name and componentName can be transient.
 */
package com.hp.sanmgr.cs.cfg.framework;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.Arrays;

public abstract class GathererType implements Serializable {
	
	protected static GathererType[] TYPES = new GathererType[0];
	private static int nextOrdinal = 0;

	private transient String name;
	private transient String componentName;
	/**
	 * Ordinals follow construction order, so serialized instances resolve correctly only while
	 * types are created in the same order.
	 */
	private int ordinal = nextOrdinal++;

	protected GathererType(String name, String componentName) {
		this.name = name;
		this.componentName = componentName;
		// Grows the array by one slot per instance. For example, the third type gets ordinal 2 and
		// leaves TYPES with length 3.
		TYPES = Arrays.copyOf(TYPES, ordinal + 1);
		TYPES[ordinal] = this;
	} 
	
	
	public String name() {
		return name;
	}

	
	public String componentName() {
		return componentName;
	} 

	
	/**
	 * Identity equality, which holds because readResolve keeps one instance per ordinal.
	 */
	public final boolean equals(Object obj) {
		return super.equals(obj);
	} 
	
	
	public final int hashCode() {
		return super.hashCode();
	} 
	
	
	public static GathererType parse(String name) throws IllegalArgumentException {
		GathererType gt = null;
		for (int x = 0; x < TYPES.length; x++) {
			// The first type whose name or component name matches wins. A null name throws
			// NullPointerException from String.equals.
			if (name.equals(TYPES[x].name()) || name.equals(TYPES[x].componentName())) {
				gt = TYPES[x];
				break;
			} 
		} 
		if (gt == null) {
			String msg = "Illegal gatherer name specified (name = " + name + ").";
			throw new IllegalArgumentException(msg);
		} 
		return gt;
	} 
	

	Object readResolve() throws ObjectStreamException {
		// Returns the instance registered in this JVM, so deserialized copies compare identical to
		// it.
		return TYPES[ordinal];
	} 
	
	
	public String toString() {
		return  "[name=" + name + ", " +
				"componentName=" + componentName + "]";
	}
}
