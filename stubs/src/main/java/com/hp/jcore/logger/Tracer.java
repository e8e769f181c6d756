package com.hp.jcore.logger;

/**
 * Stand-in for the host framework's tracer: prints "root/name [level] message" lines, and the
 * stack of an error, to standard output.
 */
public class Tracer {
    private final String path;

    Tracer(String path) {
        this.path = path;
    }

    public void trace(int level, String msg) {
        if (level <= LocalLoggerService.getTraceLevel()) {
            System.out.println(path + " [" + level + "] " + msg);
        }
    }

    public void stackTrace(int level, String msg, Throwable error) {
        if (level <= LocalLoggerService.getTraceLevel()) {
            synchronized (System.out) {
                trace(level, msg);
                error.printStackTrace(System.out);
            }
        }
    }
}
