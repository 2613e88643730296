/*
 * Draws the password field's visibility icon as a composable function object. The shared
 * MutableState<Boolean> it is given goes through isPasswordVisible, and that answer picks both the
 * drawable and the content description, tinted with the theme's icon colour.
 */
package com.galbenia.dallalia.features.signup.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.core.ui.theme.Color

/**
 * Holds only a reference to the state. The toggle builds a fresh instance on each composition, so
 * no state lives in this object.
 */
internal class PasswordVisibilityIcon(
    private val passwordVisible: MutableState<Boolean>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Both arguments use the same condition. A true answer gives ic_visible_off with
        // hide_password, and a false one gives ic_visible with show_password.
        Icon(
            painter =
                painterResource(
                    if (isPasswordVisible(passwordVisible)) {
                        AppResources.drawable.ic_visible_off
                    } else {
                        AppResources.drawable.ic_visible
                    },
                ),
            contentDescription =
                stringResource(
                    if (isPasswordVisible(passwordVisible)) AppResources.string.hide_password else AppResources.string.show_password,
                ),
            tint = Color.iconTint,
        )
    }
}
