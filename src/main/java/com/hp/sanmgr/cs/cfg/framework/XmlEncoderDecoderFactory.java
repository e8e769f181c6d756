package com.hp.sanmgr.cs.cfg.framework;

import java.io.Serializable;

/**
 * Create Encoder and Decoder objects which use XML data representation.
 */
public class XmlEncoderDecoderFactory implements EncoderDecoderFactory, Serializable
{
    /**
	 * Create an Encoder object.
     * @return Encoder object
	 */
    public Encoder createEncoder ()
    {
        // Each call returns a new instance. A decoder keeps the results of its last decode in
        // fields, so one instance should not be shared between decodes that run at the same time.
        return new XmlEncoder ();
    }

    /**
	 * Create a Decoder object.
     * @return Decoder object
	 */
    public Decoder createDecoder ()
    {
        return new XmlDecoder ();
    }
}
