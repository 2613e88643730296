package com.galbenia.dallalia.core.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.dallalia.features.createPost.ui.CreatePostRoute

/**
 * Destination content for the create-post screen, and every exit path leads back to the previous
 * entry.
 */
internal class AuthNavGraphCreatePostDestination(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Back, dismiss and done each pop one entry; each is remembered separately so
        // CreatePostRoute gets stable callbacks across recomposition.
        val onBack = remember(navController) { { safePopBackStack(navController) } }
        val onDismiss = remember(navController) { { safePopBackStack(navController) } }
        val onDone = remember(navController) { { safePopBackStack(navController) } }
        CreatePostRoute(
            onBack = onBack,
            onClose = onDismiss,
            onPostSuccess = onDone,
        )
    }
}
