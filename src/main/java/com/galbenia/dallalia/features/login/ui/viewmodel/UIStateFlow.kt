/*
 * Immutable snapshot of the phone-login screen, which PhoneLoginViewModel replaces with copy on
 * each change; the defaults describe a blank screen with no dial codes loaded, none selected and
 * no error.
 */
package com.galbenia.dallalia.features.login.ui.viewmodel

import com.galbenia.dallalia.entity.CountryDialCode
import com.galbenia.dallalia.features.login.data.model.OtpResponse

data class UIStateFlow(
    val isLoading: Boolean = false,
    val phoneNumber: String = "",
    val apiResult: OtpResponse? = null,
    val phoneNumberError: Boolean = false,
    val errorMessage: String? = null,
    val dailCode: CountryDialCode? = null,
    val countryDailCodes: List<CountryDialCode> = emptyList(),
    val showAccountDeletedDialog: Boolean = false
)
