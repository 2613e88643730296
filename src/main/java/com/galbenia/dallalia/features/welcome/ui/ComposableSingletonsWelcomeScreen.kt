/*
 * Holds two composable lambdas as fields of a single object. Each is created once, and the same
 * instance is reused on every recomposition instead of being rebuilt at each call site.
 */
package com.galbenia.dallalia.features.welcome.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

// Stateless composable lambdas shared by the welcome screen.
internal object ComposableSingletonsWelcomeScreen {
  /**
   * Draws the close drawable at 30 dp, tinted solid white regardless of its own colours.
   */
  val closeIcon: @Composable () -> Unit = {
    Icon(
      painter = painterResource(R.drawable.ic_close),
      contentDescription = "Close",
      modifier = Modifier.size(30.dp),
      tint = Color.White
    )
  }

  /**
   * The RowScope receiver means it can only be invoked inside a row scope, matching row-shaped
   * content slots.
   */
  val skipForNowText: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(R.string.skip_for_now),
      style = dallaLiaTypography.displaySmall
    )
  }
}
