/*
 * Keeps one shared composable lambda that draws the arrow_down_ic drawable as a white Icon; the
 * null contentDescription marks it as decorative.
 */
package com.galbenia.jazzworld.presentation.ui.screens.explore

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.galbenia.jazzworld.R

object ComposableSingletonsExplorePopupUi {
    /**
     * JvmField exposes the lambda to Java as a plain static field with no getter.
     */
    @JvmField
    val iconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.arrow_down_ic),
            contentDescription = null,
            tint = Color.White
        )
    }
}
