package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens

import androidx.compose.runtime.Composable

/**
 * Shared no-op slots for the tab row. A single stable instance lets the tab row skip indicator and
 * divider drawing without a fresh lambda per recomposition.
 */
@Suppress("ktlint:standard:annotation")
object ShopOmnoTabsSectionSingletons {
    // Tab indicator that draws nothing
    @JvmField
    val emptyTabIndicator: @Composable (List<*>) -> Unit = { }

    // Tab divider that draws nothing
    @JvmField
    val emptyTabDivider: @Composable () -> Unit = { }
}
