/*
 * DisposableEffect body that returns a ViewModelDisposer. Nothing runs on entry, and the view
 * model is reset only when the effect is disposed.
 */
package com.galbenia.jazzworld.presentation.ui.screens.otpverification

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

internal class OtpDialogViewModelDisposeEffect(private val otpVerificationViewModel: OtpVerificationViewModel) :
    (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(disposableEffectScope: DisposableEffectScope): DisposableEffectResult =
        ViewModelDisposer(otpVerificationViewModel)
}
