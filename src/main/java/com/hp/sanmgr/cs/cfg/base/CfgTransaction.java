/*
 * Applies one ChangeRequest to stored configurations and notifies a set of responders along the
 * way. reserve takes the supplied Lock and release frees it; both report lock failures through the
 * tracer rather than throwing. run fires the start callback, processes every update, then every
 * deletion, and fires the finish callback. Each update is decoded into a Configuration, passed to
 * interested responders for processing, re-encoded, stored and announced as created or updated;
 * each deletion is removed and announced. Responders are reached by handing an Action to the
 * AutoIterator. A volatile abort flag, which another thread can set, stops the loops between items
 * and makes commitTransaction return false.
 */
package com.hp.sanmgr.cs.cfg.base;

import com.hp.clay.util.Transaction;
import com.hp.sanmgr.cs.cfg.bridge.NamedTracer;
import com.hp.sanmgr.cs.cfg.framework.Configuration;
import com.hp.sanmgr.cs.cfg.framework.DecodeFailedException;
import com.hp.sanmgr.cs.cfg.framework.Decoder;
import com.hp.sanmgr.cs.cfg.framework.DefaultConfiguration;
import com.hp.sanmgr.cs.cfg.framework.Encoder;
import com.hp.sanmgr.cs.cfg.framework.EncoderDecoderFactory;
import com.hp.sanmgr.cs.cfg.processor.Command;
import com.hp.sanmgr.cs.cfg.processor.CommandProcessingService;
import com.hp.sanmgr.cs.cfg.util.Action;
import com.hp.sanmgr.cs.cfg.util.AutoIterator;
import com.hp.sanmgr.cs.util.resources.FailedLockOperation;
import com.hp.sanmgr.cs.util.resources.Lock;

import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;

public class CfgTransaction implements Transaction {
    /**
     * Traversed by iterate with an Action. Every action casts its target to Responder, so each
     * element must be one.
     */
    private AutoIterator responders;
    private ChangeRequest cr;
    private EncoderDecoderFactory edf;
    private Lock lock;
    /**
     * Checked before each item and before the start and finish callbacks. An item already in
     * progress runs to completion.
     */
    private volatile boolean aborted;
    private CommandProcessingService cps;
    private NamedTracer tracer;

    public CfgTransaction(Lock lock, AutoIterator responders, ChangeRequest cr,
                          EncoderDecoderFactory edf, CommandProcessingService cps, NamedTracer tracer) {
        this.lock = lock;
        this.responders = responders;
        this.cr = cr;
        this.edf = edf;
        this.cps = cps;
        // Names the tracer with the current time in milliseconds since the epoch, so traces from
        // separate transactions can usually be told apart.
        this.tracer = tracer.createTracer("CfgTransaction: " + Calendar.getInstance().getTime()
                .getTime());
    }

    public boolean abort() {
        this.aborted = true;
        this.tracer.trace(NamedTracer.WARNING, "Configuration transaction was aborted");
        // Reports success every time. It only sets the flag and does not undo items already
        // stored.
        return true;
    }

    public boolean isAborted() {
        return this.aborted;
    }

    public boolean commitTransaction() {
        // True unless abort was called, even if individual items failed, because item failures are
        // only traced.
        return !this.aborted;
    }

    public void release() {
        try {
            this.lock.unlock();
            this.tracer.trace(NamedTracer.NORMAL, "Transaction unlocked successfully");
        } catch (FailedLockOperation ex) {
            this.tracer.trace(NamedTracer.MAJOR, "Exception releasing transaction lock", ex);
        }

    }

    public boolean reserve() {
        boolean ok = false;

        try {
            this.lock.lock();
            ok = true;
            this.tracer.trace(NamedTracer.NORMAL, "Transaction locked sucessfully");
        } catch (FailedLockOperation ex) {
            this.tracer.trace(NamedTracer.MAJOR, "Exception getting transaction lock", ex);
        }

        // A failed lock is reported only by this false result, not by an exception.
        return ok;
    }

