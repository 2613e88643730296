/*
 * Adapts SignUpOnboardingViewModel.updateReEnterPassword to a (String) -> Unit, so every
 * re-entered password edit is forwarded unchanged.
 */
package com.galbenia.dallalia.features.signup.ui

import com.galbenia.dallalia.features.signup.ui.viewmodel.SignUpOnboardingViewModel

internal class SetupPasswordReEnterChangeHandler(
    private val receiver: SignUpOnboardingViewModel
) : (String) -> Unit {
    override fun invoke(p1: String) {
        receiver.updateReEnterPassword(p1)
    }
}
