package com.galbenia.dallalia.core.security

import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

/** A random id for this installation, made once and kept in [SecureStorage]. */
@Singleton
class DeviceIdProvider @Inject constructor(private val secureStorage: SecureStorage) {

    fun get(): String? = secureStorage.get(KEY)

    fun getOrCreate(): String = get() ?: UUID.randomUUID().toString().also { secureStorage.save(KEY, it) }

    private companion object {
        const val KEY = "deviceId"
    }
}
