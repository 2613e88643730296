package com.galbenia.dallalia.features.audioCircle.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector that sets the permission toast message from an emitted string resource id.
 */
internal class LiveAudioCirclePermissionToastCollector(
    private val context: Context,
    private val permissionToastMessage: MutableState<String>
) : FlowCollector<Int> {
    /**
     * value must be a valid string resource id, or getString throws Resources.NotFoundException.
     */
    override suspend fun emit(value: Int) {
        setPermissionToastMessage(permissionToastMessage, context.getString(value))
    }
}
