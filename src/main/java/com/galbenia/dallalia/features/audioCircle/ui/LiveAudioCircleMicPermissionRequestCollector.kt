/*
 * Handles each emitted Unit by flagging a pending unmute and then launching the RECORD_AUDIO
 * permission request through the given launcher.
 */
package com.galbenia.dallalia.features.audioCircle.ui

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class LiveAudioCircleMicPermissionRequestCollector(
    private val permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val pendingUnmuteAfterPermission: MutableState<Boolean>
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // Set first so the flag is already true when the permission result arrives.
        setPendingUnmuteAfterPermission(pendingUnmuteAfterPermission, true)
        permissionLauncher.launch("android.permission.RECORD_AUDIO")
    }
}
