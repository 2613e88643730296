package com.galbenia.dallalia.features.login.ui.email

import com.galbenia.dallalia.features.login.ui.viewmodel.EmailLoginViewModel

/**
 * Reference to [EmailLoginViewModel.updatePassword] on the given view model.
 */
internal class EmailLoginPasswordChangeHandler(
    private val receiver: Any
) : (String) -> Unit {
    /**
     * Casts the receiver and forwards the raw password text without modifying it.
     */
    override fun invoke(password: String) {
        (receiver as EmailLoginViewModel).updatePassword(password)
    }
}
