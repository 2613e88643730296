/*
 * Loads terms-and-conditions content through a callback-based API and exposes the progress as a
 * StateFlow of DataState that starts at Idle. fetchTerms emits Loading, and the API callback then
 * emits either Success with the Data or Error with a message. As a StateFlow, it gives collectors
 * only the latest of these values.
 */
package app.terms

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dailyreward.events.DataState
import app.util.AppUtils
import com.galbenia.jazzworld.usecase.settings.settingsContent.response.Data
import com.galbenia.jazzworld.data.network.genericapis.SettingContentTermsConditionsApi
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class TermsViewModel @Inject constructor() : ViewModel() {
    private var _state: MutableStateFlow<DataState> = MutableStateFlow(DataState.Idle)
    val state: StateFlow<DataState> = _state

    fun fetchTerms(context: Context, identifier: String, screenName: String) {
        // The request starts on the IO dispatcher, and each callback launches its own coroutine in
        // viewModelScope to emit, because the callback methods do not suspend.
        viewModelScope.launch(Dispatchers.IO) {
            // Loading is emitted before the request, so a new fetch shows progress even after an
            // earlier Success or Error.
            _state.emit(DataState.Loading)
            SettingContentTermsConditionsApi.requestForTermsConditionApi(
                context,
                identifier,
                screenName,
                object : SettingContentTermsConditionsApi.OnTermsConditionCallback {
                    override fun onSettingContentTermConditionSuccess(data: Data?) {
                        viewModelScope.launch {
                            // Success is emitted only when both title and content are non-empty;
                            // otherwise an error is emitted so the state leaves Loading.
                            if (AppUtils.isNotEmptyString(data?.title) && AppUtils.isNotEmptyString(data?.content))
                                _state.emit(DataState.Success(data))
                            else
                                _state.emit(DataState.Error("No content available"))
                        }
                    }

                    override fun onSettingContentTermConditionFailure(errorMessage: String?) {
                        viewModelScope.launch(Dispatchers.IO) {
                            _state.emit(DataState.Error(errorMessage!!))
                        }
                    }
                })
        }
    }
}
