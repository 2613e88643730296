/*
 * Closed set of two navigation events, so a when over them can be exhaustive.
 */
package com.galbenia.dallalia.features.otpVerification.ui.viewmodel

sealed class OTPVerificationNavigationEvent {
    data object NavigateBack : OTPVerificationNavigationEvent()
    data object ContinuePress : OTPVerificationNavigationEvent()
}
