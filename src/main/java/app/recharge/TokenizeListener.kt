/*
 * Relays card tokenization results to the recharge view model. A successful response is published
 * by assigning it to cardsListPostVerifyFlow inside a coroutine on the view model's scope, for
 * whoever collects that flow.
 */
package app.recharge

import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.data.appmodels.creditdebitTokenizationmodel.TokenizationResponse
import com.galbenia.jazzworld.data.network.genericapis.recharge.savedcards.SavedCardTokenizeListeners
import kotlinx.coroutines.launch

class TokenizeListener(private val viewModel: RechargeViewModel) : SavedCardTokenizeListeners {

    override fun onSuccess(response: TokenizationResponse) {
        viewModel.viewModelScope.launch {
            viewModel.cardsListPostVerifyFlow.value = response
        }
    }

    override fun onFailed(error: String) {
        // Tokenization failures are ignored.
    }

}
