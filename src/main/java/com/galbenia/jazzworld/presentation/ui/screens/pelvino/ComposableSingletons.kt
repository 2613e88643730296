/*
 * Keeps a single shared do-nothing composable lambda, created once, so every caller reuses the
 * same instance.
 */
package com.galbenia.jazzworld.presentation.ui.screens.pelvino

import androidx.compose.runtime.Composable

object ComposableSingletons {
    /** Empty composable content. */
    val emptyContent: @Composable () -> Unit = {}
}
