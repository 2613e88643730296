package remote

import java.util.concurrent.ConcurrentHashMap

/**
 * Values delivered by remote configuration, by key. A key that has not been delivered reads null,
 * so its callers fall back to their build-time value.
 */
object RemoteConfig {

    private const val KEY_SPKI_PUBLIC_KEY_POINTER = "spki_public_key_pointer"

    private val values = ConcurrentHashMap<String, String>()

    /** The pinned public-key hashes delivered remotely, as one joined string. */
    fun getSPKIPublicKeyPointerRemote(): String? = values[KEY_SPKI_PUBLIC_KEY_POINTER]
}
