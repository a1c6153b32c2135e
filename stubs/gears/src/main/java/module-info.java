// Stand-in for the outside module com.e1c.chassis.gears: only what this project uses.
module com.e1c.chassis.gears {
    requires org.slf4j;

    exports com.e1c.chassis.gears.concurrent;
}
