/*
 * Wraps SignUpOnboardingViewModel.validateReEnterPassword as a () -> Boolean, so callers can ask
 * on demand and get the view model's answer unchanged.
 */
package com.galbenia.dallalia.features.signup.ui

import com.galbenia.dallalia.features.signup.ui.viewmodel.SignUpOnboardingViewModel

internal class SetupPasswordReEnterCheck(
    private val receiver: SignUpOnboardingViewModel
) : () -> Boolean {
    override fun invoke(): Boolean {
        return receiver.validateReEnterPassword()
    }
}
