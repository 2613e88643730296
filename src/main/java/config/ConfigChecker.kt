package config

import remoteconfig.AppInitializer

/** Whether a remote-config feature switch is on ("true" or "1" in the app's config values). */
object ConfigChecker {
    fun isEnabled(key: String): Boolean {
        val value = AppInitializer.instance.getConfigValue(key)
        return value.equals("true", ignoreCase = true) || value == "1"
    }
}
