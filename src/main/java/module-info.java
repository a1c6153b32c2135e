/**
 * Declares a module that exports only the executor API package. The implementation package stays
 * unexported but is opened reflectively to the Spring modules, so the mapping component can be
 * instantiated and autowired.
 */
module com.e1c.g5rt.usermanager.deferred.interruption {
    requires com.e1c.g5rt.usermanager.instance.lifecycle;
    requires com.e1c.g5rt.usermanager.webflux.support;

    requires transitive com.e1c.annotations;
    requires transitive com.e1c.jcip.annotations;
    requires com.e1c.chassis.app.lifecycle.api;
    requires transitive com.e1c.chassis.app.runtime.api;
    requires com.e1c.chassis.gears;
    requires spring.beans;
    requires spring.context;
    requires spring.core;
    requires org.slf4j;

    exports com.e1c.g5rt.usermanager.deferred.interruption;
    opens com.e1c.g5rt.usermanager.deferred.interruption.internal
        to spring.context, spring.beans, spring.core;
}
