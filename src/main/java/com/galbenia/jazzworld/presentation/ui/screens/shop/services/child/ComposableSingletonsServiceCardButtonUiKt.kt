/*
 * Holds composable lambdas as properties of a single object, so each lambda is built once and
 * shared. Two of them draw button labels, and the third draws a button that raises a success
 * snackbar when clicked. That button draws showButtonContent as its label, so editing that lambda
 * also changes the snackbar button.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.services.child

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.components.widgets.onSnackAction
import app.ui.theme.ThemeColors
import labels.ContentLabels

internal object ComposableSingletonsServiceCardButtonUiKt {
   /**
    * The label text comes from string resources, so it follows the app's locale, unlike the fixed
    * text in showButtonContent.
    */
   val exploreButtonContent: @Composable RowScope.() -> Unit = {
      customNormalText(
         text = stringResource(R.string.explore),
         fontSize = 14.sp,
         color = Color.White,
         fontFamily = ContentLabels.buttonFontFamily()
      )
   }

   /**
    * Only the text is passed, so size, color and font come from the defaults of customNormalText.
    */
   val showButtonContent: @Composable RowScope.() -> Unit = {
      customNormalText(text = "show")
   }

   // Button that shows a test success snackbar when clicked.
   val snackTestButton: @Composable () -> Unit = {
      Button(
         onClick = {
            onSnackAction(
               message = "show snake testing",
               backgroundColor = ThemeColors.successColor(),
               icon = R.drawable.success_icon
            )
         },
         content = showButtonContent
      )
   }
}
