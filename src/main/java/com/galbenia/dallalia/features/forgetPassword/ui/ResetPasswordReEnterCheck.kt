/*
 * Wraps the view model's re-entered password validation as a no-argument function that returns its
 * Boolean result.
 */
package com.galbenia.dallalia.features.forgetPassword.ui

import com.galbenia.dallalia.features.forgetPassword.ui.viewmodel.ResetPasswordViewModel

internal class ResetPasswordReEnterCheck(
    private val viewModel: ResetPasswordViewModel
): () -> Boolean {

    override fun invoke(): Boolean {
        return viewModel.validateReEnterPassword()
    }

}