    /**
     * Updates run before deletions, so a cfg listed in both is stored first and then deleted. If
     * abort happens during processing, fireFinish is skipped and responders that got
     * startingTransaction receive no finishedTransaction.
     */
    public void run() {
        //fire start
        this.fireStart();

        //process update list
        this.processUpdates(this.cr.updates());

        //process delete list
        this.processDeletions(this.cr.deletions());

        //fire finished
        this.fireFinish();
    }

    private void processUpdates(Iterator iter) {
        this.tracer.trace(NamedTracer.NORMAL, "Processing configuration updates");

        // Aborting stops the loop before the next item. Remaining items are neither stored nor
        // announced.
        while (iter.hasNext() && !this.isAborted()) {
            DbCfg cfg = (DbCfg) iter.next();

            try {
                //check db for latest cfg
                cfg.loadBackingObject();
                // A cfg with no backing object after the reload has never been stored, so the
                // event fired below is created rather than updated.
                boolean isNew = !cfg.hasBackingObject();

                //build default cfg from the cr object's data
                Configuration responderCfg = createDefaultCfg(cfg);

                //process responders
                this.responders.iterate(new ResponderProcessing(responderCfg));

                //update cfg data
                Encoder encoder = this.edf.createEncoder();
                // Encodes the properties as the responders left them, so their changes become the
                // stored data. A null responderCfg from a failed decode ends in an exception
                // before store, so that item is traced and skipped.
                String data = encoder.encode(responderCfg.getDescriptor(), responderCfg.properties());
                cfg.setData(data);

                //store configuration
                this.updateConfiguration(cfg);

                //fire was created/updated event
                if (isNew) {
                    // The event carries a fresh Configuration decoded from the just-stored data,
                    // not the instance the responders processed.
                    this.fireCreated(createDefaultCfg(cfg));
                } else {
                    this.fireUpdated(createDefaultCfg(cfg));
                }
            } catch (Exception ex) {
                // Failures are traced and the loop moves on, so one bad item does not stop the
                // rest of the request.
                this.tracer.trace(NamedTracer.WARNING, "Exception processing configuration updates:\n" + cfg.toString(), ex);
            }
        }
    }

    private void processDeletions(Iterator iter) {
        this.tracer.trace(NamedTracer.NORMAL, "Processing configuration deletions");

        while (iter.hasNext() && !this.isAborted()) {
            DbCfg cfg = (DbCfg) iter.next();

            try {
                this.deleteConfiguration(cfg);
                // Responders are told only after delete returns. If delete throws, no deleted
                // event fires for that item.
                this.fireDeleted(this.createDefaultCfg(cfg));
            } catch (Exception ex) {
                this.tracer.trace(NamedTracer.WARNING, "Exception processing configuration deletion:\n" + cfg.toString(), ex);
            }
        }
    }

    /**
     * The descriptor comes from the cfg's name and source and the properties from its decoded
     * data. On a decode failure it traces a warning and returns null rather than throwing.
     */
    private Configuration createDefaultCfg(DbCfg cfg) {
        DbCfgDescriptor dscr = new DbCfgDescriptor(cfg.getName(), cfg.getSource());
        Decoder decoder = this.edf.createDecoder();

        try {
            decoder.decode(cfg.getData());
        } catch (DecodeFailedException ex) {
            this.tracer.trace(NamedTracer.WARNING, "Unable to decode configuration: " + cfg.toString(), ex);
            return null;
        }

        return new DefaultConfiguration(dscr, decoder.getProperties());
    }

    private void updateConfiguration(DbCfg cfg) throws ConfigurationException {
        this.tracer.trace(NamedTracer.NORMAL, "Updating: " + cfg.toString());
        cfg.store();
    }

    private void fireCreated(Configuration cfg) {
        this.responders.iterate(new CreatedAction(cfg));
    }

    private void fireUpdated(Configuration cfg) {
        this.responders.iterate(new UpdatedAction(cfg));
    }

    private void fireDeleted(Configuration cfg) {
        this.responders.iterate(new DeletedAction(cfg));
    }

    private void deleteConfiguration(DbCfg cfg) {
        this.tracer.trace(NamedTracer.NORMAL, "Deleting: " + cfg.toString());
        cfg.delete();
    }

    private void fireStart() {
        this.tracer.trace(NamedTracer.NORMAL, "Starting responders transaction context");
        // Skipped entirely if abort was called before run began.
        if (!this.isAborted()) {
            this.responders.iterate(new FireStartAction());
        }
    }

