package remote

import remoteconfig.AppInitializer

/**
 * Reads the values delivered by remote configuration (held by AppInitializer). A key that has not
 * been delivered reads null, so its callers fall back to their build-time value.
 */
object RemoteConfig {

    private const val KEY_SPKI_PUBLIC_KEY_POINTER = "spki_public_key_pointer"

    /** The pinned public-key hashes delivered remotely, as one joined string. */
    fun getSPKIPublicKeyPointerRemote(): String? =
        AppInitializer.instance.getConfigValue(KEY_SPKI_PUBLIC_KEY_POINTER)
}
