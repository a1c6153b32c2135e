/*
 * Unchecked exception signalling that waiting for, or finishing, an executed block was interrupted
 * or cancelled.
 */
package com.e1c.g5rt.usermanager.deferred.interruption;

public class OperationInterruptedException extends RuntimeException {
    public OperationInterruptedException(String message, Throwable cause) {
        super(message, cause);
    }
}
