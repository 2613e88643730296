/*
 * Keeps three row-scoped label lambdas with hard-coded English text, one for each dialog action.
 * Each one is created once and reused wherever the field is read.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsDialogManagerKt {
  val showDialogText: @Composable RowScope.() -> Unit = {
    Text(
      text = "Show Dialog"
    )
  }

  val showErrorDialogText: @Composable RowScope.() -> Unit = {
    Text(
      text = "Show Error Dialog"
    )
  }

  val showSimpleDialogText: @Composable RowScope.() -> Unit = {
    Text(
      text = "Show Simple Dialog"
    )
  }
}
