package com.hp.sanmgr.cs.cfg.base;

/**
 * A configuration could not be read, stored or deleted; the root of the checked failures that
 * the configuration server reports to its callers.
 */
public class ConfigurationException extends Exception {

    public ConfigurationException() {
    }

    public ConfigurationException(String msg) {
        super(msg);
    }

    public ConfigurationException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
