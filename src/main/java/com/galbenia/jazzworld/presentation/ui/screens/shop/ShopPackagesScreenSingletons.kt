/*
 * Holds the packages screen's filter label as a composable lambda stored on the object, so it is
 * created once rather than on each composition.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import app.ui.theme.ThemeColors
import dimens.Dimens
import labels.ContentLabels

object ShopPackagesScreenSingletons {
  /**
   * The text size is scaled from 10 through Dimens.scaledSp, and the color comes from
   * ThemeColors.filterTextColor.
   */
  val filterLambda: @Composable () -> Unit = {
    customNormalText(
      text = stringResource(R.string.filter),
      fontSize = Dimens.scaledSp(10),
      color = ThemeColors.filterTextColor(),
      contentDescription = ContentLabels.filterLabel()
    )
  }
}
