/*
 * Adapts SignUpViewModel.onPhoneNumberChanged to a (String) -> Unit, so each phone-number edit
 * reaches the view model unchanged.
 */
package com.galbenia.dallalia.features.signup.ui

import com.galbenia.dallalia.features.signup.ui.viewmodel.SignUpViewModel

internal class SignupPhoneNumberChangeHandler(
    private val receiver: SignUpViewModel
) : (String) -> Unit {
    override fun invoke(phoneNumber: String) {
        receiver.onPhoneNumberChanged(phoneNumber)
    }
}
