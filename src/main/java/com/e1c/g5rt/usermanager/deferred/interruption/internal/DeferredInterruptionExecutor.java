/*
 * Runs supplied blocks on a thread pool whose threads are built with deferred interruption,
 * blocking the caller until each block finishes. start must create the pool before any execute or
 * stop call. stop then shuts the pool down fast or gracefully and waits for it to end. Both
 * execute overloads funnel into internalExecute. It runs the block inline when already on such a
 * thread; otherwise it submits the block and waits on the Future, turning interrupts, cancellation
 * and task failures into unchecked exceptions.
 */
package com.e1c.g5rt.usermanager.deferred.interruption.internal;

import static com.e1c.g5rt.usermanager.instance.lifecycle.ServerLifecycle.LC_LOG;

import com.e1c.chassis.gears.concurrent.DefaultThreadFactory;
import com.e1c.chassis.gears.concurrent.DeferredInterruptionThread;
import com.e1c.g5rt.usermanager.deferred.interruption.IDeferredInterruptionExecutor;
import com.e1c.g5rt.usermanager.deferred.interruption.OperationFailedException;
import com.e1c.g5rt.usermanager.deferred.interruption.OperationInterruptedException;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

public class DeferredInterruptionExecutor implements IDeferredInterruptionExecutor {
    private final String name;
    /**
     * Assigned by start; execute and stop rely on start having run first.
     */
    private ThreadPoolExecutor pool;

    public DeferredInterruptionExecutor(String threadsNamePrefix) {
        if (threadsNamePrefix == null || threadsNamePrefix.isEmpty()) {
            throw new IllegalArgumentException("name must not be null or empty");
        }
        name = threadsNamePrefix;
    }

    @Override
    public void start(int maximumPoolSize) {
        LC_LOG.debug("Deferred interruption thread pool \"{}\" will be initialized.", name);

        ThreadFactory threadFactory = DefaultThreadFactory.named(name)
                .nonDaemon()
                .logUncaughtExceptions(DeferredInterruptionExecutor.class.getName())
                .deferInterruption()
                .build();
        // A SynchronousQueue buffers nothing. Each submit needs an idle thread or a new one, up to
        // maximumPoolSize. Past that limit the default abort policy rejects the task. Threads
        // above the single core thread end after one idle minute.
        pool = new ThreadPoolExecutor(
                1, // corePoolSize
                maximumPoolSize,
                1, TimeUnit.MINUTES, // keepAliveTime
                new SynchronousQueue<>(),
                threadFactory);

        LC_LOG.debug("Deferred interruption thread pool \"{}\" initialized.", name);
    }

    @Override
    public void stop(boolean fast) throws InterruptedException {
        LC_LOG.debug("Deferred interruption thread pool \"{}\" will be uninitialized.", name);

        if (fast) {
            // Fast termination. Stop pending tasks.
            pool.shutdownNow();
        } else {
            // Trying to terminate gracefully. Stop task accepting and wait it termination.
            pool.shutdown();
        }

        // Wait termination
        try {
            // awaitTermination returns false after each 10-second timeout, so this loop waits with
            // no limit and logs a trace line every 10 seconds until all tasks end.
            while (!pool.awaitTermination(10, TimeUnit.SECONDS)) {
                LC_LOG.trace("Deferred interruption thread pool \"{}\" is still terminating.", name);
            }
        } catch (InterruptedException e) {
            // Honestly give up hope and forcibly finish the termination.
            LC_LOG.warn("Deferred interruption thread pool \"{}\" termination interrupted.", name);
            // A fast stop has already called shutdownNow, so only the graceful path needs forcing
            // here before the interrupt is rethrown to the caller.
            if (!fast) {
                pool.shutdownNow();
            }
            throw e;
        }

        LC_LOG.debug("Deferred interruption thread pool \"{}\" is uninitialized.", name);
    }

    @Override
    public void execute(Runnable block) {
        // Wraps the Runnable as a Supplier that yields null, so both overloads share one path.
        internalExecute(() -> {
            block.run();
            return null;
        });
    }

    @Override
    public <T> T execute(Supplier<T> block) {
        return internalExecute(block);
    }

    private <T> T internalExecute(Supplier<T> block) {
        // Run in place if call is already in isolated thread pool
        if (Thread.currentThread() instanceof DeferredInterruptionThread) {
            // Running inline on a pool thread means a nested call does not occupy a second pool
            // thread.
            T result = block.get();

            // Normalize interrupted status
            if (Thread.currentThread().isInterrupted()) {
                // If the block left the thread interrupted, its result is discarded. The flag
                // stays set and the interruption surfaces as OperationInterruptedException.
                Thread.currentThread().interrupt();
                throw new OperationInterruptedException("Interrupted", new InterruptedException());
            }

            return result;
        }

        // Run via pool otherwise
        Future<T> f = pool.submit(block::get);
        try {
            // block::get adapts the Supplier to a Callable so its result comes back through the
            // Future. get blocks the calling thread until the task ends.
            return f.get();
        } catch (InterruptedException | CancellationException e) {
            // Catching InterruptedException clears the caller's flag, so it is set again to keep
            // the interrupt visible. Cancellation is reported the same way.
            Thread.currentThread().interrupt();
            throw new OperationInterruptedException(e.getMessage(), e);
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            // Runtime exceptions from the task are rethrown unchanged. Errors and any other
            // non-runtime cause are wrapped in OperationFailedException, which keeps the cause's
            // message.
            if (cause instanceof RuntimeException) {
                throw (RuntimeException)cause;
            } else {
                throw new OperationFailedException(cause.getMessage(), cause);
            }
        }
    }
}
