/*
 * Spring component that registers OperationInterruptedException with the shared exception mapper,
 * so failures of that type are reported as StandardErrorCode.ABORTED.
 */
package com.e1c.g5rt.usermanager.deferred.interruption.internal;

import com.e1c.g5rt.usermanager.deferred.interruption.OperationInterruptedException;
import com.e1c.g5rt.usermanager.webflux.support.failures.mapping.IExceptionMapper;
import com.e1c.g5rt.usermanager.webflux.support.failures.mapping.StandardErrorCode;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("UserManager.Server.DeferredInterruptionExceptionMapping")
class DeferredInterruptionExceptionMapping implements InitializingBean {
    @Autowired
    private IExceptionMapper mapper;

    @Override
    public void afterPropertiesSet() {
        // Registration happens here, not in a constructor, because the autowired mapper is set
        // only after construction.
        mapper.register(OperationInterruptedException.class, StandardErrorCode.ABORTED);
    }
}
