/*
 * Handles the OK button shown after a saved-offer price check or subscription, first setting the
 * preference flags for the offers dialog and for refreshing the subscribed list. If the response
 * reports a subscribed offer, the screen either shows a pending MessageDialog for the default
 * subscribe type or leaves. Leaving means going to the dynamic dashboard when the activity was
 * opened from the bottom tab, and finishing the activity otherwise. Any other response posts a
 * switch to the dashboard.
 */
package com.galbenia.jazzworld.usecase.byob.fragments.savedoffers

import android.os.Handler
import com.galbenia.jazzworld.network.genericapis.byobsubscribeprice.response.ByobCheckPriceSubscribeResponse
import com.galbenia.jazzworld.usecase.byob.ByobCustomOfferActivity
import com.galbenia.jazzworld.usecase.MessageDialog
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.Tools
import config.AppConfig
import dialogs.DialogHelper.OkButtonListener

class SavedOffersOkDialogListener internal constructor(
    private val response: ByobCheckPriceSubscribeResponse?,
    private val fragment: ByobSavedOffersFragment,
) :
    OkButtonListener {
    override fun onOkButtonClick() {
        try {
            AppPreferences.getInstance().setOffersDialogShown(true)
            AppPreferences.getInstance().setNeedRefreshSubscribedList(true)
            if (response?.isOfferSubscribed != null && response?.isOfferSubscribed!!) {
                try {
                    // Two MessageDialog instances built with a false third argument query for a
                    // pending popup or message. When either query is true, a two-argument
                    // MessageDialog is constructed and the method returns.
                    if (Tools.instance.isActivityAlive(fragment.activity)
                        && (MessageDialog(
                            fragment.activity, AppConfig.AnalyticsStringsHolder.defaultSubscribeType(), false
                        ).hasPendingPopup(AppConfig.AnalyticsStringsHolder.defaultSubscribeType()) || MessageDialog(
                            fragment.activity, AppConfig.AnalyticsStringsHolder.defaultSubscribeType(), false
                        ).hasPendingMessage(AppConfig.AnalyticsStringsHolder.defaultSubscribeType()))

                    ) {
                        if (Tools.instance.isActivityAlive(fragment.activity)) MessageDialog(
                            fragment.activity, AppConfig.AnalyticsStringsHolder.defaultSubscribeType()
                        )
                        return
                    } else {
                        if (ByobCustomOfferActivity.openFromBottomTab) {
                            // The dashboard switch is posted with a 1 ms delay and casts the
                            // fragment's context to ByobCustomOfferActivity.
                            Handler().postDelayed({
                                (fragment.context as ByobCustomOfferActivity).goToDynamicDashboard(0)
                            }, 1)
                        } else {
                            if (Tools.instance.isActivityAlive(fragment.activity))
                                fragment.activity?.finish()
                        }
                        return
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    return
                }
            }
            android.os.Handler().postDelayed({
                (fragment.context as ByobCustomOfferActivity).goToDynamicDashboard(0)
            }, 1)

        } catch (e: Exception) {
        }
    }
}
