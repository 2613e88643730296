/*
 * Holds a single stored composable lambda that renders SignupToggleScreen with no arguments.
 */
package com.galbenia.dallalia.features.signup.ui.components

import androidx.compose.runtime.Composable

public object ComposableSingletonsSignupToggle {
    internal val signupToggleScreen: @Composable () -> Unit = {
        SignupToggleScreen()
    }
}
