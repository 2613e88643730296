/*
 * Builds the icon button that shows or hides the re-entered password. A click flips the shared
 * MutableState<Boolean>, and the button's content draws ReEnterPasswordVisibilityIcon from that
 * same state.
 */
package com.galbenia.dallalia.features.signup.ui

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class SetupPasswordReEnterVisibilityToggle(
    private val reEnterPasswordVisible: MutableState<Boolean>
) : @Composable () -> Unit {

    /**
     * Writes the negation of the current flag back through setReEnterPasswordVisible, so true
     * becomes false and false becomes true.
     */
    private fun toggleReEnterPasswordVisibility(state: MutableState<Boolean>) {
        setReEnterPasswordVisible(state, !isReEnterPasswordVisible(state))
    }

    @Composable
    override fun invoke() {
        val state = reEnterPasswordVisible
        // remember has no keys, so the first click lambda and the state it captured are kept at
        // this call site. The same MutableState must therefore be passed on every composition.
        IconButton(
            onClick = remember { { toggleReEnterPasswordVisibility(state) } },
            content = { ReEnterPasswordVisibilityIcon(reEnterPasswordVisible)() },
        )
    }
}
