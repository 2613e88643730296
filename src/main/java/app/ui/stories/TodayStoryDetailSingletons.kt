/*
 * Holds one composable lambda that draws a slider thumb for a SliderState. It is built once as a
 * property of the object, with a fixed key and tracked set to false, so callers share that single
 * instance.
 */
package app.ui.stories

import app.util.CustomSliderDefaults

import androidx.compose.foundation.layout.offset
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import dimens.DimensionResources

/** Composable singleton lambdas of the today story detail screen; holds the slider thumb content. */
object TodayStoryDetailSingletons {
    /**
     * Runs the body unless changed has bit 16 set and bit 1 clear; in that case the else branch
     * skips to the group end.
     */
    val lambda: (SliderState, Composer, Int) -> Any? = composableLambdaInstance(
        key = -1566426893,
        tracked = false,
    ) { it: SliderState, composer: Composer, changed: Int ->
        if (composer.shouldExecute(changed and 17 != 16, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1566426893,
                    changed,
                    -1,
                    "com.galbenia.jazzworld.presentation.ui.screens.my_day.today.story_horoscope.story.child.ComposableSingletons\$TodayStoryDetailUiKt.lambda\$-1566426893.<anonymous> (TodayStoryDetailUi.kt:290)",
                )
            }
            // Draws the thumb moved 2 dp down. Its dimension argument is looked up through
            // DimensionResources during composition, so it follows the resource value rather than
            // a fixed dp.
            CustomSliderDefaults.Thumb(
                Modifier.offset(y = 2.dp),
                0L,
                DimensionResources.dimension(10, composer, 6),
                null,
                null,
                composer,
                196614,
                26,
            )
            // Closes the trace section opened above, and only while tracing is active.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
