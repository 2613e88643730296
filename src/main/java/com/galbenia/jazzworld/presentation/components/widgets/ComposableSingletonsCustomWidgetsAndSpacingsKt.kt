package com.galbenia.jazzworld.presentation.components.widgets

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.utils.iconModifier

/**
 * Shared composable lambdas used by the custom widgets.
 */
@Suppress("PropertyName")
object ComposableSingletonsCustomWidgetsAndSpacingsKt {
    /**
     * Empty composable content.
     */
    @JvmStatic
    val emptyContentA: @Composable () -> Unit = {}

    /**
     * Empty composable content.
     */
    @JvmStatic
    val emptyContentB: @Composable () -> Unit = {}


    /**
     * A Back Button arrow Icon with ID R.drawable.ic_back_black
     */
    @JvmStatic
    val backIconContent: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_back_black),
            null,
            Modifier.iconModifier(),
            Color.Black
        )
    }
}
