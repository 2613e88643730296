package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import androidx.compose.runtime.createCompositionCoroutineScope
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.galbenia.jazzworld.presentation.ui.screens.quaverix.QuaveRixScreenRoute
import com.galbenia.jazzworld.presentation.utils.ThrottleFirst

import kotlinx.coroutines.CoroutineScope

import kotlin.coroutines.EmptyCoroutineContext

/**
 * Destination content for QuaveRixScreenRoute, where recharge and sign-up clicks share one 300 ms
 * ThrottleFirst and one composition-bound scope.
 */
internal class DashboardNavGraphDashboardNavGraphClosure1x14(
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
            traceEventStart(
                -121233152,
                changed,
                -1,
                "com.galbenia.jazzworld.presentation.navigation.navgraph.dashboardNavGraph.<anonymous>.<anonymous> (DashboardNavGraph.kt:306)"
            )
        }
        // Throttle shared by the click handlers, kept across recompositions
        composer.startReplaceableGroup(-682321789)
        var rememberedThrottle = composer.rememberedValue()
        // Composer.Empty marks the first composition, so the throttle is built once and the same
        // instance is reused on later recompositions.
        if (rememberedThrottle === Composer.Empty) {
            rememberedThrottle = ThrottleFirst(300L)
            composer.updateRememberedValue(rememberedThrottle)
        }
        val throttle = rememberedThrottle as ThrottleFirst
        composer.endReplaceableGroup()
        // Coroutine scope bound to this composition
        composer.startReplaceableGroup(773894976)
        composer.startReplaceableGroup(-492369756)
        var rememberedScope = composer.rememberedValue()
        // The scope is created only once; wrapping it in the canceller ties its lifetime to this
        // composition.
        if (rememberedScope === Composer.Empty) {
            val compositionScope = createCompositionCoroutineScope(EmptyCoroutineContext, composer)
            rememberedScope = CompositionScopedCoroutineScopeCanceller(compositionScope)
            composer.updateRememberedValue(rememberedScope)
        }
        composer.endReplaceableGroup()
        val scope: CoroutineScope = (rememberedScope as CompositionScopedCoroutineScopeCanceller).coroutineScope
        composer.endReplaceableGroup()
        // Runs an empty block through the throttle on every composition of this destination.
        throttle.debounce(scope) { }
        QuaveRixScreenRoute(
            onBackPress = { navController.popBackStack(); onBottomBackNavBackPress(false) },
            rechargeClick = {
                throttle.debounce(scope) {
                    // The flag goes on the previous entry before the pop, because that entry
                    // becomes current and reads it after the pop; with no previous entry nothing
                    // is set, but the pop still happens.
                    val prev = navController.previousBackStackEntry
                    prev?.savedStateHandle?.set("show_Recharge", true)
                    navController.popBackStack()
                }
            },
            signUp = {
                throttle.debounce(scope) {
                    navController.popBackStack()
                }
            },
            composer,
            0
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
