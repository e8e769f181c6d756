/*
 * Holds a configuration identified by a descriptor, with its properties kept in a PropertyMap
 * keyed by each property's descriptor. Each property accessor validates its argument and then
 * calls checkAndLoadProperties, which invokes the loadProperties hook when the configuration is
 * persistent and has no map yet. Subclasses supply persistence by overriding loadProperties,
 * performStore and performDelete, and they use setPersistant and setPropertyMap to mark the
 * instance persistent and install its map. For a persistent configuration, clear drops the map so
 * that the next access reloads it.
 */
package com.hp.sanmgr.cs.cfg.framework;

import java.io.Serializable;
import java.util.Enumeration;

public class DefaultConfiguration implements Configuration, Serializable {
	private Descriptor dscr;
	private boolean persistant;
	private PropertyMap propMap;

	/**
	 * Leaves the descriptor and the map null for subclasses. setDescriptor, and setPropertyMap
	 * unless loadProperties supplies a map, must be called before hashCode or the accessors are
	 * used.
	 */
	protected DefaultConfiguration() { }

	public DefaultConfiguration(Descriptor dscr) {
		// A plain configuration gets a DefaultPropertyMap, which is backed by a HashMap.
		init(dscr, new DefaultPropertyMap());
	}

	public DefaultConfiguration(Descriptor dscr, PropertyMap propMap) {
		// The map is not null-checked here. A null map is filled lazily only after a subclass
		// marks the instance persistent.
		init(dscr, propMap);
	}

	private void init(Descriptor dscr, PropertyMap propMap) {
		validateParam(dscr);
		this.dscr = dscr;
		this.propMap = propMap;
	} 
	
	/**
	 * Throws IllegalArgumentException with no message for null. The descriptor setters and
	 * property validation use it for that reason.
	 */
	protected final void validateParam(Object param) {
		if (param == null) {
			throw new IllegalArgumentException();
		} 
	} 
	
		
	// ------------------------------------------------------------------
	// implementation - descriptor
	// ------------------------------------------------------------------ 
	public final Descriptor getDescriptor() { 
		return dscr;
	} 
	
	protected void setDescriptor(Descriptor dscr) { 
		validateParam(dscr);
		this.dscr = dscr;
	} 
	
	public final boolean isPersistant() {
		// Defaults to false. Only subclasses can change it, through setPersistant, which gates
		// both lazy loading and the store and delete methods.
		return persistant;
	} 

	protected final void setPersistant(boolean persistant) {
		this.persistant = persistant;
	} 

	
	// ------------------------------------------------------------------
	// implementation - property access methods	
	// ------------------------------------------------------------------ 
	public final Property get(Descriptor dscr) { 
		// Returns whatever the map holds for the descriptor. With DefaultPropertyMap an absent
		// property yields null, not an exception.
		validatePropertyDescriptor(dscr);
		checkAndLoadProperties();
		return propMap.get(dscr);
	} 
	
	
	/**
	 * Lazy-load guard shared by every accessor. It loads only when the instance is persistent and
	 * no map exists yet, and loadProperties is expected to install the map through setPropertyMap.
	 */
	private final void checkAndLoadProperties() {
		if (isPersistant() && propMap == null) {
			loadProperties();
		} 
	} 

	
	/**
	 * The default hook loads nothing.
	 */
	protected void loadProperties() { } 

	
	public final void put(Property property) { 
		validateParam(property);
		validatePropertyDescriptor(property.getDescriptor());
		checkAndLoadProperties();
		// Keys the entry by the property's own descriptor, so putting a second property with an
		// equal descriptor replaces the first.
		propMap.put(property.getDescriptor(), property);
	} 
	
    public final void remove(Descriptor dscr) { 
        validatePropertyDescriptor(dscr);
        checkAndLoadProperties();
        propMap.remove(dscr);
    } 

    public void removeAll() {        
        // Loads first and then empties the map, so a persistent configuration ends up with an
        // empty loaded map. clear instead discards the map.
        checkAndLoadProperties();
        propMap.clear();        
    } 
    
	public final boolean contains(Descriptor dscr) { 
		validatePropertyDescriptor(dscr);
		checkAndLoadProperties();
		return propMap.containsKey(dscr);
	} 

	
	public final Enumeration properties() { 
		// Enumeration order follows the map. For DefaultPropertyMap that is HashMap order, not
		// insertion order.
		checkAndLoadProperties();
		return propMap.elements();
	} 
	
