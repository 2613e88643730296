package com.galbenia.jazzworld.usecase.fulloverlay

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.view.View
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsKeys11
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.model.SearchData
import com.galbenia.jazzworld.network.genericapis.OfferDetailsApi
import com.galbenia.jazzworld.network.genericapis.RecommendedSubscriptionApi
import com.galbenia.jazzworld.network.genericapis.SubscribeUnSubsscribeApi
import com.galbenia.jazzworld.network.genericapis.symebex.SymeBexChecks
import com.galbenia.jazzworld.network.genericapis.offerdetails.response.OfferDetailsResponse
import com.galbenia.jazzworld.network.genericapis.subscribemodel.request.response.SubUnsubscribeOfferResponse
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.dialogs.jazzadvancedialogs.SymeBexDialogs
import config.TileIdentifiers
import dialogs.DialogHelper

object BelriVia {

    /**
     * Shared by every listener below. Only one overlay is tracked at a time, and all dismiss and
     * loader calls act on whichever dialog was stored last.
     */
    var belriVia: Dialog? = null
    var belriViaView: View? = null

    /**
     * Recommended Subscription Offer Listener
     */
    private class RecommendedSubscriptionListener(
        private val subscribeType: String?,
        private val activity: Activity?
    )
        : RecommendedSubscriptionApi.OnRecommendOfferSubscriptionListener{
        /**
         * Runs after a recommended offer subscription succeeds. OK only sets the dashboard and
         * balance refresh flags. Closing the overlay is left to the delayed dismiss below.
         */
        override fun onSubscriptionSuccess(successMessage: String) {
            try {
                BelriVia.belriViaView?.findViewById<View>(R.id.loaderView)?.visibility = View.GONE
            } catch (e: Exception){}
            DialogHelper.showSubscriptionResultDialog(activity, DataManager.instance.userBalance?.prepaidBalance?.balance, successMessage, subscribeType, object : DialogHelper.OkButtonListener {
                override fun onOkButtonClick() {
                    AppPreferences.getInstance().setRefreshDashboard(true)
                    AppPreferences.getInstance().setRefreshBalance(true)
                }
            })
            // The overlay is closed three seconds after the result dialog appears, not right away,
            // so it stays behind the result dialog for that time. If the OK button already closed
            // it, the second dismiss lands on a dismissed dialog and is wrapped in try.
            Handler().postDelayed({
                try {
                    BelriVia.belriVia?.dismiss()
                }catch(e : Exception){}
            }, 3000L)
        }

        override fun onSubscriptionSuccessFailure(failureMessage: String) {
            try {
                BelriVia.belriViaView?.findViewById<View>(R.id.loaderView)?.visibility = View.GONE
            } catch (e: Exception){}
            // The network error message from the API is swapped for the localized network string.
            // Any other failure text is shown as it is.
            if(activity != null && failureMessage.equals(AppConstants.networkErrorMessage(), ignoreCase = true))
                DialogHelper.showMessageDialog(activity, 3000, activity?.getString(R.string.error_msg_network)!!, object : DialogHelper.DismissCallback {})
            else
                if (activity != null) {
                    DialogHelper.showMessageDialog(activity, 3000, failureMessage, object : DialogHelper.DismissCallback {})
                }
            try {
                BelriVia.belriVia?.dismiss()
            } catch (e: Exception){}
        }
    }

