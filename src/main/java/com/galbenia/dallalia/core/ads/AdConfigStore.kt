package com.galbenia.dallalia.core.ads

import com.galbenia.dallalia.core.ads.domain.GetAdConfigUseCase
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * SDK-level ad-config store. Exposes the current [AdConfig] (null until one is set).
 */
@Singleton
class AdConfigStore @Inject constructor(
    private val getAdConfigUseCase: GetAdConfigUseCase,
) {
    /**
     * The config stays null until something sets it, so consumers must handle the no-config case.
     */
    private val _config = MutableStateFlow<AdConfig?>(null)
    val config: StateFlow<AdConfig?> = _config

    /**
     * Currently a no-op; the stored config is left unchanged.
     */
    suspend fun refresh(platform: String = PLATFORM_ANDROID) {
    }

    companion object {
        private const val TAG = "AdConfigStore"
        const val PLATFORM_ANDROID = "android"
    }
}
