/*
 * Forwards each typed username to the view model's updateUserName, as a one-argument function.
 */
package com.galbenia.dallalia.features.signup.ui

import com.galbenia.dallalia.features.signup.ui.viewmodel.SignUpOnboardingViewModel

internal class UsernameChangeHandler(
    private val viewModel: Any?,
) : Function1<String, Unit> {
    /**
     * A null or non-view-model value makes this cast throw.
     */
    override fun invoke(username: String) {
        (viewModel as SignUpOnboardingViewModel).updateUserName(username)
    }
}
