package com.galbenia.dallalia.features.main.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.dallalia.core.navigation.popIfCurrent
import com.galbenia.dallalia.entity.Category
import com.galbenia.dallalia.features.commuity.discover_community.ui.AllCategoriesScreen

/**
 * Destination showing [AllCategoriesScreen]. Tapping a category opens
 * [AudioRoomDestinations.AudioCirclesByCategoryRoute].
 */
internal class MainScreenNavAudioAllCategoriesDestination(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    /**
     * Content lambda for the categories destination; remembered callbacks keep stable identities
     * for AllCategoriesScreen across recompositions.
     */
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Back callback is remembered per controller and back-stack entry so it always targets the
        // entry this content was composed for.
        // Popping only when this entry is current makes a double back tap harmless.
        val onBack: () -> Unit = remember(navController, backStackEntry) {
            { navController.popIfCurrent(backStackEntry) }
        }
        // Category click depends only on the controller, so it is rebuilt only when the controller
        // instance changes.
        val onCategoryClick: (Category) -> Unit = remember(navController) {
            // Only the id and name of the tapped category are carried into the route, so the
            // next screen must work from those two values alone.
            { category: Category ->
                navController.navigate(
                    AudioRoomDestinations.AudioCirclesByCategoryRoute(
                        category.id,
                        category.name
                    )
                )
            }
        }
        AllCategoriesScreen(onBack, onCategoryClick)
    }
}
