/*
 * Passes the outcome of an Omno list request to the shop view model, launching each reaction in
 * the view model's scope. Failures emit an Error state on the loading flow. Successes rebuild
 * offers for the tab index and type fixed at construction.
 */
package app.shop.packages

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.dailyreward.events.DataState
import com.galbenia.jazzworld.data.appmodels.omno.response.omnolist.OmnoListResponse
import com.galbenia.jazzworld.data.network.genericapis.omno.OnOmnoListListeners
import kotlinx.coroutines.launch

class OmnoListListenerImpl (private val viewModel: ShopViewModel, private val tabIndex: Int, private val selectedType: String, private val context: Context) : OnOmnoListListeners {
    override fun onOmnoListFailed(message: String?, errorCode: String) {
        viewModel.viewModelScope.launch {
            viewModel.omnoTabsLoadingFlow.emit(
                DataState.Error(
                    message ?: ""
                ))
        }
    }

    override fun onOmnoListSuccess(response: OmnoListResponse?) {
        viewModel.viewModelScope.launch {

            // Offers are rebuilt only when both the response and its data are non-null, but
            // Success below is emitted either way and carries the response as received.
            response?.let {resp-> if(resp.data != null){
                viewModel.omnoListResponse = resp

                viewModel.handleOmnoOffers(tabIndex, selectedType, context)
            } }
            viewModel.omnoTabsLoadingFlow.emit(
                DataState.Success(
                    response
                )
            )
        }
    }

}
