package com.galbenia.jazzworld.usecase.bundlecalculator.activities

import com.galbenia.jazzworld.network.genericapis.symebex.SymeBexChecks
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

import dialogs.DialogHelper

import popups.PopupHelper

import utils.SessionStore

class RecommendedBundlesActivity {

    //region Dialogs Callback

    class OkDialogListener(private val activity: RecommendedBundlesActivity) :
            DialogHelper.OkListener {
        override fun onOkButtonClick() {
            // Both session flags are set before the triggers call, so they hold even if that call
            // throws.
            SessionStore.getInstance().setSubscriptionChanged(true)
            SessionStore.getInstance().setRefreshNeeded(true)
            try {
                // Any exception from the subscription triggers is ignored.
                activity.callingOffersSubscriptionTriggers()
            } catch (ignored: Exception) {
            }
        }
    }


    /**
     * Both callbacks do nothing, so the confirmation dialog just closes.
     */
    class EmptyDialogListener : DialogHelper.ConfirmationListener {
        override fun ContinueButtonClick() {

        }

        override fun CancelButtonClick() {

        }

    }


    class SymeBexDialogListener(private var offerObject: OfferObject?, private val activity: RecommendedBundlesActivity) :
            DialogHelper.ConfirmationListener {
        override fun ContinueButtonClick() {
            offerObject?.let {
                // The activity is passed twice, as the context and as the second argument.
                SymeBexChecks?.checkSymeBexPackageEligibility(activity, it, activity, null)
            }
        }

        override fun CancelButtonClick() {}
    }

    //endregion

    class NavigationCallback(private val activity: RecommendedBundlesActivity) : PopupHelper.OnNavigationListener {
        override fun onBackClick() {
            activity.onBackPressed()

        }

        override fun onByobClick() {
            // Opens the byob screen with argument 1.
            activity.goToByob(1)
        }
    }

}
