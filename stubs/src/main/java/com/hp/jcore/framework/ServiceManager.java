package com.hp.jcore.framework;

/**
 * Stand-in for the host framework's service manager: the port that remote objects are exported
 * on, 0 (any free port) unless the host sets one.
 */
public class ServiceManager {
    private static volatile int suggestedRemotePort;

    public static void setSuggestedRemotePort(int port) {
        suggestedRemotePort = port;
    }

    public static int getSuggestedRemotePort() {
        return suggestedRemotePort;
    }
}
