package com.galbenia.dallalia.features.forgetPassword.ui

import com.galbenia.dallalia.features.forgetPassword.ui.viewmodel.ResetPasswordViewModel

/** Forwards the re-entered password input to the view model. */
internal class ResetPasswordReEnterChangeHandler(
    private val viewModel: ResetPasswordViewModel
): (String) -> Unit {

    /**
     * Each call passes the full current text, not a delta, straight to the view model unchanged.
     */
    override operator fun invoke(input: String) {
        viewModel.updateReEnterPassword(input)
    }

}
