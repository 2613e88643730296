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
import com.galbenia.dallalia.core.navigation.AudioCircleJoinRequestsRoute
import com.galbenia.dallalia.core.navigation.AudioCircleSearchLiveListRoute
import com.galbenia.dallalia.core.navigation.AudioCircleSearchPastListRoute
import com.galbenia.dallalia.core.navigation.AudioCircleSearchScheduledListRoute
import com.galbenia.dallalia.core.navigation.LiveAudioCircleRoute
import com.galbenia.dallalia.core.navigation.popIfCurrent
import com.galbenia.dallalia.features.audioCircle.ui.AudioCircleSearchScreen
import kotlin.jvm.functions.Function4

/**
 * Destination showing [AudioCircleSearchScreen]. Opens the live / scheduled / past result lists
 * for a query, [LiveAudioCircleRoute] for a tapped circle (guests get [onGuestAction] instead)
 * and [AudioCircleJoinRequestsRoute] for a room.
 */
internal class MainScreenNavigationMainScreenNavHostClosure11x1x3x2(
    private val navController: NavHostController,
    private val isGuest: Boolean,
    private val onGuestAction: () -> Unit,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    /**
     * Content lambda for the search destination. Each callback is in its own replace group with
     * its own remembered slot, so the groups must stay in this order for slots to line up.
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
                -1735572992,
                changed,
                -1,
                "com.galbenia.dallalia.features.main.navigation.MainScreenNavHost.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainScreenNavigation.kt:632)"
            )
        }
        // Back callback is keyed on the controller and this back-stack entry so it stays bound to
        // this search screen's entry.
        val onBack = run<() -> Unit> {
            val navController = navController
            val navBackStackEntry = backStackEntry
            composer.startReplaceGroup(20435703)
            val invalid =
                composer.changedInstance(navController) or composer.changedInstance(navBackStackEntry)
            val it = composer.rememberedValue()
            if (invalid || it == Composer.Companion.Empty) {
                // Pops only if this entry is still current; a repeated back tap does nothing more.
                val value: () -> Unit = { navController.popIfCurrent(navBackStackEntry) }
                composer.updateRememberedValue(value)
                value
            } else {
                @Suppress("UNCHECKED_CAST")
                (it as () -> Unit)
            }
        }.also { composer.endReplaceGroup() }
        // This signature has ten parameters and no recording flag, unlike the category screen's
        // click handler; the route's other arguments are left at their defaults.
        val onCircleClick =
            run<(Int, String, String, Boolean, String, String, String, String, Int, Int) -> Unit> {
                val navController = navController
                val isGuest = isGuest
                val onGuestAction = onGuestAction
                composer.startReplaceGroup(20442551)
                // Rebuilt when the guest flag or guest action changes; otherwise a cached lambda
                // could use a stale isGuest and open the live room for a guest.
                val invalid =
                    composer.changed(isGuest) or composer.changed(onGuestAction) or composer.changedInstance(
                        navController
                    )
                val it = composer.rememberedValue()
                if (invalid || it == Composer.Companion.Empty) {
                    // Arguments after isModerator are passed by name, so they bind correctly even
                    // though the recording flag is skipped.
                    val value = { id: Int, token: String, livekitUrl: String, isModerator: Boolean,
                                  hostName: String, hostProfilePic: String,
                                  circleName: String, lastModeratorLeftAt: String,
                                  dashboardEnabled: Int, overrideCirclePlayDuration: Int ->
                        if (isGuest) onGuestAction()
                        else navController.navigate(
                            LiveAudioCircleRoute(
                                id,
                                token,
                                livekitUrl,
                                isModerator,
                                hostName = hostName,
                                hostProfilePic = hostProfilePic,
                                circleName = circleName,
                                lastModeratorLeftAt = lastModeratorLeftAt,
                                dashboardEnabled = dashboardEnabled,
                                overrideCirclePlayDuration = overrideCirclePlayDuration
                            )
                        )
                    }
                    composer.updateRememberedValue(value)
                    value
                } else {
                    @Suppress("UNCHECKED_CAST")
                    (it as (Int, String, String, Boolean, String, String, String, String, Int, Int) -> Unit)
                }
            }.also { composer.endReplaceGroup() }
        // Opens the live results list for the typed query; the query is passed through as is,
        // including an empty one.
        val onSeeLive = run<(String) -> Unit> {
            val navController = navController
            composer.startReplaceGroup(20476071)
            val invalid = composer.changedInstance(navController)
            val it = composer.rememberedValue()
            if (invalid || it == Composer.Companion.Empty) {
                // The query is passed as the route's search argument, so the list screen repeats
                // this search.
                val value = { query: String ->
                    navController.navigate(
                        AudioCircleSearchLiveListRoute(search = query)
                    )
                }
                composer.updateRememberedValue(value)
                value
            } else {
                @Suppress("UNCHECKED_CAST")
                (it as (String) -> Unit)
            }
        }.also { composer.endReplaceGroup() }
        // Same pattern as the live list, targeting scheduled circles; depends only on the
        // controller.
        val onSeeScheduled = run<(String) -> Unit> {
            val navController = navController
            composer.startReplaceGroup(20481484)
            val invalid = composer.changedInstance(navController)
            val it = composer.rememberedValue()
            if (invalid || it == Composer.Companion.Empty) {
                val value = { query: String ->
                    navController.navigate(
                        AudioCircleSearchScheduledListRoute(search = query)
                    )
                }
                composer.updateRememberedValue(value)
                value
            } else {
                @Suppress("UNCHECKED_CAST")
                (it as (String) -> Unit)
            }
        }.also { composer.endReplaceGroup() }
        // Same pattern for past circles; rebuilt only when the controller instance changes.
        val onSeePast = run<(String) -> Unit> {
            val navController = navController
            composer.startReplaceGroup(20486887)
            val invalid = composer.changedInstance(navController)
            val it = composer.rememberedValue()
            if (invalid || it == Composer.Companion.Empty) {
                val value = { query: String ->
                    navController.navigate(
                        AudioCircleSearchPastListRoute(search = query)
                    )
                }
                composer.updateRememberedValue(value)
                value
            } else {
                @Suppress("UNCHECKED_CAST")
                (it as (String) -> Unit)
            }
        }.also { composer.endReplaceGroup() }
        // Opens join requests for the given room id; guest status is not checked here.
        val onNavigateToJoinRequests = run<(Int) -> Unit> {
            val navController = navController
            composer.startReplaceGroup(20492509)
            val invalid = composer.changedInstance(navController)
            val it = composer.rememberedValue()
            if (invalid || it == Composer.Companion.Empty) {
                val value = { roomId: Int ->
                    navController.navigate(AudioCircleJoinRequestsRoute(roomId = roomId))
                }
                composer.updateRememberedValue(value)
                value
            } else {
                @Suppress("UNCHECKED_CAST")
                (it as (Int) -> Unit)
            }
        }.also { composer.endReplaceGroup() }
        // isGuest and onGuestAction are forwarded as well, so the screen can gate actions besides
        // circle clicks.
        AudioCircleSearchScreen(
            onBack,
            onCircleClick = onCircleClick,
            onSeeLive = onSeeLive,
            onSeeScheduled = onSeeScheduled,
            onSeePast = onSeePast,
            onNavigateToJoinRequests = onNavigateToJoinRequests,
            isGuest = isGuest,
            onGuestAction = onGuestAction
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
