/*
 * Builds three composable lambdas once, when the object is first used, and keeps them here so
 * every composition reuses the same instances. Each is created by composableLambdaInstance under
 * its own fixed key and follows one shape: ask the composer whether the body must run, wrap the
 * body in trace events only while tracing is active, and otherwise skip to the group's end.
 * getLoadingIndicatorLambda hands out the LazyItemScope lambda.
 */
package ecommerce.widgets

import app.widgets.customBoldText

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import dimens.DimensionResources

/**
 * Singleton lambda container for the ChildTabHeader composables:
 * two "Retry" button labels and a loading indicator.
 */
object ChildTabHeaderSingletons {
    /**
     * Tracking is off, and the block captures nothing, so only the composer and flags drive it.
     * The first shouldExecute argument is false only when the flags masked with 0x11 equal exactly
     * 0x10, as with i = 0x10, and then the composer may call skipToGroupEnd instead.
     */
    private val retryButtonLambda = composableLambdaInstance(
        2139913730,
        false
    ) { button: RowScope, composer: Composer, i: Int ->
        if (composer.shouldExecute(i and 0x11 != 0x10, i and 0b1)) {
            if (isTraceInProgress()) traceEventStart(
                2139913730,
                i,
                -1,
                "com.galbenia.jazzworld.presentation.ui.screens.ecommerce.widgets.ComposableSingletons\$ChildTabHeaderContentKt.lambda\$2139913730.<anonymous> (ChildTabHeaderContent.kt:106)"
            )
            // Only the label text gets a real value; the other positional arguments are null, zero
            // or false, and the trailing integers pass to the callee as they are.
            customBoldText(
                null,
                "Retry",
                0L,
                0L,
                null,
                0,
                0L,
                null,
                0,
                0,
                null,
                false,
                0,
                0,
                null,
                composer,
                0x30,
                0,
                0x7ffd
            )
            // Closes the trace section opened above and is guarded the same way.
            if (isTraceInProgress()) traceEventEnd()
        } else composer.skipToGroupEnd()
    }

    private val loadingIndicatorLambda = composableLambdaInstance(
        388640418,
        false
    ) { item: LazyItemScope, composer: Composer, i: Int ->
        if (composer.shouldExecute(i and 0x11 != 0x10, i and 0b1)) {
            if (isTraceInProgress()) traceEventStart(
                388640418,
                i,
                -1,
                "com.galbenia.jazzworld.presentation.ui.screens.ecommerce.widgets.ComposableSingletons\$ChildTabHeaderContentKt.lambda\$388640418.<anonymous> (ChildTabHeaderContent.kt:148)"
            )

            // fillMaxWidth comes first, so the later size(60.dp) cannot narrow the fixed incoming
            // width; the box ends up full width and 60 dp tall, with the spinner centred.
            Box(
                modifier = Modifier.Companion.fillMaxWidth().size(60.0.dp),
                contentAlignment = Alignment.Center
            ) {
                // The spinner is half-transparent black, sized through DimensionResources.toDp
                // with 20 and the current composer.
                CircularProgressIndicator(
                    modifier = Modifier.Companion.size(DimensionResources.toDp(20, composer, 0x6)),
                    color = Color.Black.copy(alpha = 0.5f)
                )
            }
            if (isTraceInProgress()) traceEventEnd()
        } else composer.skipToGroupEnd()
    }

    /**
     * Same content as retryButtonLambda under a different key, so the composer treats the two as
     * separate groups.
     */
    private val retryButtonAltLambda = composableLambdaInstance(
        -2028415206,
        false
    ) { button: RowScope, composer: Composer, i: Int ->
        if (composer.shouldExecute(i and 0x11 != 0x10, i and 0b1)) {
            if (isTraceInProgress()) traceEventStart(
                -2028415206,
                i,
                -1,
                "com.galbenia.jazzworld.presentation.ui.screens.ecommerce.widgets.ComposableSingletons\$ChildTabHeaderContentKt.lambda\$-2028415206.<anonymous> (ChildTabHeaderContent.kt:172)"
            )
            customBoldText(
                null,
                "Retry",
                0L,
                0L,
                null,
                0,
                0L,
                null,
                0,
                0,
                null,
                false,
                0,
                0,
                null,
                composer,
                0x30,
                0,
                0x7ffd
            )
            if (isTraceInProgress()) traceEventEnd()
        } else composer.skipToGroupEnd()
    }

    /**
     * Returns the same stored instance on every call, so no new lambda is made per recomposition.
     */
    fun getLoadingIndicatorLambda() = loadingIndicatorLambda
}
