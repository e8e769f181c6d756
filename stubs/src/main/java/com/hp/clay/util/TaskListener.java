package com.hp.clay.util;

/**
 * Stand-in for the repository's task listener: told when a queued transaction has finished, how
 * long it ran and whether it succeeded.
 */
public interface TaskListener {
    void completed(TaskedThread task, long serviceTime, boolean successful);
}
