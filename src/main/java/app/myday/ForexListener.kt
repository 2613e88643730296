/*
 * Filters forex results through MyDayViewModel and replaces the carousel state with the filtered
 * items; failures are only logged.
 */
package app.myday

import androidx.lifecycle.viewModelScope
import app.util.AppLogger
import com.galbenia.jazzworld.appmodels.myworld.response.forex.ForexDataResponse
import com.galbenia.jazzworld.appmodels.myworld.response.forex.ForexItem
import com.galbenia.jazzworld.data.network.genericapis.myworld.MyWorldApis
import kotlinx.coroutines.launch

class ForexListener(
    private val viewModel: MyDayViewModel
) : MyWorldApis.OnMyWorldForexListener {

    override fun onMyWorldForexListenerSuccess(result: ForexDataResponse?) {
        val forexItems: List<ForexItem>? = viewModel.invokeFilterForexItems(result?.data)
        // Filtering runs on the callback's thread, and only the state change is launched in
        // viewModelScope, whose default dispatcher is the main thread.
        viewModel.viewModelScope.launch {
            if (viewModel.getCarouselState().isNotEmpty())
                viewModel.getCarouselState().clear()
            // If filtering returns null, the state has still been cleared, so the carousel ends up
            // empty.
            forexItems?.also { viewModel.getCarouselState().addAll(it) }
        }
    }

    override fun onMyWorldForexListenerFailure(errorMsg: String?) {
        AppLogger.log("TAG_MyDay", "onMyWorldForexListenerFailure: $errorMsg ")
    }

}