    private void fireFinish() {
        this.tracer.trace(NamedTracer.NORMAL, "Finishing responders transaction context");
        if (!this.isAborted()) {
            this.responders.iterate(new FireFinishAction());
        }
    }

    /**
     * Kept separate from run: it posts every command that each responder returns from getCommands
     * to the CommandProcessingService.
     */
    public void collectAndPostCommands() {
        this.tracer.trace(NamedTracer.NORMAL, "Collecting and posting commands");
        this.responders.iterate(new CollectPostCommandAction(this.cps));
    }

    private class FireStartAction implements Action {
        public FireStartAction() {
        }

        public void perform(Object target) {
            ((Responder) target).startingTransaction();
        }
    }

    private class FireFinishAction implements Action {
        public FireFinishAction() {
        }

        public void perform(Object target) {
            ((Responder) target).finishedTransaction();
        }
    }

    private class CollectPostCommandAction implements Action {
        private CommandProcessingService cps;

        public CollectPostCommandAction(CommandProcessingService cps) {
            this.cps = cps;
        }

        public void perform(Object target) {
            Responder responder = (Responder) target;
            Collection commands = responder.getCommands();
            // A null collection means the responder has nothing to post.
            if (commands != null) {
                tracer.trace(NamedTracer.NORMAL, responder.getName() + " has commands: " + commands.size());

                //post command
                Iterator iter = commands.iterator();

                while (iter.hasNext()) {
                    Command cmd = (Command) iter.next();
                    tracer.trace(NamedTracer.NORMAL, "Posting command: " + cmd.getName());
                    this.cps.postCommand(cmd);
                }
            }
        }
    }

    /**
     * Base for per-configuration callbacks. perform asks each responder whether it is interested
     * in the configuration's descriptor, and calls performCallback only for responders that are.
     */
    private abstract class ResponderAction implements Action {
        private Configuration cfg;

        public ResponderAction(Configuration cfg) {
            this.cfg = cfg;
        }

        public void perform(Object target) {
            Responder responder = (Responder) target;
            tracer.trace(NamedTracer.NORMAL, responder.getName() + " - checking for interest.");
            if (responder.interested(this.cfg.getDescriptor())) {
                tracer.trace(NamedTracer.NORMAL, responder.getName() + " - is interested.");
                this.performCallback(responder, this.cfg);
            }
        }

        protected abstract void performCallback(Responder responder, Configuration cfg);
    }

    private class ResponderProcessing extends ResponderAction {
        public ResponderProcessing(Configuration cfg) {
            super(cfg);
        }

        /**
         * performProcessing receives the same Configuration instance that processUpdates encodes
         * afterwards, so changes made here are what gets stored.
         */
        public void performCallback(Responder responder, Configuration cfg) {
            tracer.trace(NamedTracer.NORMAL, "Prosessing:\nResponder: " + responder.getName() + "\n" + "Cfg: " + cfg.getDescriptor());
            responder.performProcessing(cfg);
        }
    }

    private class CreatedAction extends ResponderAction {
        public CreatedAction(Configuration cfg) {
            super(cfg);
        }

        public void performCallback(Responder responder, Configuration cfg) {
            tracer.trace(NamedTracer.NORMAL, "Creation response:\nResponder: " + responder.getName() + "\n" + "Cfg: " + cfg.toString());
            responder.created(cfg);
        }
    }

    private class UpdatedAction extends ResponderAction {
        public UpdatedAction(Configuration cfg) {
            super(cfg);
        }

        public void performCallback(Responder responder, Configuration cfg) {
            tracer.trace(NamedTracer.NORMAL, "Update response:\nResponder: " + responder.getName() + "\n" + "Cfg: " + cfg.toString());
            responder.updated(cfg);
        }
    }

    private class DeletedAction extends ResponderAction {
        public DeletedAction(Configuration cfg) {
            super(cfg);
        }

        public void performCallback(Responder responder, Configuration cfg) {
            tracer.trace(NamedTracer.NORMAL, "Deletion response:\nResponder: " + responder.getName() + "\n" + "Cfg: " + cfg.toString());
            responder.deleted(cfg);
        }
    }
}
