/*
 * Server-side RMI dispatcher for CfgServer. dispatch works out which of the four remote operations
 * a call names and reads that operation's single argument from the call's input stream. It then
 * invokes the matching CfgServer method and opens the result stream, writing a value only for
 * getDefaults. The operation table, the case numbers and the hash branches must stay aligned,
 * because an index from either path selects a case. Marshalling and unmarshalling errors become
 * RMI exceptions, while exceptions from the server method propagate out of dispatch.
 */
package com.hp.sanmgr.cs.cfg.base;

/**
 * Skeleton class for: com.hp.sanmgr.cs.cfg.base.CfgServer
 */
public final class CfgServer_Skel
    implements java.rmi.server.Skeleton
{

    /**
     * Each array index matches a case number in dispatch; for example, index 2 is postCommand and
     * case 2 calls postCommand.
     */
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("void commitChanges(com.hp.sanmgr.cs.cfg.base.ChangeRequest)"),
	new java.rmi.server.Operation("java.util.Map getDefaults(com.hp.sanmgr.cs.cfg.framework.Descriptor)"),
	new java.rmi.server.Operation("void postCommand(com.hp.sanmgr.cs.cfg.processor.Command)"),
	new java.rmi.server.Operation("void submitChangeRequest(com.hp.sanmgr.cs.cfg.base.ChangeRequest)"),
    };
    
    /**
     * This value is compared with the caller's hash whenever the call names its operation by a
     * non-negative number.
     */
    private static final long interfaceHash = -7779545853739879087L;

    public java.rmi.server.Operation[] getOperations() {
	// A copy is returned, so changes to the returned array leave the shared static table as it is.
	return (java.rmi.server.Operation[]) operations.clone();
    }

    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash)
	throws java.lang.Exception
    {
	// A negative opnum means the hash alone names the operation. Each of the four constants maps
	// to one case index, and any other value is rejected with UnmarshalException.
	if (opnum < 0) {
	    if (hash == -8276617731775338335L) {
		opnum = 0;
	    } else if (hash == 3441848712507496312L) {
		opnum = 1;
	    } else if (hash == 7638281960803963226L) {
		opnum = 2;
	    } else if (hash == -2067714416626447321L) {
		opnum = 3;
	    } else {
		throw new java.rmi.UnmarshalException("invalid method hash");
	    }
	} else {
	    // A non-negative opnum is used as the case index only when the interface hash matches.
	    if (hash != interfaceHash)
		throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
	}

	// The remote object must be a CfgServer, or this cast throws ClassCastException before any
	// argument is read.
	com.hp.sanmgr.cs.cfg.base.CfgServer server = (com.hp.sanmgr.cs.cfg.base.CfgServer) obj;
	switch (opnum) {
	case 0: // commitChanges(com.hp.sanmgr.cs.cfg.base.ChangeRequest)
	{
	    com.hp.sanmgr.cs.cfg.base.ChangeRequest $param_ChangeRequest_1 = null;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$param_ChangeRequest_1 = (com.hp.sanmgr.cs.cfg.base.ChangeRequest) in.readObject();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		// The input stream is released whether or not reading succeeded, and always before the
		// server method runs.
		call.releaseInputStream();
	    }
	    // If commitChanges throws ConfigurationException, that exception leaves dispatch before
	    // the result stream is opened.
	    server.commitChanges($param_ChangeRequest_1);
	    try {
		// For a void method, the result stream is still opened with true to signal a normal
		// return, even though nothing is written to it.
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 1: // getDefaults(com.hp.sanmgr.cs.cfg.framework.Descriptor)
	{
	    com.hp.sanmgr.cs.cfg.framework.Descriptor $param_Descriptor_1 = null;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$param_Descriptor_1 = (com.hp.sanmgr.cs.cfg.framework.Descriptor) in.readObject();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    java.util.Map $result = server.getDefaults($param_Descriptor_1);
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		// The returned Map must be serializable. Otherwise writeObject throws an IOException,
		// which turns into a MarshalException.
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 2: // postCommand(com.hp.sanmgr.cs.cfg.processor.Command)
	{
	    com.hp.sanmgr.cs.cfg.processor.Command $param_Command_1 = null;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$param_Command_1 = (com.hp.sanmgr.cs.cfg.processor.Command) in.readObject();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.postCommand($param_Command_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 3: // submitChangeRequest(com.hp.sanmgr.cs.cfg.base.ChangeRequest)
	{
	    com.hp.sanmgr.cs.cfg.base.ChangeRequest $param_ChangeRequest_1 = null;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$param_ChangeRequest_1 = (com.hp.sanmgr.cs.cfg.base.ChangeRequest) in.readObject();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    // CfgServer.submitChangeRequest handles ConfigurationException itself, so a failed update
	    // still returns normally here.
	    server.submitChangeRequest($param_ChangeRequest_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}

	default:
	    // This is reached when a non-negative opnum with a matching interface hash falls outside
	    // cases 0 to 3.
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }
}
