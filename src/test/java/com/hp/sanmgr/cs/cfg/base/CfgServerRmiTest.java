/*
 * Drives the server only through its RMI stub, as a client in another process would. The test
 * reads the defaults over the stub, builds its own CfgManager on them, commits a change, and
 * checks that the change reached both the plug-in and the server-side store. It ends by posting a
 * command through the remote manager and waiting for it to run.
 */
package com.hp.sanmgr.cs.cfg.base;

import com.hp.sanmgr.cs.cfg.TestCpi;
import com.hp.sanmgr.cs.cfg.TestHost;
import com.hp.sanmgr.cs.cfg.framework.Configuration;
import com.hp.sanmgr.cs.cfg.framework.Name;
import com.hp.sanmgr.cs.cfg.framework.StringProperty;
import com.hp.sanmgr.cs.cfg.framework.XmlEncoderDecoderFactory;

import java.rmi.Remote;
import java.rmi.server.RemoteObject;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A client that holds only the server's stub, as one in another process does.
 */
public class CfgServerRmiTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void aRemoteClientReadsDefaultsCommitsAndPostsCommands() throws Exception {
        CfgServerComponent component = TestHost.start(dir.getRoot());
        CfgServerIF stub = (CfgServerIF) RemoteObject.toStub((Remote) component.getServerInterface());
        // Confirms that toStub produced the generated stub class, so the later calls go through
        // the stub rather than a direct reference to the server.
        assertTrue(stub instanceof CfgServer_Stub);

        Map defaults = stub.getDefaults(new Name("ports"));
        // This manager decodes configurations on the client side from the fetched defaults map, so
        // "speed" arrives unescaped.
        CfgManager remote = new DefaultCfgManager(stub, new DbCfgRetriever(defaults),
            new XmlEncoderDecoderFactory());
        Configuration cfg = remote.get(remote.createDescriptor("port"));
        assertEquals("A & B", ((StringProperty) cfg.get(new Name("speed"))).stringValue());
        cfg.put(new StringProperty(new Name("speed"), "32G"));
        ChangeRequest cr = remote.createChangeRequest();
        cr.update(cfg);
        stub.commitChanges(cr);
        // Checked as soon as commitChanges returns, without awaiting, so the responder's created
        // callback has already run by then.
        assertTrue(TestCpi.EVENTS.contains("created port"));

        CfgManager local = SystemConfiguration.getInstance().getCfgManager(new Name("ports"));
        Configuration stored = local.get(local.createDescriptor("port"));
        assertEquals("32G", ((StringProperty) stored.get(new Name("speed"))).stringValue());

        remote.postCommand(new TestCpi.RecordingCommand("remote command"));
        TestCpi.await("remote command");
        component.shutdown();
    }
}
