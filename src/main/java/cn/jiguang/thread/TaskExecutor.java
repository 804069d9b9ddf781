/*
 * Runs background work through one shared instance that owns a single-thread executor and a
 * single-thread scheduler. execute queues tasks to run one at a time in the order they were
 * submitted. If the executor has been shut down, execute creates a new one first. release cancels
 * the futures kept in the list and shuts both services down. shutdownService is a separate static
 * helper that stops any given service in two timed stages.
 */
package cn.jiguang.thread;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import cn.jiguang.log.Logger;

public final class TaskExecutor {
    // Log texts are kept XOR-encoded and decoded once when the class loads.
    private static final String[] strings = {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode("")
    };
    /**
     * Holds futures through weak references so keeping them here does not stop them from being
     * garbage-collected. release cancels those that are still reachable.
     */
    private ArrayList<WeakReference<ScheduledFuture<?>>> futures = new ArrayList();
    private static TaskExecutor instance = new TaskExecutor();
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * Number of seconds release waits for each service, so release can block for up to 10 seconds
     * in all.
     */
    private long timeout = 5L;

    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 74;
                    break;
                case 1:
                    key = 105;
                    break;
                case 2:
                    key = 17;
                    break;
                case 3:
                    key = 35;
                    break;
                default:
                    key = 4;
                    break;
            }
            chars[index] = (char) (key ^ chars[index]);
        }
        return new String(chars).intern();
    }

    public static TaskExecutor getInstance() {
        return instance;
    }

    /**
     * Asks for an orderly stop and waits 100 ms, then forces a stop with shutdownNow and waits
     * another 100 ms, logging if threads are still running. A null service is only logged.
     */
    public static void shutdownService(ExecutorService service) {
        Logger.debug(strings[3], strings[4]);
        if(service == null) {
            Logger.info(strings[3], strings[1]);

        } else {
            try {
                service.shutdown();
                if(!service.awaitTermination(100L, TimeUnit.MILLISECONDS)) {
                    service.shutdownNow();
                    if(!service.awaitTermination(100L, TimeUnit.MILLISECONDS)) {
                        Logger.debug(strings[3], strings[2]);
                    }
                }
            } catch (InterruptedException e) {
                // On interruption the service is forced down and the thread's interrupt flag is
                // set again so callers can still see it.
                service.shutdownNow();
                Logger.debug(strings[3], strings[5]);
                Thread.currentThread().interrupt();
            }

            Logger.debug(strings[3], strings[0]);
        }
    }

    public final void execute(Runnable runnable) {
        // Because a shut-down executor is replaced here, execute keeps working after release; the
        // scheduler gets no such replacement.
        if(this.executor.isShutdown()) {
            this.executor = Executors.newSingleThreadExecutor();
        }

        try {
            this.executor.execute(runnable);
        } catch (RejectedExecutionException e) {
            // A rejected task is logged and dropped, not retried.
            Logger.warn(strings[3], strings[7] + e);
        }

    }

    public final void release() {
        try {
            WeakReference reference;
            for(Iterator iterator = this.futures.iterator(); iterator.hasNext(); ) {
                reference = (WeakReference)iterator.next();
                ScheduledFuture future;
                if((future = (ScheduledFuture)reference.get()) != null) {
                    // Passing false lets a task that is already running finish and only stops
                    // later runs.
                    future.cancel(false);
                }
            }

            this.futures.clear();
            if(!this.executor.isShutdown()) {
                this.executor.shutdown();
            }

            if(!this.scheduler.isShutdown()) {
                this.scheduler.shutdown();
            }

            // Both shutdowns are requested before either wait, so the two services wind down in
            // parallel. Any exception here, including an interruption, is only logged.
            this.executor.awaitTermination(this.timeout, TimeUnit.SECONDS);
            this.scheduler.awaitTermination(this.timeout, TimeUnit.SECONDS);
        } catch (Exception e) {
            Logger.error(strings[3], strings[6] + e.getMessage());
        }

    }

    private TaskExecutor() {
    }
}
