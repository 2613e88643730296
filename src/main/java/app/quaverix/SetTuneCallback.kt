/*
 * Receives the result of setting a tune and publishes it on the view model's _rbtEvents. On
 * success it also logs whether the current _rbtStatus marks the user as "Not A Subscriber".
 */
package app.quaverix

import app.dailyreward.events.DataState
import app.ui.common.debugLog
import com.galbenia.jazzworld.appmodels.jazztunemodel.SetRbtTuneModel
import com.galbenia.jazzworld.data.network.genericapis.quaverix.OnSetQuaveRixListeners

/**
 * Set RBT tune callback: updates the tune-set result flow and logs the subscriber state.
 */
class SetTuneCallback internal constructor(
    private val viewModel: QuaveRixViewModel
) : OnSetQuaveRixListeners {
    override fun onSetQuaveRixSuccess(model: SetRbtTuneModel?) {
        model.toString().debugLog()
        // The success payload is an empty string, and the returned model is only logged.
        viewModel._rbtEvents.value = DataState.Success("")
        if (viewModel._rbtStatus.value?.data?.userStatus != null && viewModel._rbtStatus.value?.data?.userStatus == "Not A Subscriber") {
            "not sub user".debugLog()
        } else {
            "sub scribe user".debugLog()
        }
    }

    override fun onSetQuaveRixFailed(error: String?, errorCode: String) {
        // A null error becomes "", and errorCode is ignored.
        viewModel._rbtEvents.value = DataState.Error(error ?: "")
        error.toString().debugLog()
    }
}
