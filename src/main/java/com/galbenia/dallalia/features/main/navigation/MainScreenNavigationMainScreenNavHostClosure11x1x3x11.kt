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
import com.galbenia.dallalia.entity.Category
import com.galbenia.dallalia.features.commuity.discover_community.ui.AllCategoriesScreen
import kotlin.jvm.functions.Function4

/**
 * Destination showing [AllCategoriesScreen]. Tapping a category opens
 * [AudioRoomDestinations.AudioCirclesByCategoryRoute].
 */
internal class MainScreenNavigationMainScreenNavHostClosure11x1x3x11(
    private val navController: NavHostController,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    /**
     * Content lambda for the categories destination; remembered callbacks keep stable identities
     * for AllCategoriesScreen across recompositions.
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
                -1523643158,
                changed,
                -1,
                "com.galbenia.dallalia.features.main.navigation.MainScreenNavHost.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainScreenNavigation.kt:863)"
            )
        }
        // Back callback is remembered per controller and back-stack entry so it always targets the
        // entry this content was composed for.
        val onBack = run<() -> Unit> {
            val navController = navController
            val navBackStackEntry = backStackEntry
            composer.startReplaceGroup(20858199)
            val invalid =
                composer.changedInstance(navController) or composer.changedInstance(navBackStackEntry)
            val it = composer.rememberedValue()
            if (invalid || it == Composer.Companion.Empty) {
                // Popping only when this entry is current makes a double back tap harmless.
                val value: () -> Unit = { navController.popIfCurrent(navBackStackEntry) }
                composer.updateRememberedValue(value)
                value
            } else {
                @Suppress("UNCHECKED_CAST")
                (it as () -> Unit)
            }
        }.also { composer.endReplaceGroup() }
        // Category click depends only on the controller, so it is rebuilt only when the controller
        // instance changes.
        val onCategoryClick = run<(Category) -> Unit> {
            val navController = navController
            composer.startReplaceGroup(20861242)
            val invalid = composer.changedInstance(navController)
            val it = composer.rememberedValue()
            if (invalid || it == Composer.Companion.Empty) {
                // Only the id and name of the tapped category are carried into the route, so the
                // next screen must work from those two values alone.
                val value = { category: Category ->
                    navController.navigate(
                        AudioRoomDestinations.AudioCirclesByCategoryRoute(
                            category.id,
                            category.name
                        )
                    )
                }
                composer.updateRememberedValue(value)
                value
            } else {
                @Suppress("UNCHECKED_CAST")
                (it as (Category) -> Unit)
            }
        }.also { composer.endReplaceGroup() }
        AllCategoriesScreen(onBack, onCategoryClick)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
