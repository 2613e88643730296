package com.galbenia.dallalia.features.login.ui.email

import com.galbenia.dallalia.features.login.ui.viewmodel.EmailLoginViewModel

/**
 * Reference to [EmailLoginViewModel.updateEmail] on the given view model.
 */
internal class EmailLoginEmailChangeHandler(
    private val receiver: Any
) : (String) -> Unit {
    /**
     * The receiver is typed Any, so a receiver that is not an EmailLoginViewModel throws
     * ClassCastException here.
     */
    override fun invoke(email: String) {
        (receiver as EmailLoginViewModel).updateEmail(email)
    }
}
