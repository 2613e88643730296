/*
 * Renders the FAQ detail screen as a navigation destination. When the destination has a parent, it
 * takes the FaqsViewModel from the parent graph's back stack entry. If the FAQs list sits under
 * the same parent, this is the same instance the list stored its selection in.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.jazzworld.presentation.ui.screens.support.faqs.FaqsDetailScreen
import com.galbenia.jazzworld.presentation.ui.screens.support.faqs.FaqsViewModel

internal class SupportNavGraphSupportNavGraphClosure1x3(
    private val navController: NavHostController,
    private val onBottomBackNavBackPress: (Boolean) -> Unit,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The view model is shared through the parent graph's back stack entry when there is one.
        val parentRoute = entry.destination.parent?.route
        val vm: FaqsViewModel = if (parentRoute == null) {
            hiltViewModel()
        } else {
            // Keyed on the entry, so the parent lookup runs once per entry rather than on every
            // recomposition.
            val parentEntry = remember(entry) { navController.getBackStackEntry(parentRoute) }
            hiltViewModel(parentEntry)
        }
        // Back press pops this screen and then passes false to the bottom back-navigation callback
        // through FaqsDetailBackHandler.
        FaqsDetailScreen(
            faqsViewModel = vm,
            onBackPress = FaqsDetailBackHandler(navController, onBottomBackNavBackPress),
        )
    }
}
