/*
 * Picks an icon and a content description from one Boolean state so the two always agree, and
 * tints the icon with the theme's icon colour.
 */
package com.galbenia.dallalia.features.forgetPassword.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.core.ui.theme.Color

/** Shows the visibility icon depending on current ReEnterPassword visibility. */
internal class VisibilityIconContent(
    private val reEnterPasswordVisible: MutableState<Boolean>
): @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // A true state selects ic_visible_off, the icon for the hide action; a false state selects
        // ic_visible.
        val icon = if (getReEnterPasswordVisible(reEnterPasswordVisible)) AppResources.drawable.ic_visible_off
        else AppResources.drawable.ic_visible

        // The description uses the same test, so a true state gives the hide_password string.
        val cd = if (getReEnterPasswordVisible(reEnterPasswordVisible)) stringResource(AppResources.string.hide_password)
        else stringResource(AppResources.string.show_password)

        Icon(
            painter = painterResource(icon),
            contentDescription = cd,
            tint = Color.iconTint
        )
    }

}
