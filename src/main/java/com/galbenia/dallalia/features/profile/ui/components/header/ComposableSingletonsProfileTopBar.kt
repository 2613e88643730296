/*
 * Stores the top bar's back and menu icons as composable lambda values in one object, so each
 * lambda is created once and reused.
 */
package com.galbenia.dallalia.features.profile.ui.components.header

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.galbenia.dallalia.AppResources

// Icon content shared by the profile top bar.
internal object ComposableSingletonsProfileTopBar {
    /**
     * White back arrow, labelled "Back" for accessibility services.
     */
    val backIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(AppResources.drawable.sp_ic_arrow_back),
            contentDescription = "Back",
            tint = Color.White,
        )
    }

    /**
     * The three-dot drawable is turned 90 degrees and tinted white like the back icon.
     */
    val menuIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(AppResources.drawable.ic_three_dot),
            contentDescription = "Menu",
            modifier = Modifier.rotate(90f),
            tint = Color.White,
        )
    }
}
