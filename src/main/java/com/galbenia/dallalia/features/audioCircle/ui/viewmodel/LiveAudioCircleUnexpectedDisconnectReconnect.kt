package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import kotlinx.coroutines.CoroutineScope

internal class LiveAudioCircleUnexpectedDisconnectReconnect(
    private val viewModel: LiveAudioCircleViewModel
) : suspend (CoroutineScope) -> Unit {
    /**
     * Runs a reconnect tagged as an unexpected disconnect; the given scope is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) { viewModel.attemptReconnect("unexpected-disconnect") }
}
