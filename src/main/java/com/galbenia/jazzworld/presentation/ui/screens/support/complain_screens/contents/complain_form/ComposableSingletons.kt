/*
 * Holds composable lambdas that draw the down-arrow drawable as a dropdown icon, tinted with the
 * theme's dropdown arrow color.
 */
package com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens.contents.complain_form

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.galbenia.jazzworld.R
import app.ui.theme.ThemeColors

object ComposableSingletons {
    /**
     * Created once when the object initializes, so every caller reuses this same lambda instance
     * across recompositions.
     */
    val lambda1: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.arrow_down),
            contentDescription = "drop_down_arrow",
            modifier = Modifier,
            tint = ThemeColors.dropdownArrowTint()
        )
    }
    /**
     * Draws the same icon and tint as lambda1.
     */
    val lambda2: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.arrow_down),
            contentDescription = "drop_down_arrow",
            modifier = Modifier,
            tint = ThemeColors.dropdownArrowTint()
        )
    }
}
