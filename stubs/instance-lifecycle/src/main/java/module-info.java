// Stand-in for the outside module com.e1c.g5rt.usermanager.instance.lifecycle: only what this project uses.
module com.e1c.g5rt.usermanager.instance.lifecycle {
    requires transitive org.slf4j;

    exports com.e1c.g5rt.usermanager.instance.lifecycle;
}
