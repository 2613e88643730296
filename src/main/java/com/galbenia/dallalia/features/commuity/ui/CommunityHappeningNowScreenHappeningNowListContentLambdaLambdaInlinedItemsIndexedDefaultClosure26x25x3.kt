package com.galbenia.dallalia.features.commuity.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.galbenia.dallalia.common.components.AudioCircleWidget
import com.galbenia.dallalia.entity.AudioCircle

class CommunityHappeningNowScreenHappeningNowListContentLambdaLambdaInlinedItemsIndexedDefaultClosure26x25x3(
    private val items: List<AudioCircle>,
    private val onCircleClick: (AudioCircle) -> Unit
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        `$composer`: Composer,
        `$changed`: Int
    ) {
        var `$changed` = `$changed`
        // Bits 1-2 hold the scope's change state; when neither is set the composer is asked,
        // marking 0b0100 changed or 0b0010 unchanged.
        if (`$changed` and 0b0110 == 0) {
            `$changed` = `$changed` or if (`$composer`.changed(scope)) 0b0100 else 0b0010
        }
        // Bits 5-6 do the same for index: 0b0010_0000 changed, 0b0001_0000 unchanged.
        if (`$changed` and 0b00110000 == 0) {
            `$changed` = `$changed` or if (`$composer`.changed(index)) 0b0010_0000 else 0b0001_0000
        }

        // Body is skipped only when the masked bits equal 0b10010010, i.e. index reported
        // unchanged and bit 7 set; otherwise it runs.
        if (`$composer`.shouldExecute(`$changed` and 0b10010011 != 0b10010010, `$changed` and 0b0001)) {
            // trace init
            if (isTraceInProgress()) {
                traceEventStart(
                    2039820996,
                    `$changed`,
                    -1,
                    "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)"
                )
            }


            val circle = items[index]
            `$composer`.startReplaceGroup(1750609256)
            `$composer`.startReplaceGroup(887759670)
            // The click handler is rebuilt when either the callback or the circle instance
            // changes, so a stale circle is never passed to onCircleClick.
            val invalid = `$composer`.changed(onCircleClick) or `$composer`.changedInstance(circle)
            var remembered = `$composer`.rememberedValue()
            if (invalid || remembered === Composer.Companion.Empty) {
                val value = CircleClickHandler(
                    onCircleClick,
                    circle
                )

                `$composer`.updateRememberedValue(value)
                remembered = value
            }
            // The remembered slot holds only CircleClickHandler values here, so this cast matches
            // what was stored.
            val onClick = remembered as Function0<Unit>
            `$composer`.endReplaceGroup()

            // Only the index change bits (0b01110000) are forwarded to the widget.
            AudioCircleWidget(
                circle,
                index,
                onClick,
                `$composer`,
                `$changed` and 0b01110000,
                0
            )

            `$composer`.endReplaceGroup()


            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skipping must still close the group so the composer's slot table stays aligned.
            `$composer`.skipToGroupEnd()
        }
    }
}
