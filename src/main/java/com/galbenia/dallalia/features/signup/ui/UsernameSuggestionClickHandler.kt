/*
 * Passes a tapped username suggestion to the view model's updateUserName, as a one-argument
 * function.
 */
package com.galbenia.dallalia.features.signup.ui

import com.galbenia.dallalia.features.signup.ui.viewmodel.SignUpOnboardingViewModel

internal class UsernameSuggestionClickHandler(
    private val viewModel: Any?,
) : Function1<String, Unit> {
    /**
     * The cast throws unless viewModel holds a SignUpOnboardingViewModel.
     */
    override fun invoke(username: String) {
        (viewModel as SignUpOnboardingViewModel).updateUserName(username)
    }
}
