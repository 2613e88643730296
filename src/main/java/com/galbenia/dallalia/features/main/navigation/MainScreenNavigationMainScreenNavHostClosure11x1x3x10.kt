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
import com.galbenia.dallalia.core.navigation.LiveAudioCircleRoute
import com.galbenia.dallalia.core.navigation.popIfCurrent
import com.galbenia.dallalia.features.audioCircle.ui.AudioCirclesByCategoryScreen
import kotlin.jvm.functions.Function4

/**
 * Destination showing [AudioCirclesByCategoryScreen]. Tapping a circle opens
 * [LiveAudioCircleRoute]; guests get [onGuestAction] instead.
 */
internal class MainScreenNavigationMainScreenNavHostClosure11x1x3x10(
    private val navController: NavHostController,
    private val isGuest: Boolean,
    private val onGuestAction: () -> Unit,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    /**
     * Content lambda for one NavHost destination, invoked with the animation scope, the
     * destination's back-stack entry, the composer and the changed bitmask. Callbacks are
     * remembered so the screen receives the same instances across recompositions.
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
                -154284808,
                changed,
                -1,
                "com.galbenia.dallalia.features.main.navigation.MainScreenNavHost.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainScreenNavigation.kt:837)"
            )
        }
        // Back callback is keyed on both the controller and this back-stack entry, so a new entry
        // or controller yields a fresh lambda bound to the right entry.
        val onBack = run<() -> Unit> {
            val navController = navController
            val navBackStackEntry = backStackEntry
            composer.startReplaceGroup(20810775)
            val invalid =
                composer.changedInstance(navController) or composer.changedInstance(navBackStackEntry)
            val it = composer.rememberedValue()
            if (invalid || it == Composer.Companion.Empty) {
                // popIfCurrent pops only when this entry is still the current one, so a repeated
                // back tap during a transition does not pop a second screen.
                val value: () -> Unit = { navController.popIfCurrent(navBackStackEntry) }
                composer.updateRememberedValue(value)
                value
            } else {
                @Suppress("UNCHECKED_CAST")
                (it as () -> Unit)
            }
        }.also { composer.endReplaceGroup() }
        // Click callback takes eleven values and forwards them positionally to
        // LiveAudioCircleRoute, so their order must match that route's constructor.
        val onCircleClick =
            run<(Int, String, String, Boolean, Boolean, String, String, String, String, Int, Int) -> Unit> {
                val navController = navController
                val isGuest = isGuest
                val onGuestAction = onGuestAction
                composer.startReplaceGroup(20817690)
                // Keyed on isGuest and onGuestAction as well as the controller; without them a
                // stale lambda would keep the old guest flag and could navigate a guest into the
                // live room.
                val invalid =
                    composer.changed(isGuest) or composer.changed(onGuestAction) or composer.changedInstance(
                        navController
                    )
                val it = composer.rememberedValue()
                if (invalid || it == Composer.Companion.Empty) {
                    val value = { id: Int, token: String, livekitUrl: String, isModerator: Boolean,
                                  isRecordingAllowed: Boolean, hostName: String,
                                  hostProfilePic: String, circleName: String,
                                  lastModeratorLeftAt: String, dashboardEnabled:
                                  Int, overrideCirclePlayDuration: Int ->
                        if (isGuest) onGuestAction()
                        else navController.navigate(
                            LiveAudioCircleRoute(
                                id,
                                token,
                                livekitUrl,
                                isModerator,
                                isRecordingAllowed,
                                hostName,
                                hostProfilePic,
                                circleName,
                                lastModeratorLeftAt,
                                dashboardEnabled,
                                overrideCirclePlayDuration
                            )
                        )
                    }
                    composer.updateRememberedValue(value)
                    value
                } else {
                    @Suppress("UNCHECKED_CAST")
                    (it as (Int, String, String, Boolean, Boolean, String, String, String, String, Int, Int) -> Unit)
                }
            }.also { composer.endReplaceGroup() }
        // isGuest and onGuestAction are also passed directly so the screen can gate its own
        // actions.
        AudioCirclesByCategoryScreen(onBack, onCircleClick, isGuest, onGuestAction)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
