/*
 * Reacts to the outcome of a subscribe or unsubscribe request for one VAS list item. Both failure
 * paths end the toggle through finishToggle with an error message, and success hands the response
 * to showSubUnsubSuccess. Every path reports an analytics event whose action follows the item's
 * actionType. Suspending view model work is launched in viewModelScope on the IO dispatcher.
 */
package app.myaccount

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.myaccount.model.myaccount.MyAccountListItemType
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.VasListItemModel
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.appmodels.subscription.response.SubUnsubscribeOfferResponse
import com.galbenia.jazzworld.data.network.genericapis.SubscribeUnSubscribeApi
import app.analytics.AnalyticsActions
import app.analytics.AnalyticsTracker
import app.analytics.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VasSubscribeListener internal constructor(
    private val viewModel: MyAccountViewModel,
    private val model: VasListItemModel,
    private val context: Context,
    private val message: String,
) : SubscribeUnSubscribeApi.OnSubscribeOnSubscribeListener {

    override fun onSubscribeUnSubscribeFailure(failureMessage: String, code: String?) {
        // finishToggle completes before trackEvent here because both run in the same coroutine; a
        // null code is passed on as an empty string.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.finishToggle(model, code.orEmpty(), failureMessage)
            val action =
                if (model.actionType.equals("subscribe", ignoreCase = true))
                    AnalyticsActions.subscribeAction()
                else AnalyticsActions.unsubscribeAction()
            viewModel.trackEvent(AppConfig.analyticsScreen(), action, model.type.orEmpty(), failureMessage)
        }
    }

    /**
     * The offer data is not used; the failure is reported with an empty code and the network error
     * string as its message.
     */
    override fun onSubscribeUnSubscribeFailureForDialog(offerData: OfferObject) {
        val errorNetwork = context.getString(R.string.error_msg_network)
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.finishToggle(model, "", errorNetwork)
        }
        // Unlike the plain failure path, tracking runs on the calling thread, so it can happen
        // before the launched finishToggle.
        val action =
            if (model.actionType.equals("subscribe", ignoreCase = true))
                AnalyticsActions.subscribeAction()
            else AnalyticsActions.unsubscribeAction()
        viewModel.trackEvent(AppConfig.analyticsScreen(), action, model.type.orEmpty(), errorNetwork)
    }

    override fun onSubscribeUnSubscribeSuccess(result: SubUnsubscribeOfferResponse) {
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.showSubUnsubSuccess(context, model, result, message)
        }
        // Stays empty for an item outside IR_PREPAID, yet is still passed to
        // trackEventDefault.
        var eventName = ""
        val action: String
        if (model.actionType.equals("subscribe", ignoreCase = true)) {
            // Only an IR_PREPAID subscribe gets a roaming-on event name.
            if (model.viewType == MyAccountListItemType.IR_PREPAID) {
                eventName = "af_International_Roaming_On"
            }
            action = AnalyticsActions.subscribeAction()
        } else {
            action = AnalyticsActions.unsubscribeAction()
            // Only an IR_PREPAID unsubscribe is reported as roaming off.
            if (model.viewType == MyAccountListItemType.IR_PREPAID) {
                eventName = "af_International_Roaming_Off"
            }
        }
        // The reported message is the fixed text Success, whatever the response contains.
        viewModel.trackEvent(AppConfig.analyticsScreen(), action, model.type.orEmpty(), "Success")
        AnalyticsTracker.trackEventDefault(eventName)
    }

}
