package com.hp.jcore.framework;

import com.hp.jcore.util.JarClassLoader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the host framework's component manager: the interfaces the host registered, by
 * name, its jar loader and the framework itself.
 */
public class ComponentMgr {
    private final ServerFramework framework;
    private final JarClassLoader jarLoader;
    private final Map<String, Object> interfaces = new ConcurrentHashMap<>();

    public ComponentMgr(ServerFramework framework, JarClassLoader jarLoader) {
        this.framework = framework;
        this.jarLoader = jarLoader;
    }

    public void registerInterface(String name, Object cmpInterface) {
        interfaces.put(name, cmpInterface);
    }

    public Object getInterface(String name) {
        return interfaces.get(name);
    }

    public JarClassLoader getJarLoader() {
        return jarLoader;
    }

    public ServerFramework getFramework() {
        return framework;
    }
}
