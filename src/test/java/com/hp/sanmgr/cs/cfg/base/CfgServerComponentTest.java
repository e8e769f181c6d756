/*
 * Checks that starting the component from TestHost's files loads the test plug-in, hands it its
 * options and services, serves its defaults, and that shutdown stops it again.
 */
package com.hp.sanmgr.cs.cfg.base;

import com.hp.sanmgr.cs.cfg.TestCpi;
import com.hp.sanmgr.cs.cfg.TestHost;
import com.hp.sanmgr.cs.cfg.framework.Name;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class CfgServerComponentTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void startsItsPlugInsWithTheirServicesAndStopsThem() throws Exception {
        CfgServerComponent component = TestHost.start(dir.getRoot());

        // The plug-in is reached through TestCpi.MADE because the server, not the test, constructs
        // it.
        TestCpi cpi = TestCpi.MADE.get("test");
        assertTrue(cpi.started);
        assertEquals("port", cpi.opts.getString(null, "NAMESPACE"));
        assertEquals("ms-test", cpi.getManagementServerId());
        // The tracer is named after the plug-in with a "CPI: " prefix, and compliance is refused,
        // as BridgesTest expects from the same local licensing server.
        assertEquals("CPI: test", cpi.getTracerService().getName());
        assertNotNull(cpi.getCommandProcessingService());
        assertNotNull(cpi.getMessagingService());
        assertNotNull(cpi.getConnectionService());
        assertFalse(cpi.getLicensingService().isCompliant("any product"));

        CfgServerIF server = (CfgServerIF) component.getInterface();
        // The raw defaults map holds encoded text for each configuration id, so the escaped
        // "&amp;" is still present here.
        assertTrue(((String) server.getDefaults(new Name("ports")).get("port")).contains("A &amp; B"));
        assertNotNull(SystemConfiguration.getInstance().getCfgManager(new Name("ports")));

        component.shutdown();
        assertFalse(cpi.started);
    }
}
