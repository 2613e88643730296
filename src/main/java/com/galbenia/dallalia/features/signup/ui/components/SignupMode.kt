/*
 * Two sign-up modes, phone and email, as an enum.
 */
package com.galbenia.dallalia.features.signup.ui.components

enum class SignupMode {
    PHONE,
    EMAIL
}