    private class SubscribeResultListener(
        private val activity: Activity,
        private val subscribeType: String?
    ): SubscribeUnSubsscribeApi.OnSubscribeOnSubscribeListener{
        override fun onSubscribeUnSubscribeSuccess(result: SubUnsubscribeOfferResponse) {
            try {
                BelriVia.belriViaView?.findViewById<View>(R.id.loaderView)?.visibility = View.GONE
            } catch (e: Exception){}
            val successMessage =
                Tools.firstNonEmpty(result.msg,result.responseDesc)
            if (activity != null && successMessage != null) {
                DialogHelper.showSubscriptionResultDialog(activity, DataManager.instance.userBalance?.prepaidBalance?.balance, successMessage, subscribeType, object : DialogHelper.OkButtonListener {
                    override fun onOkButtonClick() {
                        AppPreferences.getInstance().setRefreshDashboard(true)
                        AppPreferences.getInstance().setRefreshBalance(true)
                        try {
                            BelriVia.belriVia?.dismiss()
                        } catch (e: Exception){}
                    }
                })
            }
            // This delayed dismiss also runs when no result dialog was shown because both msg and
            // responseDesc were empty, so the overlay still closes after three seconds.
            Handler().postDelayed({
                try {
                    BelriVia.belriVia?.dismiss()
                }catch(e : Exception){}
            }, 3000L)
        }

        override fun onSubscribeUnSubscribeFailure(failureMessage: String) {
            try {
                BelriVia.belriViaView?.findViewById<View>(R.id.loaderView)?.visibility = View.GONE
            } catch (e: Exception){}
            if (failureMessage.equals(AppConstants.networkErrorMessage(), ignoreCase = true)) {
                DialogHelper.showMessageDialog(activity, 3000, activity.getString(R.string.error_msg_network)!!, object : DialogHelper.DismissCallback {})
            } else {
                DialogHelper.showMessageDialog(activity, 3000, failureMessage, object : DialogHelper.DismissCallback {})
            }
            try {
                BelriVia.belriVia?.dismiss()
            } catch (e: Exception){}
        }

        /**
         * Called when the subscription fails in a way that offers an advance. The loader is hidden
         * without try, unlike the other callbacks, so findViewById errors are not swallowed here.
         */
        override fun onSubscribeUnSubscribeFailureForDialog(offerData: OfferObject) {
            BelriVia.belriViaView?.findViewById<View>(R.id.loaderView)?.visibility = View.GONE
            SymeBexDialogs.instance?.showOfferDialog(activity, offerData, object :
                SymeBexDialogs.AdvanceDialogListener {
                override fun onConfirmSymeBexClicked() {
                    BelriVia.fetchSymeBex(activity)
                }

                override fun onSymeBexRechargeClicked() {
                    BelriVia.openRechargeScreen(activity)
                }

            })
        }
    }

    /**
     * Offer Details Listeners
     */
    private class OfferDetailsResultListener(
        private val subscribeType: String?,
        private val activity: Activity?
    )
        : OfferDetailsApi.OnOfferDetailsListener {
        override fun onOfferDetailsListenerSuccess(result: OfferDetailsResponse) {
            try {
                if (Tools.isSuccessResponse(result.resultCode, result.responseCode)) {
                    // SearchData wraps the offer details so the deeplink handler treats it as an
                    // offers search, with the offer id as the keyword.
                    var exploreResponseData = SearchData()
                    exploreResponseData.data = result.data
                    exploreResponseData.searchType = TileIdentifiers.offersSearchType()
                    exploreResponseData.searchKeyword = result.data?.offerId

                    if (Tools.isValidValue(subscribeType)) {
                        // The deeplink path needs the activity to be a BaseActivityBottomGrid. Any
                        // other activity makes the cast throw, and the empty catch below then
                        // swallows it, leaving the overlay open until the user closes it.
                        if (subscribeType?.equals(AppConstants.ItemActionTypes.offerDeeplinkType())!!) {
                            (activity as BaseActivityBottomGrid<*>).processOnDeeplinkResult(
                                exploreResponseData,
                                AnalyticsKeys11.deeplinkScreen())
                            // Only the deeplink path closes the overlay here. The purchase path
                            // leaves it open so the next purchase step can run over it.
                            BelriVia.belriVia?.dismiss()
                        } else {
                            //Offer purchase process
                            BelriVia.processOnOfferPurchase(activity, result.data)
                        }
                    }
                    else {
                        //Offer purchase process
                        BelriVia.processOnOfferPurchase(activity, result.data)
                    }
                }
                else {
                    //Show error message
                    val msg  =
                        Tools.firstNonEmpty(result.msg,result.responseDesc)

                    // An error dialog appears only when the activity is still alive and a usable
                    // message exists. The overlay closes either way.
                    if (Tools.isActivityAlive(activity) && Tools.isValidValue(msg))
                        DialogHelper.showMessageDialog(activity, 3000, msg!!, object : DialogHelper.DismissCallback {})
                    BelriVia.belriVia?.dismiss()
                }
            } catch (ex: Exception) {
            }
            // The loader is hidden three seconds after every details response, success or failure
            // code alike, and even when the branch above threw, because this runs outside that try
            // block.
            Handler().postDelayed({
                hideLoader()
            }, 3000L)
        }

        private fun hideLoader() {
            try {
                BelriVia.belriViaView?.findViewById<View>(R.id.loaderView)?.visibility = View.GONE
            } catch (e: Exception){}
        }

        override fun onOfferDetailsListenerFailure(errorCode: Int): Unit {
            try {
                BelriVia.belriViaView?.findViewById<View>(R.id.loaderView)?.visibility = View.GONE
            } catch (e: Exception){}
            try {
                //Show error message and close the dialog
                if (Tools.isActivityAlive(activity)) {
                    // An errorCode of -1 means no code is attached, so only the network message is
                    // shown. Any other value is appended using the error code format string.
                    if (errorCode != -1) DialogHelper.showMessageDialog(activity, 3000, activity.getString(R.string.error_msg_network) + activity.getString(R.string.error_code_foramt, errorCode), object : DialogHelper.DismissCallback {})
                    else DialogHelper.showMessageDialog(activity, 3000, activity.getString(R.string.error_msg_network), object : DialogHelper.DismissCallback {})
                }
                BelriVia.belriVia?.dismiss()
            } catch (ex: Exception) { }
        }

    }

