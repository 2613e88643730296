package config

/** Values the welcome screen's update check hands back: the kind of in-app update to start. */
object Constants {
    /** An update the user must take before going on (immediate in-app update). */
    const val SPONTANEOUS = "spontaneous"

    /** An update downloaded in the background while the app is used (flexible in-app update). */
    const val FLEXIBLE = "flexible"
}
