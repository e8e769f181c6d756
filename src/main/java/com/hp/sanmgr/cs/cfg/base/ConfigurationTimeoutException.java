/*
 * A ConfigurationException subtype adding no fields, so callers can catch this case separately.
 */
package com.hp.sanmgr.cs.cfg.base;

public class ConfigurationTimeoutException extends ConfigurationException {
}
