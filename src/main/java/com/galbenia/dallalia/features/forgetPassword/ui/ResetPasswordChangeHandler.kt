/*
 * Adapts an untyped view-model reference into a (String) -> Unit callback that casts it and passes
 * each password to updatePassword.
 */
package com.galbenia.dallalia.features.forgetPassword.ui

import com.galbenia.dallalia.features.forgetPassword.ui.viewmodel.ResetPasswordViewModel

// Bound reference to ResetPasswordViewModel.updatePassword
internal class ResetPasswordChangeHandler(private val viewModel: Any?) : (String) -> Unit {
    override fun invoke(password: String) {
        (viewModel as ResetPasswordViewModel).updatePassword(password)
    }
}
