package app.resources

/** The number of lines a reward text may take before it is cut. */
fun defaultMaxLine(): Int = 2
