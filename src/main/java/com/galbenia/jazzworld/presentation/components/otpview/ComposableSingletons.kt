package com.galbenia.jazzworld.presentation.components.otpview

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.galbenia.jazzworld.R

/**
 * Holds the shared composable lambdas used by the SMS code view.
 *
 * @see dotsLambda
 */
object ComposableSingletons {
  /**
   * A mutable Composable lambda that draws the `ic_dots` image at 10dp x 10dp.
   */
  var `dotsLambda`: @Composable () -> Unit = {
    Image(painter = painterResource(id = R.drawable.ic_dots), contentDescription = "ssss", modifier = Modifier.width(width = 10.dp).height(height = 10.dp))
  }
}
