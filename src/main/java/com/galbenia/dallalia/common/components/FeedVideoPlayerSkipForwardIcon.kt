/*
 * A singleton object implements the no-argument composable function type and draws a white 28 dp
 * skip-forward icon when invoked.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.R

internal object FeedVideoPlayerSkipForwardIcon : @Composable () -> Unit {

  @Composable
  override fun invoke() {
    // The size and tint match the skip-back icon object, so the two controls look the same side by
    // side.
    Icon(
      modifier = Modifier.size(28.dp),
      painter = painterResource(id = R.drawable.ic_forward_10),
      contentDescription = "Skip forward 10 seconds",
      tint = Color.White
    )
  }
}
