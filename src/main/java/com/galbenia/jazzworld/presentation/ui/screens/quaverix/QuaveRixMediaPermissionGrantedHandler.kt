/*
 * Marks media playback permission as granted: it logs the event, then passes the shared
 * MutableState and true to updateMediaPlaybackPermission.
 */
package com.galbenia.jazzworld.presentation.ui.screens.quaverix

import androidx.compose.runtime.MutableState
import app.util.AppLogger

internal class QuaveRixMediaPermissionGrantedHandler(private val permissionState: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        AppLogger.log("TAG_SERVICE_PERMISSION", "LaunchedEffect onPermissionGranted")
        updateMediaPlaybackPermission(permissionState, true)
    }
}
