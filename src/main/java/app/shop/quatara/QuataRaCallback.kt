/*
 * Routes the offer request's outcome into the view model. A failure sets an error loading state
 * through SearchQueryUpdater, and a success hands the data to RoxDataHandler. Both run in
 * viewModelScope, so they end when the view model is cleared.
 */
package app.shop.quatara

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.data.appmodels.roxoffers.response.RoxOfferData
import com.galbenia.jazzworld.data.network.genericapis.shop.rox.OnQuataRaListeners
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

internal class QuataRaCallback(
    private val viewModel: RoxOffersViewModel,
    private val context: Context
) : OnQuataRaListeners {

    override fun onQuataRaFailed(errorMessage: String?, errorCode: String) {
        // The loading state is written on the main dispatcher.
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            SearchQueryUpdater(
                query = errorMessage,
                viewModel = viewModel
            ).update()
        }
    }

    override fun onQuataRaSuccess(data: RoxOfferData?) {
        // On the IO dispatcher, RoxDataHandler's state writes, emission and offer loading all run
        // off the main thread.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            RoxDataHandler(
                data = data,
                viewModel = viewModel,
                context = context
            ).handle()
        }
    }
}
