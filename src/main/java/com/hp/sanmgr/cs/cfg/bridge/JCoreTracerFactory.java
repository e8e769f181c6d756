package com.hp.sanmgr.cs.cfg.bridge;

import com.hp.jcore.logger.LocalLoggerService;
import com.hp.jcore.logger.Tracer;

/**
 * JCoreTracerFactory is a tracer factory that creates JCore tracer instances.
 */
public class JCoreTracerFactory implements TracerFactory {

	private LocalLoggerService logService;
	
	/** The producer category */
	private String pdbSubkey;
		
	/** The path to the root tracer folder */
	private String rootTracerName;

	/**
	 * Constructor accepts a logger service and tracer naming elements.
	 * 
	 * @param logService service used to create tracer instances.
	 * @param rootTracerName name used to specify the path to the root tracer folder.
	 * @param pdbSubkey name used as the producer category for all tracers.
	 */
	public JCoreTracerFactory(LocalLoggerService logService, String rootTracerName, String pdbSubkey) {
		// The constructor takes the root name before the subkey, while getTracer takes the subkey
		// before the root.
		this.logService = logService;
		this.rootTracerName = rootTracerName;
		this.pdbSubkey = pdbSubkey; 
	}
	
	/**
	 * Every tracer shares one producer category and root folder; only the name differs.
	 */
	public NamedTracer createTracer(String name) {
		Tracer tracer = logService.getTracer(name, pdbSubkey, rootTracerName);
		// This factory is handed to the bridge so that its createTracer works.
		return new JCoreTracerBridge(this, tracer, name);
	}

}
