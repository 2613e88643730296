package app.util

/** Constants the shared utilities and feed requests use. */
object AppConstants {
    /** The platform name sent to the servers. */
    const val androidKey = "android"
    /** The value 3 as sent in requests (the gender of a profile that gives none). */
    const val keyThree = "3"
}
