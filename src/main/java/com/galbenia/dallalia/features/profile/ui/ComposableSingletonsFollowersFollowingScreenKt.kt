/*
 * Supplies fixed composable lambdas for the followers/following screen: top-bar and search-field
 * decorations, plus a row shown while the list loads. Each lambda is a val on a singleton object,
 * so it is built once and callers reuse the same instance on every recomposition. The loading row
 * takes a LazyItemScope receiver, so it can be passed wherever a lazy list item's content is
 * expected.
 */
package com.galbenia.dallalia.features.profile.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.LoadingIndicator
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

// Composable lambdas shared by the followers/following screen.
internal object ComposableSingletonsFollowersFollowingScreenKt {
  // Back arrow icon of the top bar.
  internal val backArrowIcon: @Composable () -> Unit = {
    Icon(
      painter = painterResource(R.drawable.sp_ic_arrow_back),
      contentDescription = "Back",
      modifier = Modifier.size(16.dp),
      tint = Color.White
    )
  }

  // Placeholder of the search field.
  internal val searchPlaceholder: @Composable () -> Unit = {
    Text(
      text = stringResource(R.string.search_users),
      style = dallaLiaTypography.labelMedium
    )
  }

  // Leading icon of the search field.
  internal val searchIcon: @Composable () -> Unit = {
    Icon(
      painter = painterResource(R.drawable.sp_ic_search),
      contentDescription = "Search",
      modifier = Modifier.size(24.dp),
      tint = Color.Unspecified
    )
  }

  // Loading item shown at the end of the list.
  internal val loadingItem: @Composable LazyItemScope.() -> Unit = {
    Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
      // The box's contentAlignment centers the indicator across the full list width, and its 16.dp
      // padding on every side keeps the indicator apart from the item above it and from the list's
      // edges.
      LoadingIndicator(size = 24.dp)
    }
  }
}
