/*
 * Holds the whole signup screen state as one immutable value, which is replaced by copying rather
 * than changed in place.
 */
package com.galbenia.dallalia.features.signup.ui.viewmodel

import com.galbenia.dallalia.entity.CountryDialCode
import com.galbenia.dallalia.features.signup.data.model.OtpResponse
import com.galbenia.dallalia.features.signup.ui.components.SignupMode

/**
 * The defaults describe an empty, idle form in phone mode with no dial codes loaded.
 */
data class UIStateFlow(
    val isLoading: Boolean = false,
    val otp: List<String> = emptyList(),
    val apiResult: OtpResponse? = null,
    val isOTPError: Boolean = false,
    val errorMessage: String? = null,
    val phoneError: Boolean = false,
    val emailError: Boolean = false,
    val phoneNumber: String = "",
    val email: String = "",
    val dailCode: CountryDialCode? = null,
    val countryDailCodes: List<CountryDialCode> = emptyList(),
    val signupMode: SignupMode = SignupMode.PHONE
)
