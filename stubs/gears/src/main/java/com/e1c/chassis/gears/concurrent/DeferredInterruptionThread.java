// Stand-in for DeferredInterruptionThread of the outside module com.e1c.chassis.gears. Interruption
// stays standard: callers use only the type.
package com.e1c.chassis.gears.concurrent;

public class DeferredInterruptionThread extends Thread {
    public DeferredInterruptionThread(Runnable target, String name) {
        super(target, name);
    }
}
