/*
 * Routes the all-menus API callbacks into DashboardViewModel. showLoader sets isLoading, and each
 * outcome clears it. Success and failure both apply a menu list, null on failure, and then call
 * loadDashboard with the stored forceRefresh inside a viewModelScope coroutine. Logout delegates
 * to model.logout.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.allmenus.AllMenuList
import com.galbenia.jazzworld.data.network.genericapis.dashboard.RequestAllMenuApi
import d7.a0_2
import kotlinx.coroutines.launch
import app.util.AppLogger

class MenuApiListener(
    private val model: DashboardViewModel,
    private val notifyMenu: Boolean,
    private val context: Context,
    private val forceRefresh: Boolean
) : RequestAllMenuApi.OnMenuApisListener {

    override fun onMenuApiListenerFailure(msg: String?) {

        model.isLoading.value = false
        model.viewModelScope.launch(a0_2.b()) {
            model.applyMenuList(null, context)
            model.loadDashboard(forceRefresh = forceRefresh, fromWelcome = false)
        }
        // This runs outside the coroutine, so menuListLoaded can be true before applyMenuList has
        // run.
        model.menuListLoaded.value = true
    }

    override fun onMenuApiListenerLogout() {
        AppLogger.log("TAG_LOGOUT_TRACK", "onMenuApiListenerLogout")
        model.isLoading.value = false
        model.logout()
    }

    override fun onMenuApiListenerSuccess(resultAllMenuList: AllMenuList) {
        model.isLoading.value = false
        model.viewModelScope.launch(a0_2.b()) {
            model.applyMenuList(resultAllMenuList, context)

            // Here the flag is set only after the list is applied and before the dashboard loads.
            model.menuListLoaded.value = true
            model.loadDashboard(forceRefresh = forceRefresh, fromWelcome = false)
        }

        // This runs on the calling thread and may run before the launched coroutine applies the
        // list.
        if (notifyMenu) {
            model.refreshMenuList(resultAllMenuList)
        }
    }

    override fun showLoader() {
        model.isLoading.value = true
    }
}
