/*
 * Client-side RMI stub for CfgServerIF. Each of the four methods sends its one argument to the
 * remote object through the RemoteRef that RemoteStub holds, and returns the result where there is
 * one. A static initializer checks once whether RemoteRef offers the reflective invoke(Remote,
 * Method, Object[], long). If it does, calls go through that method using Method objects looked up
 * on CfgServerIF. Otherwise they use the newCall, invoke, done sequence, which indexes the
 * operations table and marshals arguments by hand. Both paths share one exception policy: runtime
 * and remote exceptions pass through unchanged, declared checked exceptions are rethrown, and
 * anything else is wrapped in UnexpectedException.
 */
package com.hp.sanmgr.cs.cfg.base;

import com.hp.sanmgr.cs.cfg.framework.Descriptor;
import com.hp.sanmgr.cs.cfg.processor.Command;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Map;

public final class CfgServer_Stub extends RemoteStub implements CfgServerIF, Remote {
    /**
     * Operation descriptors for the stream-based path. Each stub method passes its index in this
     * array to newCall: commitChanges 0, getDefaults 1, postCommand 2, submitChangeRequest 3.
     * Reordering the entries changes which operation a call names.
     */
    private static final Operation[] operations = {new Operation(
            "void commitChanges(com.hp.sanmgr.cs.cfg.base.ChangeRequest)"),
                                                   new Operation(
                                                           "java.util.Map getDefaults(com.hp.sanmgr.cs.cfg.framework.Descriptor)"),
                                                   new Operation(
                                                           "void postCommand(com.hp.sanmgr.cs.cfg.processor.Command)"),
                                                   new Operation(
                                                           "void submitChangeRequest(com.hp.sanmgr.cs.cfg.base.ChangeRequest)")};
    private static final long interfaceHash = -7779545853739879087L;
    private static final long serialVersionUID = 2L;
    /**
     * Set once in the static initializer. True sends every stub method through the reflective
     * invoke; false sends it through newCall.
     */
    private static boolean useNewInvoke;
    /**
     * Method handles for the reflective path, resolved on CfgServerIF. They stay null when
     * useNewInvoke is false, and only the reflective branch reads them.
     */
    private static Method $method_commitChanges_0;
    private static Method $method_getDefaults_1;
    private static Method $method_postCommand_2;
    private static Method $method_submitChangeRequest_3;

    static {
        try {
            // The reflective invoke exists only in the 1.2 stub protocol
            Class remoteRefClass = loadClass("java.rmi.server.RemoteRef");
            // getMethod throws NoSuchMethodException when RemoteRef lacks this overload, which
            // jumps to the catch before useNewInvoke is set to true.
            remoteRefClass.getMethod("invoke",
                    new Class[]{loadClass(
                            "java.rmi.Remote"),
                                loadClass("java.lang.reflect.Method"),
                                loadClass("[Ljava.lang.Object;"),
                                Long.TYPE});
            useNewInvoke = true;
            // These lookups run only after the probe succeeded. If any of them throws
            // NoSuchMethodException, the catch still resets useNewInvoke to false.
            $method_commitChanges_0 = loadClass(
                    "com.hp.sanmgr.cs.cfg.base.CfgServerIF").getMethod("commitChanges",
                    new Class[]{loadClass(
                            "com.hp.sanmgr.cs.cfg.base.ChangeRequest")});
            $method_getDefaults_1 = loadClass(
                    "com.hp.sanmgr.cs.cfg.base.CfgServerIF").getMethod("getDefaults",
                    new Class[]{loadClass(
                            "com.hp.sanmgr.cs.cfg.framework.Descriptor")});
            $method_postCommand_2 = loadClass(
                    "com.hp.sanmgr.cs.cfg.base.CfgServerIF").getMethod("postCommand",
                    new Class[]{loadClass(
                            "com.hp.sanmgr.cs.cfg.processor.Command")});
            $method_submitChangeRequest_3 = loadClass(
                    "com.hp.sanmgr.cs.cfg.base.CfgServerIF").getMethod("submitChangeRequest",
                    new Class[]{loadClass(
                            "com.hp.sanmgr.cs.cfg.base.ChangeRequest")});
        } catch (NoSuchMethodException e) {
            useNewInvoke = false;
        }

    }

    /**
     * Leaves the inherited remote reference unset, as RemoteStub's no-arg constructor does.
     */
    public CfgServer_Stub() {
    }

    public CfgServer_Stub(RemoteRef ref) {
        super(ref);
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError. Being an Error, it escapes the
     * initializer's NoSuchMethodException handler, so class initialization fails instead of
     * falling back.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public void commitChanges(ChangeRequest request) throws ConfigurationException, RemoteException {
        try {
            if (useNewInvoke) {
                // The long argument is the per-method hash that RemoteRef.invoke takes to identify
                // the remote method; each of the four methods passes its own value.
                this.ref.invoke(this, $method_commitChanges_0, new Object[]{request}, -8276617731775338335L);
            } else {
                RemoteCall call = this.ref.newCall(this, operations, 0, -7779545853739879087L);

                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(request);
                } catch (IOException e) {
                    // MarshalException is a RemoteException, so the outer handler rethrows it
                    // unchanged rather than wrapping it.
                    throw new MarshalException("error marshalling arguments", e);
                }

                this.ref.invoke(call);
                this.ref.done(call);
            }

        } catch (RuntimeException e) {
            // Catch order matters. RemoteException and the declared ConfigurationException are
            // rethrown as they are, and only exceptions this method does not declare reach the
            // last handler to be wrapped in UnexpectedException.
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ConfigurationException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public Map getDefaults(Descriptor descriptor) throws RemoteException {
        try {
            if (useNewInvoke) {
                // The reflective invoke hands back the already unmarshalled return value, so only
                // the cast to Map remains.
                Object result = this.ref.invoke(this, $method_getDefaults_1, new Object[]{descriptor}, 3441848712507496312L);
                return (Map) result;
            } else {
                RemoteCall call = this.ref.newCall(this, operations, 1, -7779545853739879087L);

                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(descriptor);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }

                // invoke executes the call; only afterwards is the return value read from the
                // call's input stream.
                this.ref.invoke(call);

                Map result;
                try {
                    ObjectInput in = call.getInputStream();
                    result = (Map) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    // done runs in finally, so the call is released whether reading the result
                    // succeeds or throws.
                    this.ref.done(call);
                }

                return result;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            // This method declares no ConfigurationException, so every checked exception other
            // than RemoteException ends up wrapped here.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public void postCommand(Command command) throws RemoteException {
        try {
            if (useNewInvoke) {
                this.ref.invoke(this, $method_postCommand_2, new Object[]{command}, 7638281960803963226L);
            } else {
                // Index 2 selects postCommand in the operations table.
                RemoteCall call = this.ref.newCall(this, operations, 2, -7779545853739879087L);

                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(command);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }

                this.ref.invoke(call);
                this.ref.done(call);
            }

        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public void submitChangeRequest(ChangeRequest request) throws RemoteException {
        try {
            if (useNewInvoke) {
                this.ref.invoke(this, $method_submitChangeRequest_3, new Object[]{request}, -2067714416626447321L);
            } else {
                // Index 3 selects submitChangeRequest in the operations table.
                RemoteCall call = this.ref.newCall(this, operations, 3, -7779545853739879087L);

                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(request);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }

                this.ref.invoke(call);
                this.ref.done(call);
            }

        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
}
