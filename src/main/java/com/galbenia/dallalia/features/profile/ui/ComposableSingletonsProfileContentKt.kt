/*
 * Holds ready-made composable lambdas for the profile screen: a white back-arrow icon, a spacer
 * and loading indicators for lazy-list items. Each is a val, so a single instance is kept and
 * reused.
 */
package com.galbenia.dallalia.features.profile.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.LoadingIndicator

public object ComposableSingletonsProfileContentKt {
  internal val lambda_1: @Composable () -> Unit = {
    Icon(painter = painterResource(R.drawable.sp_ic_arrow_back), contentDescription =
        "Back", tint = Color.White)
  }

  /**
   * Draws the same icon as lambda_1.
   */
  internal val lambda_2: @Composable () -> Unit = {
    Icon(painter = painterResource(R.drawable.sp_ic_arrow_back), contentDescription =
        "Back", tint = Color.White)
  }

  /**
   * The LazyItemScope receiver lets this be passed directly as the body of a lazy-list item.
   */
  internal val lambda_3: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(30.dp))
  }

  /**
   * Box is full width with 32dp of padding above and below, so the centered indicator takes at
   * least 64dp of height plus its own size.
   */
  internal val lambda_4: @Composable LazyItemScope.() -> Unit = {
    Box(modifier = Modifier.fillMaxWidth().padding(vertical = 32.dp), contentAlignment =
        Alignment.Center) {
      LoadingIndicator()
    }
  }

  /**
   * Padding here is 16dp on every side, which halves the vertical space of lambda_4 to 32dp plus
   * the indicator.
   */
  internal val lambda_5: @Composable LazyItemScope.() -> Unit = {
    Box(modifier = Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
      LoadingIndicator()
    }
  }
}
