package com.hp.sanmgr.cs.le;

/**
 * Stand-in for the licensing engine's local interface: how far a product's licence is complied
 * with, 0 meaning not compliant.
 */
public interface LocalLicensingServerIF {
    float getComplianceLevel(String productName);
}