	protected final boolean propertiesLoaded() {
		// True once a map is present. This is the same test checkAndLoadProperties uses to decide
		// whether to load.
		return propMap != null;
	} 

	protected final void setPropertyMap(PropertyMap propMap) {
		if (propMap == null) {
			throw new IllegalArgumentException();
		} 
		this.propMap = propMap;
	} 
	
	
	// ------------------------------------------------------------------
	// implementation - persistance management
	// ------------------------------------------------------------------ 
	public final void store() throws FailedPersistanceOperationException {
        // store passes wait=true and requestStore passes wait=false. Both throw
        // UnsupportedOperationException on a non-persistent configuration, and the meaning of wait
        // is left to the performStore override.
        if (!isPersistant()) {
            throw new UnsupportedOperationException();
        } 
		performStore(true);
	} 
	
	public final void requestStore() throws FailedPersistanceOperationException {
        if (!isPersistant()) {
            throw new UnsupportedOperationException();
        } 
		performStore(false);
	} 

	/**
	 * The default store does nothing.
	 */
	protected void performStore(boolean wait) throws FailedPersistanceOperationException { } 

	
	public final void delete() throws FailedPersistanceOperationException {
        // delete and requestDelete mirror store and requestStore, passing wait=true and wait=false
        // to performDelete.
        if (!isPersistant()) {
            throw new UnsupportedOperationException();
        } 
		performDelete(true);
	} 

	public final void requestDelete() throws FailedPersistanceOperationException {
        if (!isPersistant()) {
            throw new UnsupportedOperationException();
        } 
		performDelete(false);
	} 

	
	protected void performDelete(boolean wait) throws FailedPersistanceOperationException { } 

	
	// ------------------------------------------------------------------
	// implementation - map methods
	// ------------------------------------------------------------------
	public int size() { 
		// Counting may trigger a load for a persistent configuration. A persistent configuration
		// whose map was cleared reports its reloaded size, not zero.
		checkAndLoadProperties();
		return propMap.size();
	} 
	
	public final void clear() { 
		// A persistent configuration forgets its map, so the next get reloads it from storage. A
		// non-persistent one keeps its map object and empties it, and a null map is left alone.
		if (isPersistant()) {
			propMap = null;
		} else {
			if (propMap != null) {
				propMap.clear();
			} 
		} 
	} 
	
	// ------------------------------------------------------------------
	// implementation - misc methods
	// ------------------------------------------------------------------
	protected void validatePropertyDescriptor(Descriptor dscr) {
		validateParam(dscr);
	} 

    
    public final int hashCode() {
        // Depends only on the descriptor, which matches equals because equal configurations must
        // share an equal descriptor. For example, 37*17 plus the descriptor's hash.
        int result = 17;
        result = 37 * result + dscr.hashCode();
        return result;
    } 


    /**
     * Equal when the other configuration has the same descriptor and size and contains every
     * descriptor of this one. Property values are not compared.
     */
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof Configuration) {
            Configuration cfg = (Configuration) o;
            // Both size calls may trigger lazy loading. Map keys are unique, so equal sizes plus
            // containment of every descriptor mean the two key sets are the same.
            if (dscr.equals(cfg.getDescriptor()) && size() == cfg.size()) {
                Enumeration enumeration = properties();
                while (enumeration.hasMoreElements()) {
                    Property prop = (Property) enumeration.nextElement();
                    if (!cfg.contains(prop.getDescriptor())) {
                        return false;
                    } 
                } 
                return true;
            } 
        } 
        return false;
    } 
    
    
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Loads first so a persistent configuration prints its stored properties. If the map is
        // still null afterwards, the output reads "Configuration: [<descriptor>, none]".
        checkAndLoadProperties();
        sb.append("Configuration: [");
        sb.append(getDescriptor().toString());
        sb.append(", ");
        if (propMap != null) {
        Enumeration enumeration = propMap.elements();
        while (enumeration.hasMoreElements()) {
            Property prop = (Property) enumeration.nextElement();
            sb.append(prop.toString());
            if (enumeration.hasMoreElements()) {
                sb.append(", ");
            }
        }
        } else {
            sb.append("none");
        }
        sb.append("]");
        return sb.toString();
    } 
}
