/*
 * Holds two composable lambdas, each built once, for slider slots of a stories screen. The first
 * only opens and closes a trace section and draws nothing. The second draws the slider track
 * through CustomSliderDefaults.drawTrack with a 0 to 100 range, a thickness from
 * DimensionResources and fixed active and inactive colors.
 */
package app.faith.fitrana

import D8.CustomSliderDefaults
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import dimens.DimensionResources

object ComposableSingletons {
    /**
     * Because it is stored in an object, every use shares this one instance.
     */
    val slidersLambdaOne: Function3<SliderState, Composer, Int, Any?> =
        composableLambdaInstance(-1220222195, false) { it: SliderState, composer: Composer, changed: Int ->
            if (composer.shouldExecute((changed and 17) != 16, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1220222195,
                        changed,
                        -1,
                        "com.galbenia.jazzworld.presentation.ui.screens.faith.revamp.screens.ComposableSingletons\$IslamicStoriesScreenKt.lambda\$-1220222195.<anonymous> (IslamicStoriesScreen.kt:764)"
                    )
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }

    val slidersLambdaTwo: Function3<SliderState, Composer, Int, Any?> =
        composableLambdaInstance(940334350, false) { sliderState: SliderState, composer: Composer, changed: Int ->
            var dirty = changed
            if ((dirty and 6) == 0) {
                // Bit 8 selects instance comparison over equality comparison
                val stateChanged = if ((dirty and 8) == 0) {
                    composer.changed(sliderState)
                } else {
                    composer.changedInstance(sliderState)
                }
                // 4 marks the slider state as changed and 2 marks it as unchanged for the check
                // below.
                dirty = dirty or if (stateChanged) 4 else 2
            }
            // With changed = 0 and an unchanged state, dirty is 2, and 2 and 19 is not 18, so the
            // track is drawn.
            if (composer.shouldExecute((dirty and 19) != 18, dirty and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        940334350,
                        dirty,
                        -1,
                        "com.galbenia.jazzworld.presentation.ui.screens.faith.revamp.screens.ComposableSingletons\$IslamicStoriesScreenKt.lambda\$940334350.<anonymous> (IslamicStoriesScreen.kt:755)"
                    )
                }
                val trackThickness = DimensionResources.dimension(3, composer, 6)
                // The active track color is a fixed literal, while the inactive one is white at
                // 0.3 alpha.
                val activeTrackColor = Color(4285196428L)
                val inactiveTrackColor = Color.White.copy(alpha = 0.3f)
                // (dirty shl 3) and 0x70 moves the state's bits into the second argument slot, for
                // example 4 shl 3 = 32, which matches sliderState being the second argument.
                CustomSliderDefaults.drawTrack(
                    0f..100f,
                    sliderState,
                    null,
                    inactiveTrackColor,
                    activeTrackColor,
                    trackThickness,
                    null,
                    composer,
                    (SliderState.`$stable` shl 3) or 0xc06c00 or ((dirty shl 3) and 0x70),
                    68
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }
}
