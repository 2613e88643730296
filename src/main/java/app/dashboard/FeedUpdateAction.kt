/*
 * Runs the logout sequence as a suspend function of a coroutine scope. It clears the loading flag,
 * sends a feed update for the current user's entity id, then asks the view model to log out.
 */
package app.dashboard

import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel

import android.content.Context
import app.util.AppConstants
import app.util.RootValues
import com.galbenia.jazzworld.data.appmodels.feedback.jalvenex.reqeust.FeedUpdateRequest
import com.galbenia.jazzworld.data.manager.DataManager
import kotlinx.coroutines.CoroutineScope

internal class FeedUpdateAction(
    private val viewModel: DashboardViewModel,
    private val context: Context,
    private val onComplete: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.setLoading(false)

        // Update Feed FCM before logout
        val userData = DataManager.getInstance().getUserData(context)
        viewModel.updateFeedFcm(
            RootValues.getInstance().feedList,
            FeedUpdateRequest(
                "",
                userData?.entityId.toString(),
                AppConstants.androidKey
            )
        )

        // Perform logout
        viewModel.logoutUser(context, AppConstants.VisibilityTargets.getThis()) {
            // onComplete runs only when logoutUser calls this callback, not when invoke returns.
            onComplete()
        }
    }
}
