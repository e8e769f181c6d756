/*
 * Tests CfgPlugInManager built over a DefaultPlugInCfgFactory that reads the "cpi" files of a
 * temporary folder, with a JCoreJarLoaderBridge that adds plug-in jars to a JarClassLoader the
 * test keeps. Each test begins with the same files written in writePlugInFiles, and the tests
 * check three things: which entries become plug-ins, that restart replaces started instances, and
 * that calls before initialize are refused.
 */
package com.hp.sanmgr.cs.cfg.plugin;

import com.hp.jcore.util.JarClassLoader;
import com.hp.sanmgr.cs.cfg.TestCpi;
import com.hp.sanmgr.cs.cfg.TestHost;
import com.hp.sanmgr.cs.cfg.base.CfgPlugInManager;
import com.hp.sanmgr.cs.cfg.bridge.JCoreJarLoaderBridge;
import com.hp.sanmgr.cs.cfg.bridge.NamedTracer;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class CfgPlugInManagerTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Kept in a field so the tests can read back which jar URLs the manager added through the
     * bridge.
     */
    private final JarClassLoader loader = new JarClassLoader(getClass().getClassLoader());
    private PlugInManager manager;

    @Before
    public void writePlugInFiles() throws Exception {
        String cpi = TestCpi.class.getName();
        // Entries a1 and a2 share the name a, and the tests expect a1 (LEVEL first, two jars) to
        // win. Each remaining entry lacks NAME, CLASS or JAR, or names a class that does not
        // exist.
        TestHost.write(new File(dir.getRoot(), "one.cpi"), "a1.NAME=a\n"
            + "a1.CLASS=" + cpi + "\n"
            + "a1.JAR=lib/one.jar lib/two.jar\n"
            + "a1.OPTS.LEVEL=first\n"
            + "a2.NAME=a\n"
            + "a2.CLASS=" + cpi + "\n"
            + "a2.JAR=\n"
            + "a2.OPTS.LEVEL=second\n"
            + "noName.CLASS=" + cpi + "\n"
            + "noName.JAR=\n"
            + "noClass.NAME=noClass\n"
            + "noClass.JAR=\n"
            + "noJar.NAME=noJar\n"
            + "noJar.CLASS=" + cpi + "\n"
            + "unknown.NAME=unknown\n"
            + "unknown.CLASS=com.example.NoSuchCpi\n"
            + "unknown.JAR=\n");
        // A well-formed entry, but the file does not end in ".cpi", so the factory built with
        // extension "cpi" must pass over it.
        TestHost.write(new File(dir.getRoot(), "ignored.txt"), "b.NAME=b\nb.CLASS=" + cpi + "\nb.JAR=\n");
        NamedTracer tracer = TestHost.tracer("manager");
        manager = new CfgPlugInManager(new DefaultPlugInCfgFactory(dir.getRoot().getPath(), "cpi", tracer),
            new JCoreJarLoaderBridge(loader), null, null, null, null, "ms", tracer);
    }

    @Test
    public void loadsTheFirstOfEachNameAndSkipsBadEntries() {
        manager.initialize();
        // One plug-in: the two "a" entries collapse to one and none of the faulty entries count.
        assertEquals(1, manager.plugInCount());
        TestCpi a = (TestCpi) manager.getPlugIn("a");
        // LEVEL comes from a1's OPTS subkey; "second" here would mean a2 had been taken.
        assertEquals("first", a.opts.getString(null, "LEVEL"));
        // Two URLs are the two space-separated jars of a1; the entries with an empty JAR add none.
        assertEquals(2, loader.getURLs().length);
        assertTrue(loader.getURLs()[1].getPath().endsWith("lib/two.jar"));
        assertFalse(manager.isLoaded("unknown"));
        assertFalse(manager.isLoaded("b"));
        // noJar has a name and class but no JAR key; asking for it must throw
        // IllegalArgumentException, not return null.
        try {
            manager.getPlugIn("noJar");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void restartStopsReloadsAndStarts() {
        manager.initialize();
        manager.startPlugIns();
        TestCpi before = (TestCpi) manager.getPlugIn("a");
        manager.restart();
        TestCpi after = (TestCpi) manager.getPlugIn("a");
        assertNotSame(before, after);
        // The old instance must have been stopped, not just dropped.
        assertFalse(before.started);
        assertTrue(after.started);
    }

    @Test
    public void callsBeforeInitializeAreRefused() {
        // Before initialize, reads give an empty collection while startPlugIns throws
        // IllegalStateException.
        assertTrue(manager.getAllPlugIns().isEmpty());
        try {
            manager.startPlugIns();
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
