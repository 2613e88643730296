/*
 * Handles the outcome of the all-menu request for the dashboard. showLoader sets dashboardState to
 * true, and each outcome sets it back to false. Success and failure both rebuild the menu on the
 * IO dispatcher, with a null list on failure. They then refresh widgets and fetch the carousel. A
 * logout outcome calls retryWithDialog instead, and updateFeed adds a feed update on success only.
 */
package app.dashboard

import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.util.AppConstants
import app.util.AppLogger
import app.util.RootValues
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.allmenus.AllMenuList
import com.galbenia.jazzworld.data.appmodels.feedback.jalvenex.reqeust.FeedUpdateRequest
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.dashboard.RequestAllMenuApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MenuApiListener (private val viewModel: DashboardViewModel,private val updateFeed: Boolean,private val context: Context, private val isRefresh: Boolean,private val isSilent: Boolean):
    RequestAllMenuApi.OnMenuApisListener {
    override fun onMenuApiListenerFailure(s: String?) {
        viewModel.dashboardState.value= false
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.updateMenuList(null,context)
            viewModel.refreshWidgets()
             // Example: isRefresh false with isSilent true gives true. The second argument is
             // always false here.
             viewModel.fetchWidgetCarouselFor( (isRefresh || isSilent),false)
        }
        // Set on the calling thread right after launch, whereas on success it is set inside the IO
        // block after updateMenuList.
        viewModel.loadingState.value=true
    }

    override fun onMenuApiListenerLogout() {
        AppLogger.i("TAG_LOGOUT_TRACK", "onMenuApiListenerLogout")
        viewModel.dashboardState.value= false
        // No menu rebuild or widget refresh happens on this path.
        viewModel.retryWithDialog()
    }

    override fun onMenuApiListenerSuccess(resultAllMenuList: AllMenuList) {
        viewModel.dashboardState.value= false
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.updateMenuList(resultAllMenuList,context)
           viewModel.loadingState.value=true
             viewModel.refreshWidgets()
            viewModel.fetchWidgetCarouselFor( (isRefresh  || isSilent),false)
        }
        if (updateFeed){
            // Called on the listener's thread right after launch, so it does not wait for the IO
            // block to finish.
            viewModel.updateFeedFcm(
                resultAllMenuList.menuList, FeedUpdateRequest(
                    RootValues.instance.getLanguageId().toString(),
                    DataManager.instance.getUserData(context)?.entityId.toString(),
                    AppConstants.androidKey
                )
            )
        }
    }

    override fun showLoader() {
        viewModel.dashboardState.value = true
    }



}
