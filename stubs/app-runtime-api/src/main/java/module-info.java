// Stand-in for the outside module com.e1c.chassis.app.runtime.api: only what this project uses.
module com.e1c.chassis.app.runtime.api {
}
