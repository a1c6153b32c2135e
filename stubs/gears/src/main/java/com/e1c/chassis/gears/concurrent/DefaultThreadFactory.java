// Stand-in for DefaultThreadFactory of the outside module com.e1c.chassis.gears: only what this
// project calls.
package com.e1c.chassis.gears.concurrent;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.LoggerFactory;

/**
 * Names threads after a prefix with a running number: prefix-1, prefix-2, ...
 */
public final class DefaultThreadFactory implements ThreadFactory {
    private final String name;
    private final AtomicInteger count = new AtomicInteger();
    private boolean daemon = true;
    private String loggerName;
    private boolean deferInterruption;

    private DefaultThreadFactory(String name) {
        this.name = name;
    }

    public static DefaultThreadFactory named(String name) {
        return new DefaultThreadFactory(name);
    }

    public DefaultThreadFactory nonDaemon() {
        daemon = false;
        return this;
    }

    public DefaultThreadFactory logUncaughtExceptions(String loggerName) {
        this.loggerName = loggerName;
        return this;
    }

    public DefaultThreadFactory deferInterruption() {
        deferInterruption = true;
        return this;
    }

    public ThreadFactory build() {
        return this;
    }

    @Override
    public Thread newThread(Runnable target) {
        String threadName = name + "-" + count.incrementAndGet();
        Thread thread = deferInterruption
                ? new DeferredInterruptionThread(target, threadName)
                : new Thread(target, threadName);
        thread.setDaemon(daemon);
        if (loggerName != null) {
            thread.setUncaughtExceptionHandler((t, e) ->
                    LoggerFactory.getLogger(loggerName).error("Uncaught exception in thread \"{}\".", t.getName(), e));
        }
        return thread;
    }
}
