/*
 * Adapts the view model into a (String) -> Unit callback, forwarding each email edit to
 * onEmailChanged.
 */
package com.galbenia.dallalia.features.forgetPassword.ui

import com.galbenia.dallalia.features.forgetPassword.ui.viewmodel.ForgetPasswordViewModel

internal class ForgetPasswordEmailChangeHandler(private val viewModel: ForgetPasswordViewModel) : (String) -> Unit {
    override fun invoke(email: String) {
        viewModel.onEmailChanged(email)
    }
}
