/*
 * Supplies an Encoder and a Decoder for reading and writing configurations.
 */
package com.hp.sanmgr.cs.cfg.framework;

public interface EncoderDecoderFactory { 

	public Encoder createEncoder(); 
	
	
	public Decoder createDecoder(); 
}
