/*
 * Acts as an (OtpUiData) -> Unit callback that closes the OTP dialog by handing the view model a
 * copy of the given data with isOpen set to false.
 */
package com.galbenia.jazzworld.presentation.ui.screens.pelvino

import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpUiData

internal class PelviNoOtpDialogCloseAction(
    private val viewmodel: PelviNoViewModel
) : (OtpUiData) -> Unit {

    override fun invoke(otpData: OtpUiData) {
        viewmodel.updateOtpUiData(
            otpData.copy(
                isOpen = false
            )
        )
    }
}
