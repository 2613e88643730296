package com.galbenia.dallalia.core.config

import com.galbenia.dallalia.core.security.SecureStorage

object SdkBuildFlags {
    /**
     * Compile-time feature flag — false by default. Set to true to allow email OTP flows
     * (login/register).
     */
    const val SHOW_EMAIL_AUTH = false

    @Volatile
    private var _storage: SecureStorage? = null

    /**
     * When true the app behaves as a standalone application.
     * When false (default) it behaves as an embedded SDK inside a host application.
     * Persisted in SecureStorage under key "isStandaloneApp" once init() has been called.
     */
    @Volatile
    var isStandaloneApp: Boolean = false
        set(value) {
            // The value is set in memory even before init(); it is only persisted once a storage
            // has been attached.
            field = value
            _storage?.save("isStandaloneApp", value.toString())
        }

    /** Same as [isStandaloneApp], for the callers that ask it as a call. */
    @JvmName("isStandaloneAppNow")
    fun isStandaloneApp(): Boolean = isStandaloneApp

    /** Loads the stored flag, or stores the current value if none was saved yet. */
    fun init(secureStorage: SecureStorage) {
        // Storage is attached first, so the setter call below also writes back the value it just
        // read.
        _storage = secureStorage
        val stored = secureStorage.get("isStandaloneApp")
        if (stored != null) {
            isStandaloneApp = stored.toBoolean()
        } else {
            // With nothing stored, the current in-memory value, false unless set earlier, becomes
            // the persisted default.
            secureStorage.save("isStandaloneApp", isStandaloneApp.toString())
        }
    }
}
