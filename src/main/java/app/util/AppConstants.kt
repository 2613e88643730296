package app.util

/** Constants the shared utilities and feed requests use. */
object AppConstants {
    /** The platform name sent to the servers. */
    const val androidKey = "android"
}
