/*
 * Holds the email login screen's state as one immutable value. It starts with empty fields, no
 * result and every flag false, so each change means a new instance, for example through copy.
 */
package com.galbenia.dallalia.features.login.ui.viewmodel

import com.galbenia.dallalia.features.login.data.model.EmailLoginResponse

data class EmailLoginUIStateFlow(
    val isLoading: Boolean = false,
    val email: String = "",
    val password: String = "",
    val apiResult: EmailLoginResponse? = null,
    val isOTPError : Boolean = false,
    val errorMessage: String? = null,
    val passwordError: Boolean = false,
    val emailError: Boolean = false,
    val showAccountDeletedDialog: Boolean = false
)
