package com.galbenia.dallalia.features.audioCircle.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector that updates coHostLimitBannerMessage when a new message is emitted.
 */
internal class LiveAudioCircleCoHostLimitBannerCollector(
    private val coHostLimitBannerMessage: MutableState<String>
) : FlowCollector<String> {
    /**
     * Each emitted string replaces the banner text, so only the latest message is shown.
     */
    override suspend fun emit(value: String) {
        setCoHostLimitBannerMessage(coHostLimitBannerMessage, value)
    }
}
