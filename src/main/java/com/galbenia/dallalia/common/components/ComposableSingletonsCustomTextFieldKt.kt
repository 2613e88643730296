/*
 * Supplies a row-scoped content lambda that shows the hard-coded, untranslated English word
 * Submit.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsCustomTextFieldKt {
  val submitText: @Composable RowScope.() -> Unit = {
    Text(
      text = "Submit"
    )
  }
}
