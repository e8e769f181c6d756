/*
 * Property whose value is a nested Configuration. It is encoded as XML by XmlEncoder and decoded
 * by CfgXmlContentHandler, which builds a DefaultConfiguration.
 */
package com.hp.sanmgr.cs.cfg.framework;

import java.util.Enumeration;

public class ConfigurationProperty extends AbstractProperty {
	protected ConfigurationProperty() {
	}

	public ConfigurationProperty(Descriptor dscr) {
		super(dscr);
	}

	public ConfigurationProperty(Descriptor dscr, Configuration value) {
		super(dscr, value);
	}

	public Class getValueClass() {
		return Configuration.class;
	}

	public final Configuration configurationValue() {
		return (Configuration)getValue();
	}

	/**
	 * The whole nested configuration is written with XmlEncoder. A property without a value
	 * encodes to an empty string.
	 */
	public String encode() {
		Configuration cfg = configurationValue();
		if (cfg == null) {
			return "";
		}
		Encoder cfgEncoder = new XmlEncoder();

		return cfgEncoder.encode(cfg.getDescriptor(), cfg.properties());
	}

	public EncodableContentHandler getContentHandler() {
		return new CfgXmlContentHandler(this);
	}

	public Object cloneValue() throws CloneNotSupportedException {
		Configuration value = configurationValue();
		// Makes a deep copy: a new configuration with the same descriptor receives a clone of each
		// property, so nested values are copied through their own cloneValue. The base clone calls
		// this only when a value is set, so value is not null here.
		Configuration copy = new DefaultConfiguration(value.getDescriptor());
		Enumeration props = value.properties();

		while (props.hasMoreElements()) {
			Property prop = (Property)props.nextElement();
			copy.put((Property)prop.clone());
		}

		return copy;
	}
}
