// Stand-in for StandardErrorCode of the outside module com.e1c.g5rt.usermanager.webflux.support.
package com.e1c.g5rt.usermanager.webflux.support.failures.mapping;

public enum StandardErrorCode {
    ABORTED
}
