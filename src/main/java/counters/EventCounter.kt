package counters

import android.content.Context

/** Counts of user events kept on the device (e.g. how many times the user has signed in). */
object EventCounter {

    private const val PREFS_NAME = "event_counters"

    /** The count of sign-ins. */
    const val loginCountKey = "login_count"

    /** Adds [by] to the count under [key]; with [reset] the count starts again from [by]. */
    @JvmStatic
    fun updateCount(context: Context, key: String, by: Int, reset: Boolean) {
        val prefs = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val count = if (reset) by else prefs.getInt(key, 0) + by
        prefs.edit().putInt(key, count).apply()
    }

    @JvmStatic
    fun getCount(context: Context, key: String): Int =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(key, 0)
}
