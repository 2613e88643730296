package app.util

/** Constants the shared utilities and feed requests use. */
object AppConstants {
    /** The platform name sent to the servers. */
    const val androidKey = "android"

    /** The ids the faith screens give the five daily prayers. */
    object PrayerNames {
        const val fajar = "fajar"
        const val zuhr = "zuhr"
        const val asar = "asar"
        const val maghrib = "maghrib"
        const val isha = "isha"
    }

    /** The fiqah prayer times follow when the user has chosen none. */
    object Hanfia {
        const val hanfia = "Hanfia"
    }
}