    private class SymeBexButtonListener(
        private val activity: Activity?,
        private val offer: OfferObject
    ) : DialogHelper.DialogButtonListener {
        override fun CancelButtonClick() {
            try {
                BelriVia.belriVia?.dismiss()
            } catch (e: Exception){}
        }

        override fun ContinueButtonClick() {
            try {
                // The !! means a null activity throws here. The empty catch swallows that, so the
                // click does nothing and the overlay stays open.
                SymeBexChecks.checkSymeBexPackageEligibility(activity!!, offer, SymeBexPackageCallback(activity, offer), null)
            } catch (e: Exception){}
        }

        private class SymeBexPackageCallback(
            private val activity: Activity?,
            private val offer: OfferObject
        ) : SymeBexChecks.SymeBexPackageSubscription {
            /**
             * The progress_bar argument and offerObjectGobal are ignored. The subscription always
             * uses the offer captured when this listener was created.
             */
            override fun requestPackageSubscriptionApi(
                context : Context,
                offerObjectGobal: OfferObject,
                progress_bar : View?
            ) {
                //API call here
                BelriVia.subscribeOffer(activity, offer, "subscribe")
            }

            override fun requestPackageSubscriptionApiWithoutProgressbar(
                context : Context,
                offerObjectGobal: OfferObject
            ) {
                BelriVia.subscribeOffer(activity, offer, "subscribe")
            }

            override fun showSymeBexDialog(
                context: Context,
                offerObjectGobal: OfferObject
            ) {
                SymeBexDialogs.instance?.showOfferDialog(
                    context,
                    offerObjectGobal,
                    SymeBexDialogCallback(activity)
                )
            }

            /**
             * The message is read from context resources, not from the stored activity, so it
             * still works when activity is null.
             */
            override fun showLowBalanceDialog(context: Context) {
                BelriVia.showErrorPopupFor(context, context.resources.getString(R.string.do_not_have_enough_balance))
            }

            private class SymeBexDialogCallback(
                private val activity: Activity?
            ) : SymeBexDialogs.AdvanceDialogListener {
                override fun onConfirmSymeBexClicked() {
                    BelriVia.fetchSymeBex(activity)
                }

                override fun onSymeBexRechargeClicked() {
                    BelriVia.openRechargeScreen(activity)
                }
            }
        }
    }

    private class BalanceCheckButtonListener(
        private val offer: OfferObject,
        private val activity: Activity?
    ) : DialogHelper.DialogButtonListener {
        override fun ContinueButtonClick() {
            try {
                if (DataManager.instance.getUserData()?.type.equals(AppConstants.userTypePrepaid(), ignoreCase = true)) {
                    // Prepaid users only: when both balance and price are present and the balance
                    // parses lower than the price, an error popup is shown and nothing is
                    // subscribed. Tools.toFloatOrMinusOne is used for both sides, so an
                    // unparseable balance becomes -1 and reads as too low, while an unparseable
                    // price becomes -1 and lets any parseable balance pass.
                    if (DataManager.instance.userBalance?.prepaidBalance?.balance != null && offer.price != null && Tools.toFloatOrMinusOne(DataManager.instance.userBalance?.prepaidBalance?.balance) < Tools.toFloatOrMinusOne(offer.price)) {
                        BelriVia.showErrorPopupFor(activity, activity?.getString(R.string.do_not_have_enough_balance))
                        return
                    }
                }
                // Non-prepaid users, and prepaid users who pass the balance check, go straight to
                // the recommended-offer subscription.
                BelriVia.subscribeRecommendedOffer(activity, offer, "subscribe", "0")
            } catch (e: Exception){}
        }

        override fun CancelButtonClick() {
            try {
                BelriVia.belriVia?.dismiss()
            } catch (e: Exception){}
        }

    }
}
