package com.galbenia.jazzworld.config

import remoteconfig.AppInitializer

/**
 * Values of the app's remote configuration by key (the cricket screens read the cricket data
 * service's address "baseUrl" and key "Authorization"); a key with no value reads null.
 */
object AppConfig {
    @JvmStatic
    fun getValue(key: String): String? = AppInitializer.instance.getConfigValue(key)
}
