package com.galbenia.jazzworld.shared.services.downloadservice

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Shared state of the file download that DownloadService runs: the percentage done, the state of
 * the download, and a one-shot event when it ends (true when the file was saved).
 */
@Singleton
class DownloadManager @Inject constructor() {

    enum class DownloadState { InProgress, Failed, Completed, Ready }

    private val progress = MutableStateFlow(0)
    val downloadsFlow: StateFlow<Int> = progress.asStateFlow()

    private val state = MutableStateFlow<DownloadState?>(null)
    val bookmarksFlow: StateFlow<DownloadState?> = state.asStateFlow()

    private val finished = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val settingsFlow: SharedFlow<Boolean> = finished.asSharedFlow()

    fun onStarted() {
        progress.value = 0
        state.value = DownloadState.InProgress
    }

    fun onProgress(percent: Int) {
        progress.value = percent
    }

    fun onFinished(saved: Boolean) {
        state.value = if (saved) DownloadState.Completed else DownloadState.Failed
        finished.tryEmit(saved)
    }
}
