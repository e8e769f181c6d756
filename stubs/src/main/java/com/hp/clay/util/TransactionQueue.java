package com.hp.clay.util;

import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for the repository's transaction queue. It holds at most capacity waiting
 * transactions and refuses more; one TaskedThread runs them in the order they came: reserve, run,
 * commitTransaction, release. A transaction still unfinished when its timeout (if over 0) has
 * passed since it was added is aborted and counts as failed. Then each non-null listener is told.
 */
public class TransactionQueue {
    private final int capacity;
    private final LinkedList<Entry> waiting = new LinkedList<>();
    private final Timer timer = new Timer("TransactionQueue timeouts", true);
    private final TaskedThread worker = new TaskedThread(this::work, "TransactionQueue");

    public TransactionQueue(int capacity) {
        this.capacity = capacity;
        worker.start();
    }

    public boolean add(Transaction t, long timeout) {
        return add(t, 0, timeout, null);
    }

    /** Transactions run in the order they were added, whatever their priority. */
    public synchronized boolean add(Transaction t, int priority, long timeout, List listeners) {
        if (waiting.size() >= capacity) {
            return false;
        }
        waiting.addLast(new Entry(t, timeout, listeners));
        notifyAll();
        return true;
    }

    private synchronized Entry next() throws InterruptedException {
        while (waiting.isEmpty()) {
            wait();
        }
        return waiting.removeFirst();
    }

    private void work() {
        while (true) {
            try {
                runEntry(next());
            } catch (InterruptedException ex) {
                return;
            } catch (RuntimeException ex) {
                ex.printStackTrace(System.out);
            }
        }
    }

    private void runEntry(Entry entry) {
        long start = System.currentTimeMillis();
        AtomicBoolean late = new AtomicBoolean();
        TimerTask watchdog = new TimerTask() {
            public void run() {
                late.set(true);
                entry.transaction.abort();
            }
        };
        if (entry.timeout > 0) {
            timer.schedule(watchdog, Math.max(0, entry.added + entry.timeout - start));
        }
        boolean ok = false;
        if (entry.transaction.reserve()) {
            try {
                entry.transaction.run();
                ok = entry.transaction.commitTransaction();
            } catch (RuntimeException ex) {
                ex.printStackTrace(System.out);
            } finally {
                entry.transaction.release();
            }
        }
        watchdog.cancel();
        ok = ok && !late.get();
        long serviceTime = System.currentTimeMillis() - start;
        if (entry.listeners != null) {
            for (Object listener : entry.listeners) {
                if (listener != null) {
                    ((TaskListener) listener).completed(worker, serviceTime, ok);
                }
            }
        }
    }

    private static class Entry {
        final Transaction transaction;
        final long timeout;
        final List listeners;
        final long added = System.currentTimeMillis();

        Entry(Transaction transaction, long timeout, List listeners) {
            this.transaction = transaction;
            this.timeout = timeout;
            this.listeners = listeners;
        }
    }
}
