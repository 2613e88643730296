/*
 * Passes a subscribe or unsubscribe result to the view model's _tuneEvents, then to callback as
 * true or false.
 */
package app.quaverix

import app.dailyreward.events.DataState
import com.galbenia.jazzworld.appmodels.jazztunemodel.RbtSubUnSubResponse
import com.galbenia.jazzworld.data.network.genericapis.quaverix.OnQuaveRixSubUnSubListeners

/**
 * RBT sub/unsub callback: updates the result flow and invokes [callback] with the outcome.
 */
class SubUnSubCallback internal constructor(
    private val viewModel: QuaveRixViewModel,
    private val callback: (Boolean) -> Unit
) : OnQuaveRixSubUnSubListeners {
    override fun onQuaveRixSubUnSubSuccess(model: RbtSubUnSubResponse?) {
        // This posts a new default response instead of the received model. The state is set before
        // the callback runs, so the callback sees the updated value.
        viewModel._tuneEvents.value = DataState.Success(RbtSubUnSubResponse())
        callback.invoke(true)
    }

    override fun onQuaveRixSubUnSubFailed(error: String?, errorCode: String) {
        viewModel._tuneEvents.value = DataState.Error(error ?: "")
        callback.invoke(false)
    }
}
