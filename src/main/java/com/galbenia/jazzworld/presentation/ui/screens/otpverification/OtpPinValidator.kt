/*
 * Checks that a PIN, after trimming whitespace, is non-empty, numeric and exactly four characters.
 */
@file:JvmName("OtpPinValidator")

package com.galbenia.jazzworld.presentation.ui.screens.otpverification

import app.util.AppUtils

/**
 * ---------- OTP Validation ----------
 */
fun isValidPin(pin: String): Boolean {
    var value = pin
    if (AppUtils.isNotEmptyString(value)) {
        value = value.trim()
    }
    // Trimming comes first, so " 1234 " is checked with length 4, not 6.
    return AppUtils.isNotEmptyString(value) && AppUtils.isNumeric(value) && value.length == 4
}
