/*
 * One-off navigation events for the phone login screen: back, continue and forgot password.
 */
package com.galbenia.dallalia.features.login.ui.viewmodel

sealed class PhoneLoginNavigationEvent {
    data object NavigateBack : PhoneLoginNavigationEvent()
    data object ContinuePress : PhoneLoginNavigationEvent()
    data object ForgotPassword : PhoneLoginNavigationEvent()
}
