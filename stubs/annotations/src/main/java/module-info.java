// Stand-in for the outside module com.e1c.annotations: only what this project uses.
module com.e1c.annotations {
    exports com.e1c.annotations;
}
