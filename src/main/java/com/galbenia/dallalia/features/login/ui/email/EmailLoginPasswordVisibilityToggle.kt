package com.galbenia.dallalia.features.login.ui.email

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color

/**
 * Trailing icon button that toggles the password visibility.
 */
internal class EmailLoginPasswordVisibilityToggle(
    private val passwordVisibleState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // Remembered so the click lambda stays the same across recompositions. It reads the state
        // when clicked, so it never goes stale.
        val onToggle = remember {
            { passwordVisibleState.value = !passwordVisibleState.value }
        }
        IconButton(onClick = onToggle) {
            // While the password is visible, this shows the visible-off icon with the
            // hide_password description; otherwise the reverse. Swapping either pair alone would
            // make the icon and its description disagree.
            Icon(
                painter = painterResource(
                    if (passwordVisibleState.value) R.drawable.ic_visible_off else R.drawable.ic_visible
                ),
                contentDescription = stringResource(
                    if (passwordVisibleState.value) R.string.hide_password else R.string.show_password
                ),
                tint = Color.iconTint
            )
        }
    }
}
