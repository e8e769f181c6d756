/*
 * Checks that an Enabler applies its flag to a component through ComponentEnablerIF, and reports a
 * component without that interface as a ConfigurationFailedException.
 */
package com.hp.sanmgr.cs.cfg.framework;

import com.hp.sanmgr.cs.cfg.TestHost;
import com.hp.sanmgr.cs.cfg.bridge.NamedTracer;
import com.hp.sanmgr.cs.util.ComponentEnablerIF;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class EnablerTest {
    private final NamedTracer tracer = TestHost.tracer("enabler");

    private static class Switch implements ComponentEnablerIF {
        /**
         * Starts out enabled, so the test can see that configure switched it off.
         */
        boolean enabled = true;

        public void enable(boolean enabled) {
            this.enabled = enabled;
        }
    }

    @Test
    public void switchesAComponentOff() throws Exception {
        Switch component = new Switch();
        new Enabler("switch", false).configure(component, tracer);
        assertFalse(component.enabled);
    }

    @Test
    public void aComponentThatCannotBeEnabledFails() {
        try {
            new Enabler("other", true).configure(new Object(), tracer);
            fail();
        } catch (ConfigurationFailedException ex) {
            // The ClassCastException raised by treating a plain Object as ComponentEnablerIF is
            // kept as the cause.
            assertTrue(ex.getCause() instanceof ClassCastException);
        }
    }
}
