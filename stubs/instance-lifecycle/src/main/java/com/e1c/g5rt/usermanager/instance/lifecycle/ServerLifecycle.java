// Stand-in for ServerLifecycle of the outside module com.e1c.g5rt.usermanager.instance.lifecycle.
package com.e1c.g5rt.usermanager.instance.lifecycle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ServerLifecycle {
    public static final Logger LC_LOG = LoggerFactory.getLogger(ServerLifecycle.class);
}
