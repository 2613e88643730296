/*
 * Carries an OTP type plus exactly one contact channel, either phone or email.
 */
package com.galbenia.dallalia.features.signup.data.model

data class OtpRequest(
    val phone: String? = null,
    val email: String? = null,
    val otpType: String
) {
    init {
        // Throws IllegalArgumentException at construction when both fields are set or both are
        // null.
        require(
            (phone != null && email == null) ||
                    (phone == null && email != null)
        ) { "Either phone or email must be provided, but not both" }
    }
}
