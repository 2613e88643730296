package com.galbenia.dallalia.features.profile.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color

// Composable lambdas shared by the contact us screen.
internal object ComposableSingletonsContactUsScreenKt {
  // Back arrow icon of the top bar.
  internal val backArrowIcon: @Composable () -> Unit = {
    Icon(
      painter = painterResource(R.drawable.sp_ic_arrow_back),
      contentDescription = stringResource(R.string.back),
      modifier = Modifier.size(19.dp),
      tint = Color.textColor
    )
  }
}
