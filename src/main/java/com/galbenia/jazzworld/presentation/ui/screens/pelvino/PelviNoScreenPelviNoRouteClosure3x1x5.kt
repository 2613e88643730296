package com.galbenia.jazzworld.presentation.ui.screens.pelvino

import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpDialogData

internal class PelviNoScreenPelviNoRouteClosure3x1x5(
    private val viewmodel: PelviNoViewModel
) : (OtpDialogData) -> Unit {

    /**
     * Closes the OTP dialog by storing a copy of the given data with showOtpDialog set to false.
     */
    override fun invoke(otpData: OtpDialogData) {
        viewmodel.setOtpDialogData(
            otpData.copy(
                showOtpDialog = false
            )
        )
    }
}
