/*
 * Shows a donation screen backed by CovidDonationViewModel: init registers observers for error
 * text and donation data, then asks the view model to fetch the data. When data arrives, only the
 * first response entry is used to fill the banner, toolbar title, charity logo and title in the
 * selected language, and to rebuild the payment-method list. Tapping a payment method stores it,
 * rebinds the list, converts it into a TilesListItem and hands it to
 * checkRedirectionAndOpenScreen. Analytics calls run in doAsync blocks, and any exceptions they
 * throw are swallowed.
 */
package com.galbenia.jazzworld.usecase.covid

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.analytics.ScreenNames
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.coviddonation.CovidDonationModel
import com.galbenia.jazzworld.appmodels.coviddonation.CovidDonationPayment
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.Tools.isValidValue
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import locale.LanguageHelper
import databinding.ActivityCovidDonationBinding
import contract.ActivityContract
import contract.CovitItemClickListener
import dialogs.DialogHelper
import adapters.CovidDonationAdapter
import org.jetbrains.anko.doAsync

class CovidDonationActivity : BaseActivityBottomGrid<ActivityCovidDonationBinding>(),
    ActivityContract, CovitItemClickListener {

    var mCovidDonationViewModel: CovidDonationViewModel? = null
    var mCovidDonationAdapter: CovidDonationAdapter? = null
    /**
     * Holds the payment methods shown in the list; it is cleared and refilled in place on each
     * response, and every adapter built here is given this same instance.
     */
    var mCovidDonationList: ArrayList<CovidDonationPayment>? = ArrayList()
    /**
     * The last tapped payment method; nextClicked shows an error dialog while this is still null.
     */
    var paymentObject: CovidDonationPayment? = null
    var isAnyPaymentSelected: Boolean = false


    companion object {
        /**
         * Id of the tapped payment method, kept in the companion object so it is shared across
         * instances; init resets it so a new screen starts with no selection.
         */
        var CORONA_SELECTED_ITEM = ""
    }

    /**
     * Both observers are attached before callCovidDonationData runs, so results or errors from
     * that fetch have a receiver.
     */
    override fun init(savedInstanceState: Bundle?) {
        mCovidDonationViewModel =
            ViewModelProviders.of(this).get(CovidDonationViewModel::class.java)
        mDataBinding?.viewModel = mCovidDonationViewModel
        mDataBinding?.clickCallbacks = this
        CORONA_SELECTED_ITEM = ""

        //set toolbar default title
        setDefaultToolbarTitle()
        observeErrorText()
        observerCovidDonationData()
        callCovidDonationData()
        backButtonCheck()
        //track screen event
        doAsync {
            try {
                TecAnalytics.trackScreen(AnalyticsEvents.getScreenName())
            } catch (e: Exception) {

            }
        }
    }

    // hides the image wrapper when the intent extra is 0, shows it otherwise
    private fun backButtonCheck() {
        try {
            // Bundle.getInt returns 0 for a missing key, so extras that lack the key also hide the
            // wrapper; only a non-zero value, or no extras at all, shows it.
            if (intent != null && intent.extras != null && intent.extras?.getInt(
                    BaseActivityBottomGrid.keyIsShowBackButton
                ) != null && intent.extras?.getInt(
                    BaseActivityBottomGrid.keyIsShowBackButton
                ) == 0
            ) {
                // INVISIBLE hides the wrapper but keeps its layout space.
                findViewById<FrameLayout>(R.id.imageWrapper)?.visibility = View.INVISIBLE;
            } else {
                findViewById<FrameLayout>(R.id.imageWrapper)?.visibility = View.VISIBLE;
            }
        } catch (e: Exception) {
        }
    }

    fun nextClicked() {
        if (paymentObject!= null){
            // The selected payment is turned into a tile for redirection, and then a
            // payment-details event is logged (flag 1).
            val widget = paymentObject?.let { buildTilesListItem(it) }
            widget?.let { checkRedirectionAndOpenScreen(it) }
            paymentObject?.let { logEventForCovid(it, 1) }
        } else {
            // Passing true makes showErrorDialog send type "0" instead of "-2".
            showErrorDialog(getString(R.string.covid_payment_failuer),true)
        }

    }

    /**
     * Only element 0 of the response is read; an empty or null list leaves the screen unchanged.
     * Each field is applied only when valid, so missing values keep whatever was shown before.
     */
    fun observerCovidDonationData() {
        mCovidDonationViewModel?.checkPriceResponse()
            ?.observe(this, Observer<ArrayList<CovidDonationModel>> { responseData ->
                responseData?.let { checkData ->
                    if (checkData.size > 0 && checkData[0] != null) {
                        //set charity banner
                        checkData[0]?.charityBanner?.let { loadCharityBanner(it) }

                        if (LanguageHelper.isEnglishSelected(this)) {
                            checkData[0]?.pageTitleEn?.let { setToolbarTitle(it) }
                        } else {
                            checkData[0]?.pageTitleUr?.let { setToolbarTitle(it) }
                        }
                        if (checkData[0].paymentMethods != null) {
                            // The shared list is cleared before refilling so repeated responses do
                            // not duplicate rows, and then a fresh adapter is attached.
                            mCovidDonationList?.clear()
                            mCovidDonationList?.addAll(checkData[0]?.paymentMethods!!)
                            populateDonationList()
                        }

                        if (isValidValue(checkData[0]?.charityDetailLogo)) {
                            Tools.loadImageWithoutPlaceholder2(
                                this,
                                checkData[0].charityDetailLogo!!,
                                mDataBinding?.charityLogoImage!!
                            )
                        }
                        // Any language other than English uses the Urdu title; an invalid title in
                        // that language leaves the current text.
                        if (LanguageHelper.isEnglishSelected(this)) {
                            if (isValidValue(checkData[0]?.charityTitleEn)) {
                                mDataBinding?.charityTitleText?.text =
                                    checkData[0]?.charityTitleEn
                            }
                        } else {
                            if (isValidValue(checkData[0]?.charityTitleUr)) {
                                mDataBinding?.charityTitleText?.text =
                                    checkData[0]?.charityTitleUr
                            }
                        }
                    }
                }
            })
    }
    // handle payment item click
    override fun onCovitItemClick(listItem: CovidDonationPayment) {
        // Items without an id only clear the flag; paymentObject keeps any earlier selection, so a
        // later nextClicked still uses it.
        if (listItem.id != null) {
            isAnyPaymentSelected = true
            paymentObject = listItem
            CORONA_SELECTED_ITEM = listItem.id!!
            // Rebinds every row after CORONA_SELECTED_ITEM changes.
            mCovidDonationAdapter?.notifyDataSetChanged()
            // A tap goes straight on to redirection, so one tap queues two events: payment details
            // from nextClicked, then payment method type here. Because both run asynchronously,
            // their order is not fixed.
            nextClicked()
            listItem?.let { logEventForCovid(it, 0) }

        } else {
            isAnyPaymentSelected = false
        }

    }

    /**
     * Maps redirectionType "7", "3" and "2" to screen-name labels; any other value keeps "-". The
     * method title defaults to English and is replaced by the Urdu title only when Urdu is
     * selected and that title is valid.
     */
    private fun logEventForCovid(listItem: CovidDonationPayment, isNextPressed: Int?) {
        var selectedType = "-"
        if (isValidValue(listItem?.redirectionType)) {
            when (listItem.redirectionType) {
                "7" -> selectedType = ScreenNames.covidPayNow
                "3" -> selectedType = ScreenNames.covidHblPlatinum
                "2" -> selectedType = ScreenNames.covidNowNowLoyaltyPoints
            }
        }

        var paymentMethod = "-"
        if (isValidValue(listItem?.paymentOptionTitleEn)) {
            paymentMethod = listItem.paymentOptionTitleEn.toString()
        }

        // Example: with Urdu selected and an invalid Urdu title, the English title (or "-") is
        // logged.
        if (LanguageHelper.isUrduSelected(this)) {
            if (isValidValue(listItem?.paymentOptionTitleUr)) {
                paymentMethod = listItem.paymentOptionTitleUr.toString()
            }
        }
        doAsync {
            try {
                // Only 1 logs payment details; 0, any other number, or null logs the method type.
                if (isNextPressed != null && isNextPressed == 1) {
                    //Log Payment Details
                    LogEvents.logPaymentDetails(paymentMethod, selectedType)
                } else {
                    //Log Payment Methods
                    LogEvents.logPaymentMethodType(paymentMethod, selectedType)
                }
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Copies only the fields that pass isValidValue; the rest keep TilesListItem's defaults. The
     * tile name always comes from the English title, whatever the language.
     */
    private fun buildTilesListItem(widgetItem: CovidDonationPayment): TilesListItem {
        val tile = TilesListItem()
        if (isValidValue(widgetItem.DeeplinkIdentifier)) {
            tile.deeplinkIdentifier = widgetItem.DeeplinkIdentifier
        }
        if (isValidValue(widgetItem.PageDescription)) {
            tile.zeroRatedPageDescription = widgetItem.PageDescription
        }
        if (isValidValue(widgetItem.isZeroRated)) {
            tile.isZeroRated = widgetItem.isZeroRated
        }
        if (isValidValue(widgetItem.PageTitle)) {
            tile.zeroRatedPageTitle = widgetItem.PageTitle
        }
        if (isValidValue(widgetItem.WebUrl)) {
            tile.webUrl = widgetItem.WebUrl
        }
        if (isValidValue(widgetItem.redirectionType)) {
            tile.redirectionType = widgetItem.redirectionType
        }
        if (isValidValue(widgetItem.DailerCode)) {
            tile.dialerCode = widgetItem.DailerCode
        }
        if (isValidValue(widgetItem.paymentOptionTitleEn)) {
            tile.tileName = widgetItem.paymentOptionTitleEn
        }
        if (isValidValue(widgetItem.smsRecepient)) {
            tile.smsRecepeint = widgetItem.smsRecepient
        }
        if (isValidValue(widgetItem.smsText)) {
            tile.smsBody = widgetItem.smsText
        }
        return tile
    }

    private fun observeErrorText() {
        // Known error keys are replaced with localized network or no-connectivity messages using a
        // case-sensitive match; any other text is shown as it arrives.
        mCovidDonationViewModel?.errorText?.observe(this, Observer<String>
        { errorText ->
            if (errorText.equals(
                    AppConstants.networkErrorKey(),
                    false
                )
            ) {
                showErrorDialog(
                    resources.getString(R.string.error_msg_network),
                    false
                )
            } else if (errorText.equals(
                    AppConstants.noConnectivityErrorKey(),
                    false
                )
            ) {
                showErrorDialog(
                    resources.getString(R.string.error_msg_no_connectivity),
                    false
                )
            } else {
                showErrorDialog(
                    errorText,
                    false
                )
            }
        })
    }

    /**
     * A null message shows no dialog. Local errors pass type "0" and all others "-2", each with an
     * empty final argument.
     */
    private fun showErrorDialog(error: String?, isLocalError: Boolean) {
        error?.let {
            DialogHelper.showAlertDialog(
                this,
                error,
                if (isLocalError) "0" else "-2",
                DonationDialogListener(),
                ""
            )
        }

    }

    /**
     * Both callbacks are empty, so the dialog buttons trigger no extra action from this screen.
     */
    class DonationDialogListener : DialogHelper.DialogButtonListener {
        override fun ContinueButtonClick() {
        }

        override fun CancelButtonClick() {

        }
    }

    private fun setToolbarTitle(title: String) {
        // Invalid titles are ignored, so the default title set in init stays.
        if (isValidValue(title)) {
            findViewById<JazzBoldTextView>(R.id.toolbar_title)?.text = title
        }
    }


    override fun onBackButtonClick(view: View) {
        finish()
    }

    private fun populateDonationList() {
        setupRecyclerView(mCovidDonationList!!)
    }

    /**
     * Each call builds a new layout manager and adapter over the same list, passing this activity
     * as the click listener.
     */
    private fun setupRecyclerView(mCovidDonationList: ArrayList<CovidDonationPayment>) {
        findViewById<RecyclerView>(R.id.covidDonationRecyclerview)?.apply {
            layoutManager = LinearLayoutManager(this@CovidDonationActivity, RecyclerView.VERTICAL, false)

        }
        mCovidDonationAdapter = CovidDonationAdapter(this,mCovidDonationList,this)
        findViewById<RecyclerView>(R.id.covidDonationRecyclerview)?.adapter = mCovidDonationAdapter
    }

    override fun setLayout() {
        setContentView(R.layout.activity_covid_donation)
    }

    private fun loadCharityBanner(bannerString: String) {
        // Failures here, including the NullPointerException from !! when the binding is missing,
        // are caught and printed so that the rest of the response is still applied.
        try {
            if (Tools.isValidValue(bannerString)) {
                Tools.loadImageWithoutPlaceholder2(
                    this,
                    bannerString,
                    mDataBinding?.bannerImage!!
                )

            }
        } catch (e : Exception){
            e.printStackTrace()
        }
    }

    private fun setDefaultToolbarTitle() {
        findViewById<JazzBoldTextView>(R.id.toolbar_title)?.text =
            getString(R.string.covid_donate_toolbar_title)
    }


    /**
     * Requests donation data with the current date-time constant and the fixed argument "1";
     * results come back through the observers registered in init.
     */
    fun callCovidDonationData() {
        mCovidDonationViewModel?.fetchDonationData(
            this,
            AppConstants.currentDateTime,
            "1"
        )
    }
}
