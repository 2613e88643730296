/*
 * Holds ready-made composable lambdas for a bundle screen: a slider thumb, the label of a
 * subscribe button and a centred header with the bundle name. Each is stored as a value rather
 * than declared as a function, so callers can pass it straight into a composable slot without
 * wrapping it.
 */
package app.calvivo.content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galbenia.jazzworld.R
import dimens.DimensionResources
import app.ui.theme.ColorPalette
import app.util.CustomSliderDefaults
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText

internal object CustomBundleUiComposables {
    // Thumb drawn on the bundle slider.
    val sliderThumb: @Composable (SliderState) -> Unit = {
        CustomSliderDefaults.drawThumb(
            modifier = Modifier.offset(y = 2.dp),
            color = ColorPalette.sliderThumbColor,
            size = DimensionResources.dp(10)
        )
    }

    /**
     * The RowScope receiver lets this lambda fill slots that take row content, such as a Material
     * Button's content, and the label is drawn with underline turned off.
     */
    val subscribeButtonContent: @Composable RowScope.() -> Unit = {
        customBoldText(
            text = stringResource(R.string.subscribe_title),
            fontSize = DimensionResources.sp(14),
            underline = false
        )
    }

    val bundleNameHeader: @Composable () -> Unit = {
        Row(
            modifier = Modifier.background(Color.Transparent).fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // Equal 30-wide spacers on both sides keep the text centred by Arrangement.Center
            // while leaving a gap at each edge.
            CustomSpacer(width = 30)
            normalText(
                text = stringResource(R.string.bundle_name),
                fontColor = Color.White
            )
            CustomSpacer(width = 30)
        }
    }
}
