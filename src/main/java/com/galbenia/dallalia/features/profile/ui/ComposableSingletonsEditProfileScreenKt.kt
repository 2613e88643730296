package com.galbenia.dallalia.features.profile.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.R

// Composable lambdas shared by the edit profile screen.
internal object ComposableSingletonsEditProfileScreenKt {
  // Calendar icon of the date picker field.
  internal val calendarIcon: @Composable () -> Unit = {
    Icon(
      painter = painterResource(R.drawable.ic_profile_calendar),
      contentDescription = stringResource(R.string.select_date),
      modifier = Modifier.size(20.dp),
      tint = Color.Unspecified
    )
  }
}
