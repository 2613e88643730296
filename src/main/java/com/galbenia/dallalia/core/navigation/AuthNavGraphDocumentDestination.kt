package com.galbenia.dallalia.core.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.galbenia.dallalia.features.profile.ui.DocumentScreen

/**
 * Destination content for DocumentRoute, written as a class so it can hold navController instead
 * of capturing it in a lambda.
 */
internal class AuthNavGraphDocumentDestination(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // The title comes from the typed route arguments stored in this back stack entry.
        val title = backStackEntry.toRoute<DocumentRoute>().title
        // Keyed on navController so the same callback instance survives recomposition and only
        // changes if the controller does.
        val onBack = remember(navController) { { safePopBackStack(navController) } }
        DocumentScreen(title = title, onNavigateBack = onBack)
    }
}
