package com.hp.sanmgr.cs.cfg.bridge;

import com.hp.sanmgr.cs.le.LocalLicensingServerIF;

/**
 * JCoreLicensingServiceBridge is a class that can be used to ascertain the
 * compliance status of components.
 */
public class JCoreLicensingServiceBridge implements LicensingService {
	private LocalLicensingServerIF le;
	private NamedTracer tracer;
	private boolean force;
	private boolean compliant;
	
	/**
	 * Constructs the bridge with optional forcing of the compliant state.
	 * 
	 * @param le licensing engine.
	 * @param tracer tracer to use for reporting exceptions only.
	 * @param force if true, used to force compliance state instead of using licensing engine.
	 * @param compliant state used when force is true or when the licensing engine fails.
	 */
	public JCoreLicensingServiceBridge(LocalLicensingServerIF le, NamedTracer tracer, boolean force, boolean compliant) {
		this.le = le;
		this.tracer = tracer;
		this.force = force;
		this.compliant = compliant;
	}
	
	/**
	 * With force set, the licensing engine is never asked. If the engine throws, the configured
	 * compliant value is used after a WARNING trace.
	 */
	public boolean isCompliant(String productName) {
		boolean isCompliant = false;
		
		if (force) {
			isCompliant = compliant;
		} else {
			try {
				float level = le.getComplianceLevel(productName);
				// Only an exact 0.0 means not compliant, so levels such as 0.5 or -1.0 both return
				// true.
				isCompliant = (level != 0.0);		
			} catch (Exception ex) {
				tracer.trace(NamedTracer.WARNING, "Excpetion getting compilance.", ex);
				isCompliant = compliant;
			}
		}
		return isCompliant;
	}
}
