/*
 * Handles the continue button of the saved-offer dialog. It either sends the offer through the
 * SymeBex eligibility check or saves it through the fragment's view model. The validity and bundle
 * selections are read from shared AtomicReference holders at click time, not when the listener is
 * built. If the prepaid balance is below the offer price, an OfferObject built from those
 * selections goes to the eligibility check and the method stops. If the balance is missing or not
 * lower, the method falls through to saveOffer.
 */
package com.galbenia.jazzworld.usecase.byob.fragments.savedoffers

import android.app.Activity
import android.content.Context
import com.galbenia.jazzworld.appmodels.byob.SavedOffersModel
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.network.genericapis.symebex.SymeBexChecks
import com.galbenia.jazzworld.usecase.byob.ByobCustomOfferActivity
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.utils.Tools
import dialogs.DialogHelper.DialogButtonListener
import java.util.concurrent.atomic.AtomicReference

class SavedOffersContinueDialogListener internal constructor(
    private val savedOffer: SavedOffersModel?,
    private val context: Context?,
    private val validity: AtomicReference<String?>,
    private val mbs: AtomicReference<String?>,
    private val onnetMin: AtomicReference<String?>,
    private val offnetMin: AtomicReference<String?>,
    private val sms: AtomicReference<String?>,
    private val fragment: ByobSavedOffersFragment,
) : DialogButtonListener {

    override fun ContinueButtonClick() {

        // A null price becomes an empty string before it is compared and passed on.
        if (savedOffer?.price == null) savedOffer?.price = ""
        var balance: Float
        val preBalance = DataManager.instance.getUserBalance()?.prepaidBalance?.balance
        if (preBalance != null) {
            balance = Tools.instance.toFloatOrMinusOne(
                DataManager.instance.getUserBalance()?.prepaidBalance?.balance
            )
            // Both values go through toFloatOrMinusOne before the comparison, and a lower balance
            // takes the eligibility path instead of saveOffer.
            if (balance < Tools.instance.toFloatOrMinusOne(savedOffer?.price)) {
                context?.let {
                    // The offer object is built and checked only while the activity is alive, and
                    // in either case the method returns without saving.
                    if (Tools.instance.isActivityAlive(it as Activity)) {
                        val offerObject = OfferObject()
                        offerObject.selectedValidity = validity.get()
                        offerObject.selectedMbs = mbs.get()
                        offerObject.selectedOnnetMin = onnetMin.get()
                        offerObject.selectedOffnetMin = offnetMin.get()
                        offerObject.selectedSMS = sms.get()
                        offerObject.amount = savedOffer?.price!!
                        offerObject.price = savedOffer?.price!!
                        offerObject.nameOfBundle = savedOffer?.offerName
                        offerObject.action = ByobCustomOfferActivity.priceCheckType

                        SymeBexChecks.checkSymeBexPackageEligibility(
                            it, offerObject, fragment, null, true
                        )
                    }
                }
                return
            }
        }
        fragment.getViewModel()?.saveOffer(
            context,
            validity.get(),
            mbs.get(),
            onnetMin.get(),
            offnetMin.get(),
            sms.get(),
            savedOffer?.price!!,
            savedOffer?.offerName,
            ByobCustomOfferActivity.priceCheckType
        )
    }

    override fun CancelButtonClick() {
    }
}
