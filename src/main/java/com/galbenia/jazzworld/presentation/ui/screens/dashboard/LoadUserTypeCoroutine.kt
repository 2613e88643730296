/*
 * Suspend function object that reads the stored user's type from DataManager and pushes a copy of
 * the given DashboardState with the mapped type and the loaded flag set.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import com.galbenia.jazzworld.data.manager.DataManager
import kotlinx.coroutines.CoroutineScope
import uistate.DashboardState
import usertype.UserTypeMapper

internal class LoadUserTypeCoroutine internal constructor(
    private val state: DashboardState,
    private val model: DashboardViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val userType = DataManager.getInstance().getUserData()?.type
        // With no user data or no type, setUserState is never called and isUserTypeLoaded keeps
        // its previous value.
        if (userType != null) {
            model.setUserState(
                state.copy(
                    userType = UserTypeMapper.map(userType),
                    isUserTypeLoaded = true
                )
            )
        }
    }
}
