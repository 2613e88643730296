/*
 * Wraps a managed activity result launcher as a plain function of IntentSenderRequest.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs.qibla

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest

/**
 * Launches the given intent sender request through the settings result launcher.
 */
internal class QiblaLocationSettingLauncher(
    private val settingResultRequest: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
) : (IntentSenderRequest) -> Unit {
    override fun invoke(intentSenderRequest: IntentSenderRequest) {
        // The outcome reaches the callback the launcher was registered with, not this caller.
        settingResultRequest.launch(intentSenderRequest)
    }
}
