/*
 * Interface that takes a collection of responders and applies a change request, optionally
 * waiting.
 */
package com.hp.sanmgr.cs.cfg.base;

import java.util.Collection;

public interface CfgUpdater {

    void setResponders(Collection responders);

    void update(ChangeRequest cr, boolean wait) throws ConfigurationException;
}
