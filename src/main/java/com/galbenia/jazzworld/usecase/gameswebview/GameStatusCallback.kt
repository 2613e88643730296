/*
 * Receives the result of a game user-status request for GameWebViewActivity. Errors become a
 * popup: the network and no-connectivity codes map to localized strings, and any other code is
 * shown as given. On success, an action that passes Tools.isValidValue first expires two offer
 * caches, rechecks the charging status and may request a bundle update. After that, if the gaming
 * bundle status is active or pending and the activity still allows the subscription popup, the
 * subscription dialog is shown with OrientationResetListener and SubscribeBundleCallback handling
 * its buttons.
 */
package com.galbenia.jazzworld.usecase.gameswebview

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.firebaseconfirmationdialog.FirebaseConfirmationModel
import com.galbenia.jazzworld.appmodels.gamepix.response.multiplegames.freeuser.GameUserStatusResponse
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager as CacheManager
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils.CacheTime as CachePolicy

import dialogs.DialogHelper

class GameStatusCallback internal constructor(private val action: String, private val activity: GameWebViewActivity, private val offerName: String?) : GameWebViewModel.GameStatusListener {

    /**
     * Unknown codes fall through to the last branch, so the raw string itself is shown to the
     * user.
     */
    override fun onError(errorCodeString: String) {
        if (errorCodeString.equals(AppConstants.networkErrorCode())) {
            activity.showPopUp(activity.resources.getString(R.string.error_msg_network))
        } else if (errorCodeString.equals(AppConstants.noConnectivityErrorCode())) {
            activity.showPopUp(activity.resources.getString(R.string.error_msg_no_connectivity))
        } else {
            activity.showPopUp(errorCodeString)
        }
    }

    override fun onSuccess(result: GameUserStatusResponse) {
        val isActionUnsubTrial = Tools.isValidValue(action)
        if (isActionUnsubTrial) {
            // Both caches are expired with TIME_ZERO_SECOND so data cached before this status
            // change is not reused.
            CacheManager.expireCacheData(activity, "key_subscribed_offer", CachePolicy.CACHE_TIME_SUBSCRIBE_OFFERS, CachePolicy.TIME_ZERO_SECOND, false)
            CacheManager.expireCacheData(activity, "key_vas_offers_more_services", CachePolicy.CACHE_TIME_VAS_OFFERS_MORE_SERVICES, CachePolicy.TIME_ZERO_SECOND, false)
            activity.gameViewModel?.checkGameChargingStatus(activity, activity.gameBundelModel?.data?.bundles!!, "", activity.partnerId, "")
            // The bundle list is refreshed when an offer name was supplied or when the action
            // matches UNSUB_TRAIL ignoring case.
            if (Tools.isValidValue(offerName) || action.equals(activity.UNSUB_TRAIL, ignoreCase = true)) {
                activity.requestGameBundleUpdateApi(activity)
            }
        }
        val fireBaseConfirmationModel = FirebaseConfirmationModel()
        fireBaseConfirmationModel.fireBaseRemoteConfigNewResponse = activity.firebaseObject
        fireBaseConfirmationModel.buttonYes = activity.getString(R.string.subscribe)
        fireBaseConfirmationModel.descriptionMessage = activity.getString(R.string.are_you_sure_want_to_continues)
        // A missing data or gamingBundle gives a null status through the safe calls, which skips
        // the dialog, and a status that differs from the active or pending key only in letter case
        // still matches.
        if (Tools.isValidValue(result.data?.gamingBundle?.status) && (result.data?.gamingBundle?.status.equals(AppConstants.GameStatusKeys.activeStatus(), ignoreCase = true) || result.data?.gamingBundle?.status.equals(AppConstants.GameStatusKeys.pendingStatus(), ignoreCase = true))) {
            // SubscribeBundleCallback clears this flag after sending a subscribe request, so once
            // the user subscribes from the dialog it is not shown again.
            if (activity.isSubscriptionPopupShow) {
                DialogHelper.showSubscriptionDialog(activity, fireBaseConfirmationModel, true, activity.gameBundelModel, OrientationResetListener(activity), SubscribeBundleCallback(activity))
            }
        }
    }
}
