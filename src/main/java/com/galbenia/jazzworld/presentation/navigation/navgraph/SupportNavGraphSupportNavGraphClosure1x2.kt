/*
 * Renders the FAQs main list as a navigation destination. It resolves a FaqsViewModel, scoped to
 * the parent graph's back stack entry when the destination has a parent. It then wires FAQ
 * selection and back press to handler objects that share the nav controller.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.jazzworld.presentation.ui.screens.support.faqs.FaqsMainRoute
import com.galbenia.jazzworld.presentation.ui.screens.support.faqs.FaqsViewModel
import java.util.concurrent.atomic.AtomicReference

internal class SupportNavGraphSupportNavGraphClosure1x2(
    private val navController: NavHostController,
    private val onBottomBackNavBackPress: (Boolean) -> Unit,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // A new holder is created on each composition. FaqSelectedHandler reads the view model
        // from it only when a FAQ is tapped, not at construction.
        val faqsViewModel = AtomicReference<FaqsViewModel?>()
        // The view model is shared through the parent graph's back stack entry when there is one.
        val parentRoute = entry.destination.parent?.route
        val vm: FaqsViewModel = if (parentRoute == null) {
            hiltViewModel()
        } else {
            val parentEntry = remember(entry) { navController.getBackStackEntry(parentRoute) }
            hiltViewModel(parentEntry)
        }
        // This is set before FaqsMainRoute is composed, so the holder is filled before any
        // selection handler can run.
        faqsViewModel.set(vm)
        FaqsMainRoute(
            faqsViewModel = vm,
            onFaqSelected = FaqSelectedHandler(faqsViewModel, navController),
            onBackClick = FaqsMainBackHandler(navController, onBottomBackNavBackPress),
        )
    }
}
