/*
 * Forwards each dial-code choice to SignUpViewModel.onDialCodeChanged as a (CountryDialCode?) ->
 * Unit. A null code is passed on as is, with no check here.
 */
package com.galbenia.dallalia.features.signup.ui

import com.galbenia.dallalia.entity.CountryDialCode
import com.galbenia.dallalia.features.signup.ui.viewmodel.SignUpViewModel

internal class SignupDialCodeChangeHandler(
    private val receiver: SignUpViewModel
) : (CountryDialCode?) -> Unit {
    override fun invoke(code: CountryDialCode?) {
        receiver.onDialCodeChanged(code)
    }
}
