package com.galbenia.dallalia.common.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Each lambda is button content for one dialog type; they differ only in label.
 */
internal object ComposableSingletonsDialogManagerKt {
  val lambda1: @Composable RowScope.() -> Unit = {
    Text(
      text = "Show Dialog"
    )
  }

  val lambda2: @Composable RowScope.() -> Unit = {
    Text(
      text = "Show Error Dialog"
    )
  }

  val lambda3: @Composable RowScope.() -> Unit = {
    Text(
      text = "Show Simple Dialog"
    )
  }
}
