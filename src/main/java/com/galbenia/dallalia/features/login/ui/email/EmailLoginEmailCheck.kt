package com.galbenia.dallalia.features.login.ui.email

import com.galbenia.dallalia.features.login.ui.viewmodel.EmailLoginViewModel

/**
 * Reference to [EmailLoginViewModel.validateEmail] on the given view model.
 */
internal class EmailLoginEmailCheck(
    private val receiver: Any
) : () -> Boolean {
    override fun invoke(): Boolean {
        // Casts the receiver and returns the view model's validation result as is.
        return (receiver as EmailLoginViewModel).validateEmail()
    }
}
