/*
 * Returns the view model's validateUsername result as a no-argument Boolean function.
 */
package com.galbenia.dallalia.features.signup.ui

import com.galbenia.dallalia.features.signup.ui.viewmodel.SignUpOnboardingViewModel

internal class UsernameValidityCheck(
    private val viewModel: Any?,
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        // The cast throws unless viewModel is a SignUpOnboardingViewModel.
        return (viewModel as SignUpOnboardingViewModel).validateUsername()
    }
}
