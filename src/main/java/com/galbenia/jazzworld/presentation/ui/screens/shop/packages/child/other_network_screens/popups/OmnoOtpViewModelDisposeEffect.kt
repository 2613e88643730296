/*
 * A DisposableEffect body that returns a ViewModelDisposer, so disposing the effect resets the
 * view model's OTP result. The scope argument is not used.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens.popups

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpVerificationViewModel

internal class OmnoOtpViewModelDisposeEffect(
    private val otpVerificationViewModel: OtpVerificationViewModel
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(p1: DisposableEffectScope): DisposableEffectResult {
        return ViewModelDisposer(otpVerificationViewModel)
    }

}
