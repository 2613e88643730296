/*
 * A no-argument callback that copies the response's order id to the clipboard, then passes true to
 * setCopied with its copyState.
 */
package com.galbenia.jazzworld.presentation.dialog.sim_success

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString

import com.galbenia.jazzworld.data.appmodels.jazzredx.JazRedXResponse

internal class GetSimSuccessDialogGetSimSuccessDialogClosure2x1x1x1x1x1(
    private val clipboardManager: ClipboardManager,
    private val newSimData: JazRedXResponse?,
    private val copyState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // If the response, its data or its order id is null, an empty string is still written to
        // the clipboard.
        clipboardManager.setText(AnnotatedString(newSimData?.data?.orderId ?: ""))
        setCopied(copyState, true)
    }
}
