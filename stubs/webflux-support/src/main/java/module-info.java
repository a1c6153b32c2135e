// Stand-in for the outside module com.e1c.g5rt.usermanager.webflux.support: only what this project uses.
module com.e1c.g5rt.usermanager.webflux.support {
    exports com.e1c.g5rt.usermanager.webflux.support.failures.mapping;
}
