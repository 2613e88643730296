/*
 * A no-argument callback that runs the dismiss action first, then passes false to setCopied with
 * its copyState, the opposite of the copy callback.
 */
package com.galbenia.jazzworld.presentation.dialog.sim_success

import androidx.compose.runtime.MutableState

internal class GetSimSuccessDialogGetSimSuccessDialogClosure2x1x1x1x2x1(
    private val onDisMiss: () -> Unit,
    private val copyState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        onDisMiss()
        setCopied(copyState, false)
    }
}
