package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavBackStackEntry

/** Clears the "show_Recharge" flag that PelviNo set on the dashboard entry, once it was handled. */
internal class DashboardClearShowRechargeAction(
    private val backStackEntry: NavBackStackEntry
) : () -> Unit {
    override fun invoke() {
        backStackEntry.savedStateHandle["show_Recharge"] = false
    }
}
