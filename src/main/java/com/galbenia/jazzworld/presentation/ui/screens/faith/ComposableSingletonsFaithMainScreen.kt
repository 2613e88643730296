/*
 * Holds one composable lazy-list item lambda that emits a CustomSpacer of height 40, reused
 * wherever the field is read.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import app.widgets.CustomSpacer

object ComposableSingletonsFaithMainScreen {
    @JvmField
    val itemLambda: @Composable LazyItemScope.() -> Unit = {
        CustomSpacer(height = 40)
    }
}
