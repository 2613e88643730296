/*
 * Caches each non-null mini player info on the model. Null emissions keep the previous value, so
 * the reconnect collectors can still use it.
 */
package com.galbenia.dallalia.features.main.ui

import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.MiniPlayerInfo
import kotlinx.coroutines.flow.FlowCollector

internal class MainScreenViewModelMiniPlayerInfoCacheCollector(private val model: MainScreenViewModel) :
    FlowCollector<MiniPlayerInfo?> {
    override suspend fun emit(value: MiniPlayerInfo?) {
        if (value != null) {
            model.lastMiniPlayerInfo = value
        }
    }
}
