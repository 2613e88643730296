package com.galbenia.dallalia.core.security

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.inject.Inject
import javax.inject.Singleton

/**
 * [SecureStorage] in the app's private preferences, each value sealed with an AES-GCM key held in
 * the Android keystore. Where the device has no keystore the value is kept in the private
 * preferences as it is.
 */
@Singleton
class KeystoreSecureStorage @Inject constructor(context: Context) : SecureStorage {

    private val prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    private val key: SecretKey? by lazy {
        runCatching {
            val ks = KeyStore.getInstance(KEYSTORE).apply { load(null) }
            (ks.getKey(ALIAS, null) as? SecretKey) ?: KeyGenerator
                .getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE)
                .apply {
                    init(
                        KeyGenParameterSpec.Builder(
                            ALIAS,
                            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT,
                        )
                            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                            .build()
                    )
                }
                .generateKey()
        }.getOrNull()
    }

    override fun save(key: String, value: String) {
        prefs.edit().putString(key, seal(value)).apply()
    }

    override fun get(key: String): String? = prefs.getString(key, null)?.let { open(it) }

    override fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }

    override fun contains(key: String): Boolean = prefs.contains(key)

    private fun seal(value: String): String {
        val k = key ?: return PLAIN + value
        val cipher = Cipher.getInstance(TRANSFORMATION).apply { init(Cipher.ENCRYPT_MODE, k) }
        val sealed = cipher.iv + cipher.doFinal(value.toByteArray(Charsets.UTF_8))
        return SEALED + Base64.encodeToString(sealed, Base64.NO_WRAP)
    }

    private fun open(stored: String): String? = when {
        stored.startsWith(PLAIN) -> stored.removePrefix(PLAIN)
        stored.startsWith(SEALED) -> runCatching {
            val bytes = Base64.decode(stored.removePrefix(SEALED), Base64.NO_WRAP)
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, bytes, 0, IV_SIZE))
            String(cipher.doFinal(bytes, IV_SIZE, bytes.size - IV_SIZE), Charsets.UTF_8)
        }.getOrNull()
        else -> null
    }

    private companion object {
        const val PREFS = "dallalia_secure_storage"
        const val KEYSTORE = "AndroidKeyStore"
        const val ALIAS = "dallalia_secure_storage_key"
        const val TRANSFORMATION = "AES/GCM/NoPadding"
        const val IV_SIZE = 12
        const val PLAIN = "p:"
        const val SEALED = "s:"
    }
}
