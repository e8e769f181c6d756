/*
 * Stores properties in a HashMap keyed by descriptor, so lookups rely on the descriptor's equals
 * and hashCode; Name, for example, compares only ids. elements exposes the values as an
 * Enumeration.
 */
package com.hp.sanmgr.cs.cfg.framework;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class DefaultPropertyMap implements PropertyMap, Serializable {
	private Map map = new HashMap();
	
	
	public void clear() { 
		map.clear();
	} 
	
	
	public Property get(Descriptor dscr) { 
		return (Property) map.get(dscr);
	} 
	

	public void put(Descriptor dscr, Property property) { 
		map.put(dscr, property);
	} 

	
	public boolean containsKey(Descriptor dscr) { 
		return map.containsKey(dscr);
	} 

	
	public int size() { 
		return map.size();
	} 
	
	
	public void remove(Descriptor dscr) { 
		map.remove(dscr);
	} 

	
	public Enumeration elements() { 
		// Iterates the map's values, so order is HashMap order and unrelated to insertion.
		return new EnumerationAdapter(map.values().iterator());
	} 
	
	
    /**
     * Compares the whole underlying maps, so both the descriptors and the stored Property objects
     * must be equal.
     */
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj instanceof DefaultPropertyMap) {
            return map.equals(((DefaultPropertyMap) obj).map);
        } 
        return false;
    } 
    
    
    public final int hashCode() {
        return map.hashCode();
    } 
}
