/*
 * Holds shared composable lambdas for slider slots, so each use gets the same lambda instances.
 */
package faith.widgets

import app.util.CustomSliderDefaults
import dimens.scaledDp
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object StoriesComposableSingletons {
    /**
     * Fills a slider slot that should draw nothing.
     */
    val emptyContentLambda: @Composable (SliderState) -> Unit = { _ ->}
    /**
     * Draws a 3-unit track over 0–100 in translucent white, with a green second colour.
     */
    val sliderLambda: @Composable (SliderState) -> Unit =
        { sliderState->
            CustomSliderDefaults.Track(
                        0f..100f, sliderState,
                        color = Color.White.copy(alpha = 0.3f),
                        color2 = Color(0xFF6AE88C),
                        height = scaledDp(3)
                    )
        }
}
