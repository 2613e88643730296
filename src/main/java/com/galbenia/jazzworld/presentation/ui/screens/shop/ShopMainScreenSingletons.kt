/*
 * Holds the shop screen's toolbar title as a stored composable lambda that shows the localized
 * shop string with the toolbar content description.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.galbenia.jazzworld.R
import app.widgets.CustomToolBarText
import labels.ContentLabels

object ShopMainScreenSingletons {
  val shopMainLambda: @Composable () -> Unit = {
    CustomToolBarText(text = stringResource(R.string.shop), contentDescription = ContentLabels.toolbarLabel())
  }
}
