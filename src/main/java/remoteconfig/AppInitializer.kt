package remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.concurrent.ConcurrentHashMap

/**
 * The app's remote configuration: string values by key, and the key of a pending remote action.
 * init() fetches and activates the published configuration (Firebase Remote Config); a value set
 * here stands before it. A key with no value reads null.
 */
class AppInitializer private constructor() {

    private val values = ConcurrentHashMap<String, String>()
    @Volatile
    private var pendingKey: String? = null
    @Volatile
    var isInitialized: Boolean = false
        private set

    fun init() {
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
        isInitialized = true
    }

    fun getConfigValue(key: String): String? = values[key] ?: FirebaseRemoteConfig.getInstance().getString(key).ifEmpty { null }

    fun setConfigValue(key: String, value: String?) {
        if (value == null) values.remove(key) else values[key] = value
    }

    fun setPendingKey(key: String?) {
        pendingKey = key
    }

    fun getPendingKey(): String? = pendingKey

    companion object {
        private val initializer = AppInitializer()

        @JvmStatic
        val instance: AppInitializer
            get() = initializer
    }
}
