/*
 * Builds a running CfgServerComponent from files written into a given folder, for tests that need
 * the whole server. start writes the defaults file first, then a plug-in file naming it, then the
 * settings file naming the plug-in folder, so each path exists before it is referred to. It then
 * registers repository, event and licensing services with the component manager under fixed keys
 * and initializes the component with the loaded settings. tracer makes a standalone tracer for
 * tests that build parts by hand.
 */
package com.hp.sanmgr.cs.cfg;

import com.hp.clay.server.RepositoryServer;
import com.hp.jcore.eventserver.LocalEventServer;
import com.hp.jcore.framework.ComponentInfo;
import com.hp.jcore.framework.ComponentMgr;
import com.hp.jcore.framework.ServerFramework;
import com.hp.jcore.framework.ServiceDescriptor;
import com.hp.jcore.logger.LocalLoggerService;
import com.hp.jcore.util.JarClassLoader;
import com.hp.sanmgr.cs.cfg.base.CfgServerComponent;
import com.hp.sanmgr.cs.cfg.bridge.JCoreTracerFactory;
import com.hp.sanmgr.cs.cfg.bridge.NamedTracer;
import com.hp.sanmgr.cs.le.LocalLicensingServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Starts CfgServerComponent the way the stand-in host does, from files written into a folder: a
 * settings file, a plug-in folder with one plug-in file naming TestCpi (responders for the
 * namespace "port"), and that CPI's defaults file for the descriptor "ports".
 */
public final class TestHost {
    /**
     * One second. TestCpi sizes its slow responder from this value, and the settings file passes
     * the same number to the server, so the two stay in step.
     */
    public static final long TRANSACTION_TIMEOUT = 1000;

    /**
     * The "speed" value is escaped in the XML, so once decoded it reads "A & B", while the raw
     * defaults text keeps "A &amp; B"; the tests check both forms.
     */
    public static final String DEFAULTS = "<defaults dscr=\"ports\">\n"
        + " <configuration dscr=\"port\">\n"
        + "  <property dscr=\"speed\" class=\"com.hp.sanmgr.cs.cfg.framework.StringProperty\">"
        + "<state value=\"A &amp; B\"/></property>\n"
        + "  <property dscr=\"link\" class=\"com.hp.sanmgr.cs.cfg.framework.ConfigurationProperty\">"
        + "<configuration dscr=\"inner\"><property dscr=\"on\" class=\"com.hp.sanmgr.cs.cfg.framework.BooleanProperty\">"
        + "<state value=\"true\"/></property></configuration></property>\n"
        + " </configuration>\n"
        + "</defaults>\n";

    public static CfgServerComponent start(File dir) throws IOException {
        File plugins = new File(dir, "plugins");
        plugins.mkdirs();
        File defaults = write(new File(dir, "defaults.xml"), DEFAULTS);
        // Every key is prefixed with the plug-in name "test"; the OPTS entries supply the
        // NAMESPACE and DEFAULTS values that TestCpi reads after initialize.
        write(new File(plugins, "test.cpi"), "test.NAME=test\n"
            + "test.CLASS=" + TestCpi.class.getName() + "\n"
            + "test.JAR=\n"
            + "test.OPTS.NAMESPACE=port\n"
            + "test.OPTS.DEFAULTS=" + defaults.getPath() + "\n");
        // HOST.UniqueID is the id that a plug-in later reports as its management server id, and
        // TRANSACTION_TIMEOUT carries the constant above.
        File settings = write(new File(dir, "cfgserver.properties"), "HOST.UniqueID=ms-test\n"
            + "CMD_PROCESSOR.NAME=TestProcessor\n"
            + "CPI_MANAGER.DIRECTORY=" + plugins.getPath() + "\n"
            + "CPI_MANAGER.EXTENSION=cpi\n"
            + "TRACER.CATEGORY=CfgServer\n"
            + "TRACER.PROPERTY=CFG_SERVER\n"
            + "TRACER.NAME=Test\n"
            + "TRANSACTION_TIMEOUT=" + TRANSACTION_TIMEOUT + "\n");
        LocalLoggerService.setTraceLevel(3);
        ComponentInfo info = new ComponentInfo("COMPONENT_INFO");
        info.load(settings);
        ComponentMgr cmpMgr = new ComponentMgr(
            new ServerFramework(new ServiceDescriptor(info.getSubkeyDB("HOST"))),
            new JarClassLoader(TestHost.class.getClassLoader()));
        cmpMgr.registerInterface("RepositoryServerComponent", new RepositoryServer(10));
        cmpMgr.registerInterface("EVENT_SERVER", new LocalEventServer());
        cmpMgr.registerInterface("LicensingEngine", new LocalLicensingServer());
        CfgServerComponent component = new CfgServerComponent();
        component.initialize(info, cmpMgr);
        return component;
    }

    public static NamedTracer tracer(String name) {
        return new JCoreTracerFactory(LocalLoggerService.getLocalLoggerService(null), "Test", "T")
            .createTracer(name);
    }

    public static File write(File file, String text) throws IOException {
        // Overwrites any file already at that path and returns the same File, so the result can be
        // passed straight into the next setting.
        Files.writeString(file.toPath(), text);
        return file;
    }
}
