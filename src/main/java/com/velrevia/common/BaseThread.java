/*
 * Subclasses loop while running is set and pause with delay(). Other threads cut a pause short
 * with wakeUp() or end the loop with stopThread(), which clears running before waking, so the loop
 * sees it as soon as delay returns.
 */
package com.velrevia.common;

/**
 * A worker thread that runs while {@link #running} is set. delay() sleeps until the time is up,
 * wakeUp() is called or the thread is stopped. stopThread() does not wait for the thread to end, so
 * a worker may stop itself.
 */
public class BaseThread extends Thread {
    protected volatile boolean running;
    private final Object lock = new Object();
    /**
     * Consumed by delay: a wakeUp that arrives while no delay is waiting makes the next delay
     * return at once, because the loop test fails before any wait and the flag is then reset.
     */
    private boolean woken;

    public void startThread() {
        running = true;
        start();
    }

    public void stopThread() {
        running = false;
        wakeUp();
    }

    public void wakeUp() {
        synchronized (lock) {
            woken = true;
            lock.notifyAll();
        }
    }

    public void delay(int millis) {
        synchronized (lock) {
            long end = System.currentTimeMillis() + millis;
            long left = millis;
            while (!woken && running && left > 0) {
                try {
                    lock.wait(left);
                } catch (InterruptedException e) {
                    // An interrupt ends the pause early, the same as a wakeUp.
                    break;
                }
                // Recomputed from the fixed end time after every wait, since wait can return early
                // without a notify and must not restart the full interval.
                left = end - System.currentTimeMillis();
            }
            woken = false;
        }
    }
}
