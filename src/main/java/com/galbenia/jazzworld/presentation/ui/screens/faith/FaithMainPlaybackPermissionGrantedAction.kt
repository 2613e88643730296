/*
 * Handles a granted playback permission by logging it under the service permission tag, then
 * passing true to the callback.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith

import app.util.AppLogger

class FaithMainPlaybackPermissionGrantedAction(
    private val onPermissionMediaPlayBack: (Boolean) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        AppLogger.log("TAG_SERVICE_PERMISSION", "LaunchedEffect onPermissionGranted")
        onPermissionMediaPlayBack(true)
    }
}
