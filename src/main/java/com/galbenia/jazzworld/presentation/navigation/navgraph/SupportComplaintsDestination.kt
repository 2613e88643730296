package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.galbenia.jazzworld.data.network.genericapis.support.complaint.ViewSubmittedComplaintRemoteDataSource
import complaints.SubmittedComplaintsViewModel
import complaints.ViewSubmittedComplaintRoute

internal class SupportComplaintsDestination(
    private val navController: NavHostController,
    private val onBottomBackNavBackPress: (Boolean) -> Unit
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Scoped to this back stack entry, so it lives until the entry is popped and is shared by
        // recompositions of this destination. Built here as it is not in the Hilt graph.
        val context = LocalContext.current.applicationContext
        val viewModel: SubmittedComplaintsViewModel =
            viewModel { SubmittedComplaintsViewModel(ViewSubmittedComplaintRemoteDataSource(context)) }
        ViewSubmittedComplaintRoute(
            viewComplaintViewModel = viewModel,
            onBackClick = SupportComplaintsBackAction(navController, onBottomBackNavBackPress)
        )
    }

}
