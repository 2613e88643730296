package com.galbenia.dallalia.features.main.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.dallalia.core.navigation.popIfCurrent
import com.galbenia.dallalia.features.audioCircle.ui.RsvpdAudioCirclesScreen
import kotlin.jvm.functions.Function4

/**
 * Destination showing [RsvpdAudioCirclesScreen]; back pops this entry if it is still current.
 */
internal class MainScreenNavigationMainScreenNavHostClosure11x1x3x12(
    private val navController: NavHostController,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    /**
     * Content lambda for the RSVP'd circles destination; the only callback it builds is back.
     */
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        if (isTraceInProgress()) {
            traceEventStart(
                284630601,
                changed,
                -1,
                "com.galbenia.dallalia.features.main.navigation.MainScreenNavHost.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainScreenNavigation.kt:876)"
            )
        }
        // Remembered per controller and back-stack entry, so the same lambda is reused until
        // either changes.
        val onBack = run<() -> Unit> {
            val navController = navController
            val navBackStackEntry = backStackEntry
            composer.startReplaceGroup(20878039)
            val invalid =
                composer.changedInstance(navController) or composer.changedInstance(navBackStackEntry)
            val it = composer.rememberedValue()
            if (invalid || it == Composer.Companion.Empty) {
                // Pops only if this entry is still on top, so a back tap after another navigation
                // leaves the newer screen in place.
                val value: () -> Unit = { navController.popIfCurrent(navBackStackEntry) }
                composer.updateRememberedValue(value)
                value
            } else {
                @Suppress("UNCHECKED_CAST")
                (it as () -> Unit)
            }
        }.also { composer.endReplaceGroup() }
        RsvpdAudioCirclesScreen(onBack)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
