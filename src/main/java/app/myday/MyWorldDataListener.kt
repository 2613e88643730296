/*
 * Handles the main My World data response. The view model refreshes it on the IO dispatcher, and
 * its callback then replaces the horoscope state and sets the weather, market and audio widget
 * states. When the IO job ends, a Success status is emitted. A failure emits an Error status
 * instead.
 */
package app.myday

import androidx.lifecycle.viewModelScope
import app.dailyreward.events.DataState
import com.galbenia.jazzworld.appmodels.myworld.response.MyWorldDataResponse
import com.galbenia.jazzworld.data.network.genericapis.myworld.MyWorldApis
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MyWorldDataListener(
    private val viewModel: MyDayViewModel
) : MyWorldApis.OnMyWorldDataListener {

    override fun onMyWorldDataListenerSuccess(result: MyWorldDataResponse?) {
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.invokeRefreshMyWorld(result) { myWorldResponse ->
                viewModel.viewModelScope.launch {
                    myWorldResponse
                        ?.data
                        ?.widgetMainResponseList
                        ?.also { widgetList ->
                            val horoscopeState = viewModel.getHoroscopeState()
                            horoscopeState.clear()
                            horoscopeState.addAll(widgetList)

                            // Each widget getter is asserted non-null, so a null item throws in
                            // this coroutine and skips the assignments after it.
                            viewModel.getWeatherWidgetState().value = viewModel.getWeatherWidgetItem()!!
                            viewModel.getMarketWidgetState().value = viewModel.getMarketWidgetItem()!!
                            viewModel.getAudioWidgetState().value = viewModel.getAudioWidgetItem()!!
                        }
                }
            }
        }.invokeOnCompletion {
            // The completion handler runs whether the IO job finished, failed or was cancelled,
            // and in each case emits Success with an empty payload.
            viewModel.viewModelScope.launch {
                viewModel.getStatusFlow().emit(DataState.Success(""))
            }
        }
    }

    override fun onMyWorldDataListenerFailure(errorMsg: String?) {
        viewModel.viewModelScope.launch {
            // A null message becomes an empty string in the Error state.
            viewModel.getStatusFlow().emit(DataState.Error(errorMsg ?: ""))
        }
    }

}
