/*
 * Checks that scanning the package, with a recording mapper bean supplied, registers exactly one
 * mapping: OperationInterruptedException to ABORTED.
 */
package com.e1c.g5rt.usermanager.deferred.interruption;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.e1c.g5rt.usermanager.webflux.support.failures.mapping.IExceptionMapper;
import com.e1c.g5rt.usermanager.webflux.support.failures.mapping.StandardErrorCode;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class DeferredInterruptionExceptionMappingTest {
    @Test
    void contextRegistersInterruptionAsAborted() {
        Map<Class<?>, StandardErrorCode> registered = new HashMap<>();
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext()) {
            // registered::put fits register(Class, code) and drops put's return value, so a class
            // registered twice keeps only its last code.
            context.registerBean(IExceptionMapper.class, () -> registered::put);
            context.scan("com.e1c.g5rt.usermanager.deferred.interruption");
            context.refresh();
        }
        // The check runs after close; the mappings were recorded during refresh.
        assertEquals(Map.of(OperationInterruptedException.class, StandardErrorCode.ABORTED), registered);
    }
}
