// Stand-in for the outside module com.e1c.jcip.annotations: only what this project uses.
module com.e1c.jcip.annotations {
}
