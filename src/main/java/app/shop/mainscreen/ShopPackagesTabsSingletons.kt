/*
 * Keeps two composable lambdas as shared single instances and hands them out through getters, so
 * every call returns the same object. Neither lambda emits any UI. Each one only opens and closes
 * a trace section while a trace is in progress.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class) // Composer.shouldExecute
package app.shop.mainscreen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object ShopPackagesTabsSingletons {
    /**
     * Takes a list argument that its body never reads. The same key is passed to
     * composableLambdaInstance and to traceEventStart.
     */
    private val tabsLambda =
        composableLambdaInstance(
            -232539183,
            false,
        ) { it: List<*>, composer: Composer, i: Int ->
            if (isTraceInProgress()) {
                traceEventStart(
                    -232539183,
                    i,
                    -1,
                    "com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.mainscreen.ComposableSingletons" +
                        "\$ShopPackagesTabsSectionKt.lambda$-232539183.<anonymous>" +
                        " (ShopPackagesTabsSection.kt:68)",
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    /**
     * The body runs only when shouldExecute allows it. The first argument is false when the low
     * two bits of i equal 2, so i = 2 gives false and i = 3 gives true.
     */
    private val contentLambda =
        composableLambdaInstance(
            1102594610,
            false,
        ) { composer: Composer, i: Int ->
            if (composer.shouldExecute(
                    i and 3 != 2,
                    i and 1,
                )
            ) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1102594610,
                        i,
                        -1,
                        "com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.mainscreen.ComposableSingletons" +
                            "\$ShopPackagesTabsSectionKt.lambda$1102594610.<anonymous>" +
                            " (ShopPackagesTabsSection.kt:68)",
                    )
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // When the body is skipped, the composer jumps past this group, so its group
                // structure stays consistent.
                composer.skipToGroupEnd()
            }
        }

    /**
     * Returns the stored field, so callers get the same instance across recompositions.
     */
    fun getTabsLambda() = tabsLambda

    fun getContentLambda() = contentLambda
}
