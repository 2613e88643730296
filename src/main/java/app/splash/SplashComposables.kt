/*
 * Holds one composable lambda that paints the splash image behind a centered column, cropped to
 * fill the whole screen. It is kept as a value so that a caller such as a Surface can pass it
 * directly as its content slot.
 */
package app.splash

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.R

object SplashComposables {
    // Splash background filling the screen, with its content centered
    val splashLambda: @Composable () -> Unit = {
        val modifier = Modifier.fillMaxSize()
        val painterResource = painterResource(R.drawable.ic_app_background_main_splash)
        val contentScale = ContentScale.Crop
        val modifier2 = modifier.paint(
            painterResource,
            contentScale = contentScale
        )
        val verticalArrangement = Arrangement.Center
        Column(
            modifier = modifier2,
            verticalArrangement = verticalArrangement,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The spacer is the column's only child, so the screen shows little besides the
            // painted background.
            CustomSpacer(height = 5)
        }
    }
}
