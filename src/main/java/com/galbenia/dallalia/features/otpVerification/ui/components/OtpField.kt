package com.galbenia.dallalia.features.otpVerification.ui.components

import androidx.compose.ui.focus.FocusRequester

/**
 * Data class equality means replacing a field's state with identical values triggers no
 * recomposition.
 */
internal data class OtpField(
    // Actual value of otp for each input field..
    val text: String,
    // Index for each text field
    val index: Int,
    val focusRequester: FocusRequester? = null
)
