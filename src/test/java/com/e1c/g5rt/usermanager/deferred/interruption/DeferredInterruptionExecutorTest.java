/*
 * Checks the executor's behaviour: blocks run on pool threads, failures come back to the caller,
 * nested calls run in place, an interrupted caller stops waiting, stops are graceful or fast, and
 * a full pool refuses callers. Each test gets its own executor, started with two threads and
 * fast-stopped afterwards.
 */
package com.e1c.g5rt.usermanager.deferred.interruption;

import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.LockSupport;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DeferredInterruptionExecutorTest {
    private final IDeferredInterruptionExecutor executor = IDeferredInterruptionExecutor.create("test");

    @BeforeEach
    void start() {
        // Two threads, as one that has just finished a block may not take the next one yet.
        executor.start(2);
    }

    @AfterEach
    void stop() throws InterruptedException {
        // The fast stop also ends blocks still parked in parkUntilInterrupted, such as those left
        // by fullPoolRejectsAnotherCaller.
        executor.stop(true);
    }

    /**
     * Starts a caller thread whose block is running on the pool when this returns.
     */
    private void callInBackground(Runnable block) throws InterruptedException {
        CountDownLatch started = new CountDownLatch(1);
        // The latch counts down inside the block, so await returns only once the block runs on the
        // pool, while the caller thread stays blocked in execute.
        Thread caller = new Thread(() -> executor.execute(() -> {
            started.countDown();
            block.run();
        }));
        caller.start();
        started.await();
    }

    /**
     * Waits until the thread is interrupted, as by a fast stop.
     */
    private static void parkUntilInterrupted() {
        // park can return spuriously, hence the loop; Thread.interrupted clears the flag on its
        // way out.
        while (!Thread.interrupted()) {
            LockSupport.park();
        }
    }

    @Test
    void createRefusesNullOrEmptyPrefix() {
        assertThrows(IllegalArgumentException.class, () -> IDeferredInterruptionExecutor.create(null));
        assertThrows(IllegalArgumentException.class, () -> IDeferredInterruptionExecutor.create(""));
    }

    @Test
    void runsBlocksOnPoolThread() {
        assertNotSame(Thread.currentThread(), executor.execute(Thread::currentThread));
        AtomicBoolean ran = new AtomicBoolean();
        // ran is already true right after execute returns, so execute waits for the block to
        // finish.
        executor.execute(() -> ran.set(true));
        assertTrue(ran.get());
    }

    @Test
    void rethrowsRuntimeExceptionAndWrapsOtherFailures() {
        IllegalStateException exception = new IllegalStateException();
        // A RuntimeException comes back as the same instance, while an Error comes back wrapped as
        // the cause of OperationFailedException.
        assertSame(exception, assertThrows(IllegalStateException.class,
                () -> executor.execute(() -> { throw exception; })));
        Error error = new Error();
        assertSame(error, assertThrows(OperationFailedException.class,
                () -> executor.execute(() -> { throw error; })).getCause());
    }

    @Test
    void nestedCallRunsInPlace() {
        assertTrue(executor.execute(() -> Thread.currentThread() == executor.execute(Thread::currentThread)));
        assertTrue(executor.execute(() -> {
            // An interrupt inside a nested call makes that call throw, yet the flag stays set, so
            // Thread.interrupted returns true and clears it.
            assertThrows(OperationInterruptedException.class,
                    () -> executor.execute(() -> Thread.currentThread().interrupt()));
            return Thread.interrupted();
        }));
    }

    @Test
    void interruptedCallerStopsWaitingWhileBlockFinishes() {
        Thread caller = Thread.currentThread();
        CompletableFuture<Void> release = new CompletableFuture<>();
        CompletableFuture<Void> finished = new CompletableFuture<>();
        try {
            // The block interrupts the caller and then waits on release, so execute must throw
            // while the block is still running.
            assertThrows(OperationInterruptedException.class, () -> executor.execute(() -> {
                caller.interrupt();
                release.join();
                finished.complete(null);
            }));
            assertTrue(Thread.interrupted());
        } finally {
            // Releasing in finally keeps the block from staying stuck if an assertion fails;
            // finished.join then shows the block ran to its end.
            release.complete(null);
        }
        finished.join();
    }

    @Test
    void gracefulStopWaitsForRunningBlock() throws InterruptedException {
        Thread stopper = Thread.currentThread();
        AtomicBoolean finished = new AtomicBoolean();
        // started.await is untimed, so the stopper waits there as WAITING; only stop's timed wait
        // gives TIMED_WAITING and lets the block finish.
        callInBackground(() -> {
            // Finishes only once the stop is waiting for termination.
            while (stopper.getState() != Thread.State.TIMED_WAITING) {
                Thread.onSpinWait();
            }
            finished.set(true);
        });
        executor.stop(false);
        assertTrue(finished.get());
    }

    @Test
    void fastStopInterruptsRunningBlock() throws InterruptedException {
        callInBackground(DeferredInterruptionExecutorTest::parkUntilInterrupted);
        // Returns only once the block has ended.
        executor.stop(true);
    }

    @Test
    void fullPoolRejectsAnotherCaller() throws InterruptedException {
        callInBackground(DeferredInterruptionExecutorTest::parkUntilInterrupted);
        callInBackground(DeferredInterruptionExecutorTest::parkUntilInterrupted);
        // Both pool threads are held by parked blocks, so a third call is refused rather than left
        // waiting.
        assertThrows(RejectedExecutionException.class, () -> executor.execute(() -> { }));
    }
}
