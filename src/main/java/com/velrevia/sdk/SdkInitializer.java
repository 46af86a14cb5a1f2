/*
 * Runs two native initialisations in parallel, each on its own thread with its own key, and
 * reports through a single callback. init stores the callback and starts both threads. The first
 * thread to finish reports success when its own result is non-negative, and otherwise passes both
 * results to onFailure. It then clears the callback and resets the counter. The results, the
 * counter and the callback are static and shared by every init call.
 */
package com.velrevia.sdk;

import com.velrevia.log.Logger;

public class SdkInitializer {
    private static volatile int initResult1;
    private static volatile int initResult2;
    private static volatile int completedCount;
    private static InitCallback callback;
    private static String key1;
    private static String key2;
    
    public static void init(final InitCallback callback) {
        SdkInitializer.callback = callback;
        new FirstInitThread().start();
        new SecondInitThread().start();
    }
    
    /**
     * Synchronized so that the two threads never get the same count; the thread that sees 1 does
     * the reporting.
     */
    private static synchronized int incrementCompletedCount() {
        return ++SdkInitializer.completedCount;
    }
    
    static {
        // Both results start at -1, so a failure reported before the other thread finishes passes
        // -1 for it. For example, if this first thread gets -3 early, onFailure receives (-3, -1).
        SdkInitializer.initResult1 = -1;
        SdkInitializer.initResult2 = -1;
        SdkInitializer.completedCount = 0;
        SdkInitializer.callback = null;
        SdkInitializer.key1 = "EFGNFJBOKAIEGHJOEKHAFPEDGLNMHMNHHHFKBADPAGJDLLKPDMANCCPKGFLBIBLCAMMLKHDOOKNKBPCIJEMA";
        SdkInitializer.key2 = "LPLXSXSULKPELOEHHUARENEESTPHEPIHPDHYHZAOLRICSQLNEKEJPAHXIBEMERELEILKIEHUHWEEEHEOEG-$$";
    }
    
    public interface InitCallback
    {
        void onSuccess();
        
        void onFailure(final int firstResult, final int secondResult);
    }
    
    private static class FirstInitThread extends Thread
    {
        public FirstInitThread() {
        }
        
        @Override
        public void run() {
            // Only this thread calls reset, using the same 0 it passes to initialize.
            VelreViaP2P.reset(0);
            final int result = VelreViaP2P.initialize(0, SdkInitializer.key1.getBytes());
            Logger.trace("" + result);
            SdkInitializer.initResult1 = result;
            // only the thread that finishes first reports to the callback
            if (SdkInitializer.incrementCompletedCount() == 1) {
                Logger.trace("" + result);
                final InitCallback cb = SdkInitializer.callback;
                // The reporter judges success by its own result alone, even if the other thread
                // later fails.
                if (SdkInitializer.initResult1 >= 0) {
                    if (cb != null) {
                        cb.onSuccess();
                    }
                }
                else if (cb != null) {
                    cb.onFailure(SdkInitializer.initResult1, SdkInitializer.initResult2);
                }
                // Once the callback is null, the later-finishing thread calls nothing even if it
                // reaches this branch. The count reset lets a later init report again.
                SdkInitializer.callback = null;
                SdkInitializer.completedCount = 0;
            }
        }
    }
    
    private static class SecondInitThread extends Thread
    {
        public SecondInitThread() {
        }
        
        @Override
        public void run() {
            final int result = VelreViaP2P.initialize(1, SdkInitializer.key2.getBytes());
            Logger.trace("" + result);
            SdkInitializer.initResult2 = result;
            if (SdkInitializer.incrementCompletedCount() == 1) {
                Logger.trace("" + result);
                final InitCallback cb = SdkInitializer.callback;
                if (SdkInitializer.initResult2 >= 0) {
                    if (cb != null) {
                        cb.onSuccess();
                    }
                }
                else if (cb != null) {
                    cb.onFailure(SdkInitializer.initResult1, SdkInitializer.initResult2);
                }
                SdkInitializer.callback = null;
                SdkInitializer.completedCount = 0;
            }
        }
    }
}
