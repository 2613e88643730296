package keys

import remoteconfig.AppInitializer

/**
 * Reads remote-config values by key for the screens (e.g. "islamicDateConfig"). init(), called by
 * the splash screen, makes sure the remote configuration is initialised first.
 */
object KeyLookup {

    @JvmStatic
    fun init() {
        if (!AppInitializer.instance.isInitialized) AppInitializer.instance.init()
    }

    @JvmStatic
    fun lookup(name: String): String? = AppInitializer.instance.getConfigValue(name)
}
