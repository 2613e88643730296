/*
 * Holds one shared composable lambda that draws the cross icon. The icon is labelled with the
 * localized close string and tinted with the theme's icon colour.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color

internal object ComposableSingletonsCreateAccountBottomSheetKt {
  /**
   * Stored as a val in an object, so callers reuse one lambda instance.
   */
  val closeIcon: @Composable () -> Unit = {
    Icon(
      painter = painterResource(id = R.drawable.sp_ic_cross), 
      contentDescription = stringResource(id = R.string.close), 
      tint = Color.iconTint
    )
  }
}
