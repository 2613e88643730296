/*
 * Holds three composable lambdas, each drawing one icon tinted with the theme text color. Because
 * they are properties of a single object, each lambda is created once and the same instance can be
 * passed wherever a slot takes composable content.
 */
package com.galbenia.dallalia.features.commuity.ui.components.topbar

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color

/**
 * Shared icon contents (back, share, search) used by the community profile top bar.
 */
internal object ComposableSingletonsCommunityProfileTopBar {
  /**
   * The description comes from a string resource, so it follows the device locale.
   */
  val backArrowIcon: @Composable () -> Unit = {
    Icon(
      painter = painterResource(R.drawable.sp_ic_arrow_back),
      contentDescription = stringResource(R.string.back),
      tint = Color.textColor,
    )
  }

  /**
   * Unlike the back icon, this description is a fixed English literal.
   */
  val shareIcon: @Composable () -> Unit = {
    Icon(
      painter = painterResource(R.drawable.sp_ic_share),
      contentDescription = "Share",
      tint = Color.textColor,
    )
  }

  /**
   * This is the only icon given an explicit size, 18 dp; the other two take Icon's default size.
   */
  val searchIcon: @Composable () -> Unit = {
    Icon(
      painter = painterResource(R.drawable.ic_menu_search),
      contentDescription = "Search",
      modifier = Modifier.size(18.dp),
      tint = Color.textColor,
    )
  }
}
