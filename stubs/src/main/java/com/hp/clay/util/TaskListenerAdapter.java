package com.hp.clay.util;

/**
 * Stand-in for the repository's empty TaskListener, to be overridden.
 */
public abstract class TaskListenerAdapter implements TaskListener {

    public void completed(TaskedThread task, long serviceTime, boolean successful) {
    }
}
