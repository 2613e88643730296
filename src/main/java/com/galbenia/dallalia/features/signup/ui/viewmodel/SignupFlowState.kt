/*
 * Holds everything the sign-up screens show in one data class: the typed username, display name
 * and passwords, the sign-up channel and its phone or email, username availability with
 * suggestions, and a flag and message for each field's errors. Every property has a default, so a
 * new instance stands for an empty form.
 */
package com.galbenia.dallalia.features.signup.ui.viewmodel

import com.galbenia.dallalia.common.constants.SignUpType
import com.galbenia.dallalia.common.constants.UsernameAvailability

/**
 * isLoading, signupToken, userName, displayName, userNameError and displayNameError are var and
 * can change on an existing instance; all other fields change only through copy().
 */
data class SignupFlowState(
    var isLoading: Boolean = false,
    var signupToken :String = "",
    var userName: String = "",
    var displayName: String = "",
    val isSignFromPhone: SignUpType = SignUpType.PHONE,
    val phoneOrEmail : String ="",
    var userNameError : Boolean = false,
    var displayNameError: Boolean = false,
    val availability: UsernameAvailability = UsernameAvailability.EMPTY,
    val suggestions: List<String> = emptyList(),
    val password : String = "",
    val reEnterPassword : String = "",
    val passwordError: Boolean = false,
    val passwordErrorMessage :String? = null,
    val reEnterPasswordError: Boolean = false,
    val reEnterPasswordErrorMessage :String? = null,
    val errorMessage: String? = null,
    val errorMessageSignup : String? = null,
    val usernameSubmitError: String? = null,
    val isUsernameValid: Boolean = false,
    val displayNameSubmitError: Boolean = false,
    val passwordSubmitError: Boolean = false,
    val reEnterPasswordSubmitError: Boolean = false
)
