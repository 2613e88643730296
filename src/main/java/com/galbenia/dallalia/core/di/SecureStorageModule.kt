package com.galbenia.dallalia.core.di

import com.galbenia.dallalia.core.security.KeystoreSecureStorage
import com.galbenia.dallalia.core.security.SecureStorage

/** Binds [SecureStorage] to the keystore-backed store. */
object SecureStorageModule {
    fun provideSecureStorage(storage: KeystoreSecureStorage): SecureStorage = storage
}
