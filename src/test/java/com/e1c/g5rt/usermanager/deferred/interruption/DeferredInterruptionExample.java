/*
 * Runs each word after the prefix as a block on a two-thread executor and prints its length with
 * the running thread's name, then makes one nested call and stops gracefully. It then builds a
 * Spring context whose mapper bean prints each exception mapping that the scanned package
 * registers.
 */
package com.e1c.g5rt.usermanager.deferred.interruption;

import com.e1c.g5rt.usermanager.webflux.support.failures.mapping.IExceptionMapper;

import java.util.Arrays;
import java.util.function.Supplier;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The caller's part. Arguments: the threads' name prefix, then words.
 */
public class DeferredInterruptionExample {
    public static void main(String[] args) throws InterruptedException {
        IDeferredInterruptionExecutor executor = IDeferredInterruptionExecutor.create(args[0]);
        executor.start(2);
        Supplier<String> threadName = () -> Thread.currentThread().getName();
        // For the arguments "test hello", the word "hello" prints "hello: 5 on " followed by a
        // pool thread's name; with only the prefix given, no block runs.
        for (String word : Arrays.copyOfRange(args, 1, args.length)) {
            System.out.println(word + ": " + executor.execute(() -> word.length() + " on " + threadName.get()));
        }
        System.out.println("nested: " + executor.execute(() -> threadName.get() + " and " + executor.execute(threadName)));
        executor.stop(false);

        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext()) {
            // The supplier returns a lambda for register(type, code), so the mapping test's
            // registration prints as "OperationInterruptedException -> ABORTED".
            context.registerBean(IExceptionMapper.class,
                    () -> (type, code) -> System.out.println(type.getSimpleName() + " -> " + code));
            context.scan(DeferredInterruptionExample.class.getPackageName());
            context.refresh();
        }
    }
}
