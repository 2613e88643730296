package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambda
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import app.widgets.showCustomSnack
import com.galbenia.jazzworld.presentation.ui.screens.view_history.ViewHistoryScreen

/**
 * Destination content that shows ViewHistoryScreen inside showCustomSnack; its back action pops
 * the stack, then reports false.
 */
internal class DashboardNavGraphDashboardNavGraphClosure1x13(
    private val navController: NavHostController,
    private val onBottomBackNavBackPress: (Boolean) -> Unit
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    override fun invoke(
        AnimatedContent: AnimatedContentScope,
        it: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        if (isTraceInProgress()) {
            // Trace events only run while tracing is active, and each start here is matched by the
            // traceEventEnd at the end of invoke.
            traceEventStart(
                -254820063,
                changed,
                -1,
                "com.galbenia.jazzworld.presentation.navigation.navgraph.dashboardNavGraph.<anonymous>.<anonymous> (DashboardNavGraph.kt:293)"
            )
        }
        showCustomSnack(
            content = composableLambda(
                composer,
                856955286,
                true,
                { innerComposer: Composer, innerChanged: Int ->
                    if ((innerChanged and 11) != 2 || !innerComposer.skipping) {
                        if (isTraceInProgress()) {
                            traceEventStart(
                                856955286,
                                innerChanged,
                                -1,
                                "com.galbenia.jazzworld.presentation.navigation.navgraph.dashboardNavGraph.<anonymous>.<anonymous>.<anonymous> (DashboardNavGraph.kt:294)"
                            )
                        }
                        // Back action pops first and only then reports false, so the callback sees
                        // the stack after the pop.
                        ViewHistoryScreen(
                            { navController.popBackStack(); onBottomBackNavBackPress(false) },
                            innerComposer,
                            0
                        )
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    } else {
                        innerComposer.skipToGroupEnd()
                    }
                }
            ),
            composer,
            6
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
