/*
 * Builds the icon button that toggles password visibility. A click flips the shared
 * MutableState<Boolean>, and PasswordVisibilityIcon draws from that same state.
 */
package com.galbenia.dallalia.features.signup.ui

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class SetupPasswordVisibilityToggle(
    private val passwordVisible: MutableState<Boolean>
) : @Composable () -> Unit {

    /**
     * Writes the negation of the current flag back through setPasswordVisible, so true becomes
     * false and false becomes true.
     */
    private fun togglePasswordVisibility(state: MutableState<Boolean>) {
        setPasswordVisible(state, !isPasswordVisible(state))
    }

    @Composable
    override fun invoke() {
        val state = passwordVisible
        // With no keys on remember, the first click lambda and its captured state are kept.
        // Callers must pass the same MutableState each time.
        IconButton(
            onClick = remember { { togglePasswordVisibility(state) } },
            content = { PasswordVisibilityIcon(passwordVisible)() },
        )
    }
}
