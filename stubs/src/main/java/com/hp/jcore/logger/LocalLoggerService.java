package com.hp.jcore.logger;

import com.hp.jcore.framework.ComponentMgr;

/**
 * Stand-in for the host framework's logger service: its tracers write to standard output every
 * message whose level is at or below the trace level that the host sets (4 unless set).
 */
public class LocalLoggerService {
    private static volatile int traceLevel = 4;

    public static void setTraceLevel(int level) {
        traceLevel = level;
    }

    static int getTraceLevel() {
        return traceLevel;
    }

    public static LocalLoggerService getLocalLoggerService(ComponentMgr cmpMgr) {
        return new LocalLoggerService();
    }

    /** The producer category (pdbSubkey) is not part of the printed line. */
    public Tracer getTracer(String name, String pdbSubkey, String rootTracerName) {
        return new Tracer(rootTracerName + "/" + name);
    }
}
