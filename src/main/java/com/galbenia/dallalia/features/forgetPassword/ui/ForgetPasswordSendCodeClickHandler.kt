/*
 * Adapts the view model into a no-argument callback that calls sendVerificationCode on each
 * invocation.
 */
package com.galbenia.dallalia.features.forgetPassword.ui

import com.galbenia.dallalia.features.forgetPassword.ui.viewmodel.ForgetPasswordViewModel

internal class ForgetPasswordSendCodeClickHandler(private val viewModel: ForgetPasswordViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.sendVerificationCode()
    }
}
