// Stand-in for IExceptionMapper of the outside module com.e1c.g5rt.usermanager.webflux.support. The
// application that builds the Spring context hands in its implementation as a bean.
package com.e1c.g5rt.usermanager.webflux.support.failures.mapping;

public interface IExceptionMapper {
    /**
     * Maps exceptions of the given class to the given error code.
     */
    void register(Class<? extends Throwable> exceptionClass, StandardErrorCode code);
}
