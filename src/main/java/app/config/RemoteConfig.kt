package app.config

import remoteconfig.AppInitializer

/**
 * The remote-configuration values the shared utilities read (safe mode, TPS caching, disclaimer,
 * analytics proxy). Values come from the app's remote configuration; a key not delivered reads null.
 */
object RemoteConfig {

    private fun value(key: String): String? = AppInitializer.instance.getConfigValue(key)

    /** Fetches and activates the published configuration (see AppInitializer.init). */
    fun initialize() = AppInitializer.instance.init()

    fun getMixpanelConfig(): String? = value("mixpanel_proxy_config")

    fun getSimosaDisclaimerResponse(): String? = value("simosa_disclaimer_message")

    fun getMediaCallSafeMode(): String? = value("media_call_safe_mode")

    fun getRemoteNOHardCodedMediaCallVersions(): String = value("no_hard_coded_media_call_versions") ?: ""

    fun getSafeModeApi(): String? = value("safe_mode_api")

    fun getDashboardTps(): String? = value("dashboard_tps_optimization")

    fun getForceApiCallVersion(): String? = value("force_api_call_version")

    /** The value delivered under [key]; null when none was delivered. */
    fun getStringConfig(key: String): String? = value(key)
}
