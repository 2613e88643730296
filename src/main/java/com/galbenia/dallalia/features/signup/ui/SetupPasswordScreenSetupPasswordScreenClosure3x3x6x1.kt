package com.galbenia.dallalia.features.signup.ui

import com.galbenia.dallalia.features.signup.ui.viewmodel.SignUpOnboardingViewModel

/**
 * Exposes the view model's re-enter password check as a () -> Boolean for the field's validation
 * hook.
 */
internal class SetupPasswordScreenSetupPasswordScreenClosure3x3x6x1(
    private val receiver: SignUpOnboardingViewModel
) : () -> Boolean {
    override fun invoke(): Boolean {
        return receiver.validateReEnterPassword()
    }
}
