/*
 * Holds signup details: username, full name and token are required, while email, phone and
 * password default to null.
 */
package com.galbenia.dallalia.features.signup.data.model

data class SignupRequest(
    val username: String,
    val fullName: String,
    val signupToken: String,
    val email: String? = null,
    val phone: String? = null,
    val password: String? = null
) {
    init {
        // Exactly one of phone or email must be non-null, and password is not checked.
        require(
            (phone != null && email == null) ||
                    (phone == null && email != null)
        ) { "Either phone or email must be provided, but not both" }
    }
}
