package com.galbenia.dallalia.features.forgetPassword.ui

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color

// Toggles the password visibility flag and shows the matching icon
internal class ResetPasswordVisibilityToggle(private val passwordVisible: MutableState<Boolean>) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Flips the shared flag the password field reads, so the field and the icon recompose
        // together.
        IconButton(onClick = { passwordVisible.value = !passwordVisible.value }) {
            // While visible, the "visible off" icon is shown with the hide-password description.
            // While hidden, the "visible" icon is shown with the show-password description.
            Icon(
                painter = painterResource(
                    if (passwordVisible.value) R.drawable.ic_visible_off
                    else R.drawable.ic_visible
                ), contentDescription = if (passwordVisible.value) stringResource(R.string.hide_password) else stringResource(
                    R.string.show_password
                ), tint = Color.iconTint
            )
        }
    }
}
