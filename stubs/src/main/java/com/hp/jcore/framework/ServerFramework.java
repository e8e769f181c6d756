package com.hp.jcore.framework;

import com.hp.clay.server.RepositoryServer;
import com.hp.jcore.eventserver.LocalEventServer;
import com.hp.jcore.logger.LocalLoggerService;
import com.hp.jcore.util.JarClassLoader;
import com.hp.jcore.util.PropertyDB;
import com.hp.sanmgr.cs.le.LocalLicensingServer;

import java.io.File;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

/**
 * Stand-in for the host framework: main reads one settings file, sets up the services a component
 * finds through its ComponentMgr, loads the component from its jars, initializes it, binds its
 * server interface in an RMI registry under the component's name and shuts it down when the JVM
 * stops. The host's own keys sit under HOST in the settings file; the whole file is the
 * component's ComponentInfo.
 */
public class ServerFramework {
    private final ServiceDescriptor serviceDescriptor;

    public ServerFramework(ServiceDescriptor serviceDescriptor) {
        this.serviceDescriptor = serviceDescriptor;
    }

    public ServiceDescriptor getServiceDescriptor() {
        return serviceDescriptor;
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: ServerFramework <settings file>");
            System.exit(2);
        }
        if (System.getProperty("java.rmi.server.hostname") == null) {
            System.setProperty("java.rmi.server.hostname", "127.0.0.1");
        }
        ComponentInfo info = new ComponentInfo("COMPONENT_INFO");
        info.load(new File(args[0]));
        PropertyDB host = info.getSubkeyDB("HOST");
        LocalLoggerService.setTraceLevel((int) host.getLong(null, "TRACE_LEVEL", 4));
        ServiceManager.setSuggestedRemotePort((int) host.getLong(null, "REMOTE_PORT", 0));

        JarClassLoader loader = new JarClassLoader(ServerFramework.class.getClassLoader());
        for (String jar : host.getString(null, "COMPONENT_JARS", "").trim().split("\\s+")) {
            loader.loadupJar(jar);
        }
        Thread.currentThread().setContextClassLoader(loader);

        ComponentMgr cmpMgr = new ComponentMgr(new ServerFramework(new ServiceDescriptor(host)), loader);
        cmpMgr.registerInterface("RepositoryServerComponent",
            new RepositoryServer((int) host.getLong(null, "TRANSACTION_QUEUE_CAPACITY", 100)));
        cmpMgr.registerInterface("EVENT_SERVER", new LocalEventServer());
        cmpMgr.registerInterface("LicensingEngine", new LocalLicensingServer());

        Class<?> cmpClass = Class.forName(host.getString(null, "COMPONENT_CLASS"), true, loader);
        ServerComponent component = (ServerComponent) cmpClass.getDeclaredConstructor().newInstance();
        component.initialize(info, cmpMgr);

        Registry registry = LocateRegistry.createRegistry((int) host.getLong(null, "REGISTRY_PORT", 1099));
        registry.rebind(component.getName(), component.getServerInterface());
        Runtime.getRuntime().addShutdownHook(new Thread(component::shutdown));
    }
}
