/*
 * Renders an icon button that flips a shared Boolean state and passes the same state to
 * VisibilityIconContent, so the icon follows each click.
 */
package com.galbenia.dallalia.features.forgetPassword.ui

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/** Icon button that toggles the re-entered password visibility. */
internal class ResetPasswordReEnterVisibilityToggle(
    private val reEnterPasswordVisible: MutableState<Boolean>
): @Composable () -> Unit {

    private fun ToggleReEnterPasswordVisibilityButton(currentVisible: MutableState<Boolean>) {
        // Writes back the negation of the value it reads, so each click inverts the state.
        setReEnterPasswordVisible(currentVisible, !getReEnterPasswordVisible(currentVisible))
    }

    @Composable
    override fun invoke() {
        // remember keeps one onClick lambda across recompositions instead of making a new one each
        // time.
        val onClick: () -> Unit = remember {
            {
                ToggleReEnterPasswordVisibilityButton(reEnterPasswordVisible)
            }
        }
        IconButton(
            onClick = onClick
        ) {
            VisibilityIconContent(reEnterPasswordVisible).invoke()
        }
    }

}
