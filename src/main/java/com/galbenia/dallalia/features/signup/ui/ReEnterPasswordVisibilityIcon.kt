/*
 * Draws the re-entered password field's visibility icon as a composable function object. The
 * shared MutableState<Boolean> goes through isReEnterPasswordVisible, and that answer chooses both
 * the drawable and the content description, with the theme's icon tint.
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
 * Keeps only the state reference. The re-enter toggle creates a new instance on every composition.
 */
internal class ReEnterPasswordVisibilityIcon(
    private val reEnterPasswordVisible: MutableState<Boolean>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The same condition drives both arguments. True pairs ic_visible_off with hide_password,
        // and false pairs ic_visible with show_password.
        Icon(
            painter = painterResource(
                if (isReEnterPasswordVisible(reEnterPasswordVisible)) {
                    AppResources.drawable.ic_visible_off
                } else {
                    AppResources.drawable.ic_visible
                },
            ),
            contentDescription = stringResource(
                if (isReEnterPasswordVisible(reEnterPasswordVisible)) AppResources.string.hide_password else AppResources.string.show_password,
            ),
            tint = Color.iconTint,
        )
    }
}
