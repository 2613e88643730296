package activityhelper

import android.app.Activity
import java.lang.ref.WeakReference

/** Keeps track of the activity that brought the app to the foreground last, and how often it came up. */
class ActivityHelper private constructor() {

    private var foregroundActivity: WeakReference<Activity>? = null
    var foregroundCount: Int = 0
        private set

    fun onAppForeground(activity: Activity) {
        foregroundActivity = WeakReference(activity)
        foregroundCount++
    }

    fun foregroundActivity(): Activity? = foregroundActivity?.get()

    companion object {
        private val helper = ActivityHelper()

        @JvmStatic
        val instance: ActivityHelper
            get() = helper
    }
}
