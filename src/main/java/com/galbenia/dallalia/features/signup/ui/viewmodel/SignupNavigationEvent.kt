/*
 * Defines the two navigation events of sign-up: going back and continuing.
 */
package com.galbenia.dallalia.features.signup.ui.viewmodel

sealed class SignupNavigationEvent {
    data object NavigateBack : SignupNavigationEvent()
    data object ContinuePress : SignupNavigationEvent()
}
