/*
 * Holds one shared composable lambda with an empty body, usable as column content that draws
 * nothing.
 */
package com.galbenia.jazzworld.presentation.ui.screens.golootlo.popups

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

@Suppress("EMPTY_FUNCTION_BLOCK")
internal object ComposableSingletons {
  // Empty card content
  private var composableLambda: @Composable ColumnScope.() -> Unit = {
  }

  /**
   * Returns the same instance on each call, since the private field is only set by its
   * initializer.
   */
  public fun getComposableLambda(): @Composable ColumnScope.() -> Unit = composableLambda
}
