package com.hp.sanmgr.cs.cfg.base;

import com.hp.sanmgr.cs.cfg.framework.Configuration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A batch of configuration changes sent to the CfgServer: the DbCfgs of the configurations to
 * store and of those to delete, each in the order they were added.
 */
public class ChangeRequest implements Serializable {
    private List updates = new ArrayList();
    private List deletions = new ArrayList();

    /**
     * The configuration must be a DbBackedConfiguration from a CfgManager; its current properties
     * are written into its DbCfg before it joins the request.
     */
    public void update(Configuration cfg) {
        DbBackedConfiguration dbCfg = (DbBackedConfiguration) cfg;
        dbCfg.updateBackingCfg();
        updates.add(dbCfg.getBackingCfg());
    }

    public void delete(Configuration cfg) {
        deletions.add(((DbBackedConfiguration) cfg).getBackingCfg());
    }

    public Iterator updates() {
        return updates.iterator();
    }

    public Iterator deletions() {
        return deletions.iterator();
    }

    public String toString() {
        return "ChangeRequest: [updates=" + updates + ", deletions=" + deletions + "]";
    }
}
