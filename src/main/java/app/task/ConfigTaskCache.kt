package app.task

import android.os.Build
import com.clevertap.android.sdk.CleverTapInstanceConfig
import java.util.concurrent.ConcurrentHashMap

object ConfigTaskCache {
    private val tasks = ConcurrentHashMap<String, ConfigTask>()

    // computeIfAbsent needs API 24; older versions fall back to get and putIfAbsent, which may create a task that is then discarded
    @JvmStatic
    fun getTask(config: CleverTapInstanceConfig?): ConfigTask {
        if (config == null) {
            throw IllegalArgumentException("Can't create task for null config")
        }
        val key = config.f()
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tasks.computeIfAbsent(key) { ConfigTask(config) }
        } else {
            // Fallback for devices below API 24
            tasks.getOrElse(key) {
                val task = ConfigTask(config)
                // putIfAbsent returns the task another thread stored first, so every caller shares
                // one ConfigTask per key and the locally built one is dropped.
                tasks.putIfAbsent(key, task) ?: task
            }
        }
    }
}
