/*
 * Holds one shared composable lambda drawing the white 30 dp close icon; as a val in an object,
 * every use refers to the same lambda instance.
 */
package com.galbenia.dallalia.features.login.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.R

object ComposableSingletonsLoginScreen {
  internal val closeIcon: @Composable () -> Unit = {
      Icon(painterResource(R.drawable.ic_close),
          contentDescription = "Close", modifier = Modifier.size(30.dp), tint = Color.White)
    }
}
