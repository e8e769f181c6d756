/*
 * Checks that GathererType.parse finds a type by either of its two names, that deserialising
 * returns the same shared instance, and that an unknown name is refused.
 */
package com.hp.sanmgr.cs.cfg.framework;

import java.rmi.MarshalledObject;

import org.junit.Test;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

public class GathererTypeTest {
    static class Type extends GathererType {
        Type(String name, String componentName) {
            super(name, componentName);
        }
    }

    /**
     * Both constants are built when the test class loads, before any parse call, so parse can find
     * them by type name or by component name.
     */
    static final GathererType SWITCH = new Type("switch", "SwitchGatherer");
    static final GathererType HOST = new Type("host", "HostGatherer");

    @Test
    public void namesResolveToTheSharedInstanceAlsoAfterSerialisation() throws Exception {
        assertSame(HOST, GathererType.parse("host"));
        assertSame(SWITCH, GathererType.parse("SwitchGatherer"));
        assertSame(HOST, new MarshalledObject<>(HOST).get());
        try {
            GathererType.parse("storage");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
