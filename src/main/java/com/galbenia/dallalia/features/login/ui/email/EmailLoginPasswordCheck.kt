package com.galbenia.dallalia.features.login.ui.email

import com.galbenia.dallalia.features.login.ui.viewmodel.EmailLoginViewModel

/**
 * Reference to [EmailLoginViewModel.validatePassword] on the given view model.
 */
internal class EmailLoginPasswordCheck(
    private val receiver: Any
) : () -> Boolean {
    override fun invoke(): Boolean {
        // Returns the view model's password validation result; an incorrect receiver type fails at
        // the cast.
        return (receiver as EmailLoginViewModel).validatePassword()
    }
}
