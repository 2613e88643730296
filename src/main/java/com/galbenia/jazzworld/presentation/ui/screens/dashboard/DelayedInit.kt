/*
 * Runs the dashboard's deferred startup as a coroutine body: after a 300 ms suspend it starts
 * notification fetching, restores the session, refreshes and initializes the dashboard, marks it
 * loaded, then sets the prepaid balance if valid.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import android.content.Context
import com.galbenia.jazzworld.data.manager.DataManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import notifications.FetchNotifications
import utils.SessionManager
import utils.StringUtils

/**
 * Being a suspend (CoroutineScope) -> Unit, an instance can be passed straight to launch; the
 * scope argument goes unused.
 */
internal class DelayedInit(
    private val context: Context,
    private val model: DashboardViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        delay(300)

        FetchNotifications.start(context)

        if (SessionManager.getInstance().isDashboardReady) {
            model.getLoader().hide()
        }

        model.restoreSession(
            context,
            SessionManager.getInstance().restoreFlag
        )
        model.refreshDashboard()
        model.initDashboard(context)

        SessionManager.getInstance().setDashboardLoaded(true)

        if (StringUtils.isValidBalance(
                DataManager.getInstance().userBalance?.prepaidBalance?.balance
            )
        ) {
            model.setBalance(
                DataManager.getInstance().userBalance?.prepaidBalance?.balance ?: "0"
            )
        }
    }
}
