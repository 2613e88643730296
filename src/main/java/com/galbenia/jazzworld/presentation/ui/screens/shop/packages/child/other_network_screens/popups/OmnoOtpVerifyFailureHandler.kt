/*
 * Handles a failed OTP check. It hides the progress dialog, marks the code incomplete, leaves the
 * field uncleared, shows the message in an error snackbar and raises the error flag.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens.popups

import androidx.compose.runtime.MutableState

import com.galbenia.jazzworld.presentation.components.widgets.showSnackBar
import app.ui.theme.ThemeColors

internal class OmnoOtpVerifyFailureHandler(
    private val showProgressDialog: MutableState<Boolean>,
    private val isSmsCodeSatus: MutableState<Boolean>,
    private val clearOtpCode: MutableState<Boolean>,
    private val isError: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(it: String) {
        showProgressDialog.value = false
        isSmsCodeSatus.value = false
        clearOtpCode.value = false
        showSnackBar(message = it, color = ThemeColors.errorColor())
        // Typing fewer than four characters lowers this flag again in MpinOmnoValueChangeHandler.
        isError.value = true
    }
}
