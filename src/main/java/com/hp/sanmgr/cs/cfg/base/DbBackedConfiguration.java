/*
 * Configuration backed by a DbCfg record: its properties are decoded from the record's data, and
 * saves and deletions go out as change requests. loadProperties fills the property map from the
 * decoded data and falls back to an empty map when decoding fails. performStore encodes the
 * current properties back into the record, then wraps this configuration in a ChangeRequest from
 * the CfgManager; performDelete does the same without encoding. sendChanges submits the request,
 * or commits it when wait is true, and turns a ConfigurationException into
 * FailedPersistanceOperationException.
 */
package com.hp.sanmgr.cs.cfg.base;

import com.hp.sanmgr.cs.cfg.framework.DecodeFailedException;
import com.hp.sanmgr.cs.cfg.framework.Decoder;
import com.hp.sanmgr.cs.cfg.framework.DefaultConfiguration;
import com.hp.sanmgr.cs.cfg.framework.DefaultPropertyMap;
import com.hp.sanmgr.cs.cfg.framework.Descriptor;
import com.hp.sanmgr.cs.cfg.framework.Encoder;
import com.hp.sanmgr.cs.cfg.framework.EncoderDecoderFactory;
import com.hp.sanmgr.cs.cfg.framework.FailedPersistanceOperationException;
import com.hp.sanmgr.cs.cfg.framework.Property;

public class DbBackedConfiguration extends DefaultConfiguration {
    private DbCfg cfg;
    private EncoderDecoderFactory edf;
    private CfgManager manager;

    /**
     * Leaves cfg, edf and manager null.
     */
    protected DbBackedConfiguration() {
    }

    public DbBackedConfiguration(DbCfg cfg, EncoderDecoderFactory edf, CfgManager manager) {
        // Starts with a null property map. The descriptor is built from the record's name and
        // source, and the instance is marked persistent.
        super(new DbCfgDescriptor(cfg.getName(), cfg.getSource()), null);
        this.cfg = cfg;
        this.edf = edf;
        this.manager = manager;
        this.setPersistant(true);
    }

    public Property getProperty(Descriptor dscr) {
        return super.get(dscr);
    }

    protected void loadProperties() {
        Decoder decoder = this.edf.createDecoder();

        try {
            decoder.decode(this.cfg.getData());
            this.setPropertyMap(decoder.getProperties());
        } catch (DecodeFailedException ex) {
            this.setPropertyMap(new DefaultPropertyMap());
        }

    }

    protected DbCfgDescriptor getCfgDescriptor() {
        return (DbCfgDescriptor) super.getDescriptor();
    }

    protected DbCfg getBackingCfg() {
        return this.cfg;
    }

    protected void updateBackingCfg() {
        Encoder encoder = this.edf.createEncoder();
        this.cfg.setData(encoder.encode(this.getDescriptor(), this.properties()));
    }

    protected void performStore(boolean wait) throws FailedPersistanceOperationException {
        ChangeRequest cr = this.manager.createChangeRequest();
        // Encoding must come before cr.update so the backing record holds the current properties
        // when the request is sent.
        this.updateBackingCfg();
        cr.update(this);
        this.sendChanges(cr, wait);
    }

    protected void performDelete(boolean wait) throws FailedPersistanceOperationException {
        ChangeRequest cr = this.manager.createChangeRequest();
        cr.delete(this);
        this.sendChanges(cr, wait);
    }

    private void sendChanges(ChangeRequest cr, boolean wait) throws FailedPersistanceOperationException {
        try {
            if (!wait) {
                this.manager.submitChangeRequest(cr);
            } else {
                this.manager.commitChanges(cr);
            }

        } catch (ConfigurationException ex) {
            throw new FailedPersistanceOperationException("Store failed: " + this.cfg.toString(), ex);
        }
    }
}
