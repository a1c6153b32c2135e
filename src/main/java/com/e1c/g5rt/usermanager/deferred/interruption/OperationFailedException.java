/*
 * Unchecked exception the executor throws when a pooled task fails with a throwable that is not a
 * RuntimeException.
 */
package com.e1c.g5rt.usermanager.deferred.interruption;

public class OperationFailedException extends RuntimeException {
    public OperationFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
