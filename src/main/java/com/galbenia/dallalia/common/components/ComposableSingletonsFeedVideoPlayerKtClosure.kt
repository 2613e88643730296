package com.galbenia.dallalia.common.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.R

/**
 * A singleton object implements the composable function type itself, so it can be passed anywhere
 * a no-argument composable slot is expected.
 */
internal object ComposableSingletonsFeedVideoPlayerKtClosure : @Composable () -> Unit {

  @Composable
  override fun invoke() {
    // Draws a white 28 dp icon. Its content description is a fixed English string, so screen
    // readers hear it untranslated.
    Icon(
      modifier = Modifier.size(28.dp),
      painter = painterResource(id = R.drawable.ic_replay_10),
      contentDescription = "Skip back 10 seconds",
      tint = Color.White
    )
  }
}
