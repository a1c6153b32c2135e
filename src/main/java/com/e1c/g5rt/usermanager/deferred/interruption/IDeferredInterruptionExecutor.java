package com.e1c.g5rt.usermanager.deferred.interruption;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.usermanager.deferred.interruption.internal.DeferredInterruptionExecutor;

import java.util.function.Supplier;

/**
 * Runs blocks on pool threads that defer interruption. A caller already on such a thread runs the
 * block in place instead.
 */
public interface IDeferredInterruptionExecutor {
    /**
     * Starts executor.
     * Must be called from lifecycle thread in starting stage.
     *
     * @param maximumPoolSize - the maximum number of threads to allow in the pool
     */
    void start(int maximumPoolSize);

    /**
     * Stops executor.
     * Must be called from lifecycle thread in started stage.
     *
     * @param fast - if true then pending tasks will be stopped; otherwise new task execution is stopped and waiting
     * @throws InterruptedException if termination is interrupted
     */
    void stop(boolean fast) throws InterruptedException;

    /**
     * Executes the given command via pool.
     * Interrupt is deferred.
     *
     * @param block - the command to run
     * @throws NullPointerException if command is null
     * @throws OperationInterruptedException if command completion is interrupted
     */
    void execute(Runnable block);

    /**
     * Executes the given command via pool.
     * Interrupt is deferred.
     *
     * @param block - the command to run
     * @return execution result
     * @throws NullPointerException if command is null
     * @throws OperationInterruptedException if command completion is interrupted
     */
    <T> T execute(Supplier<T> block);

    /**
     * Creates a new deferred interruption executor.
     *
     * @param threadsNamePrefix - the pool's threads name prefix
     * @return a new deferred interruption executor
     * @throws IllegalArgumentException if threadsNamePrefix is null or empty
     */
    @Nonnull
    public static IDeferredInterruptionExecutor create(String threadsNamePrefix) {
        // The returned executor has no pool until start is called.
        return new DeferredInterruptionExecutor(threadsNamePrefix);
    }
}
