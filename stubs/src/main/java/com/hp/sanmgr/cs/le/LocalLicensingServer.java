package com.hp.sanmgr.cs.le;

/**
 * Stand-in for the licensing engine: no licence server is reachable here, so every product is
 * refused (compliance level 0).
 */
public class LocalLicensingServer implements LocalLicensingServerIF {

    public float getComplianceLevel(String productName) {
        return 0;
    }
}
