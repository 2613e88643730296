/*
 * Suspend callback, usable as an effect body, that reads the action title from otpDialogData, maps
 * it through getOtpActionTitle with the context, and writes the result into buttonName; the scope
 * argument is not used.
 */
package com.galbenia.jazzworld.presentation.ui.screens.otpverification

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class OtpDialogActionTitleSetter(
    private val context: Context,
    private val otpDialogData: OtpUiData,
    private val buttonName: MutableState<String>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val actionTitle = otpDialogData.actionTitle()
        writeStateValue(buttonName, getOtpActionTitle(context, actionTitle))
    }
}
