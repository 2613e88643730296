/*
 * Lets the user order a SIM card, from loading the price list to sending the order. init binds the
 * BuySimViewModel, asks it for pricing, fills the hour and minute spinners and then starts
 * observing. The pricing response fills buySimObject, the city spinner and the amount shown. The
 * prepaid, postpaid and data handlers set simType and swap the shown price. buy checks the form in
 * a fixed order, builds a BuyRequest with a digest of its fields, and calls buySimViewModel.buySim
 * after the user confirms. The result message then appears in a dialog whose continue button
 * closes the screen.
 */
package com.galbenia.jazzworld.usecase.buySim

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEventNames
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.MessageDialog
import com.galbenia.jazzworld.usecase.buySim.buySimTermsAndCondition.BuySimTermsAndConditionActivity
import com.galbenia.jazzworld.usecase.buySim.request.BuyRequest
import com.galbenia.jazzworld.usecase.buySim.response.Data
import com.galbenia.jazzworld.usecase.buySim.response.SimPricingItem
import com.galbenia.jazzworld.usecase.buySim.simPricingDetails.PricingDetailsActivity
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.Tools
import config.AppConfig
import callbacks.ActivityClickCallbacks
import databinding.ActivityBuySimBinding
import dialogs.DialogHelper
import java.util.ArrayList
import kotlinx.android.synthetic.main.activity_buy_sim.*
import locale.LanguageHelper
import viewmodel.FeedbackViewModel

class BuySimActivity : BaseActivityBottomGrid<ActivityBuySimBinding>(), ActivityClickCallbacks,
    FeedbackViewModel {
    /**
     * Filled once by setupHourSpinner with 11 entries; the spinner listeners read positions 1, 2,
     * 3 and 10 from it, so its order and length are part of their logic.
     */
    private var hourList = ArrayList<String>()
    private var minuteList = ArrayList<String>()
    /**
     * Holds the last result of settingAmountValue, even an invalid one; buy does not read this
     * field and parses the amount TextView instead.
     */
    private var amountValue = ""
    /**
     * Starts as prepaid and is overwritten by the three type click handlers before their selected
     * flag is checked, so it changes even when that flag is false.
     */
    private var simType: String = AppConstants.SimTypes.prepaid()

    lateinit var buySimViewModel: BuySimViewModel
    /**
     * Null until the first pricing response arrives; until then the type handlers skip the price
     * update and viewSimPricing does nothing.
     */
    private var buySimObject: Data? = null
    /**
     * All three flags start true, and only their setters below change them; each gates whether its
     * click handler updates the highlight and the price.
     */
    private var postpaidSelected: Boolean = true
    private var prepaidSelected: Boolean = true
    private var dataSelected: Boolean = true

    override fun setLayout() {
        setContentView(R.layout.activity_buy_sim)
    }

    /**
     * Hides imageWrapper when the extras hold 0 under the bottom-tab key. Bundle.getInt returns 0
     * for a missing key, so extras without that key also hide it; with no intent extras it stays
     * visible. Any exception leaves the visibility unchanged.
     */
    private fun backButtonCheck() {
        try {
            if (intent != null && intent.extras != null && intent.extras!!.getInt(getBottomTabKey()) != null && intent.extras!!.getInt(
                    getBottomTabKey()
                ) === 0
            ) {
                imageWrapper?.visibility = View.INVISIBLE
            } else {
                imageWrapper?.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The period spinner cannot be changed by the user; only the hour listener and the delayed
     * reset in init move its selection.
     */
    private fun disablePeriodSpinner() {
        period_spinner?.isEnabled = false
        period_spinner?.isClickable = false
    }

    /**
     * supportBackgroundTintList is a restricted support API, used here only on Lollipop and older.
     */
    @SuppressLint("RestrictedApi")
    private fun setupMobileNumberField() {
        // Gaining focus tints the field's background black; losing focus does not reset the tint.
        mobile_number_et.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                val color = ColorStateList.valueOf(
                    this.resources.getColor(
                        R.color.colorBlack
                    )
                )

                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                    mobile_number_et.supportBackgroundTintList = color
                } else {
                    mobile_number_et.backgroundTintList = color
                }
            }
        }

        mobile_number_et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // The prefix check comes first, so the grey empty-state line shows only when
            // Tools.isValidMobilePrefix accepts the empty text; otherwise the primary color shows
            // for a rejected prefix and black for accepted text.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (!Tools.isValidMobilePrefix(s)) {
                    phoneNumber_line.background =
                        ContextCompat.getDrawable(baseContext, R.color.colorPrimary)
                } else if (s.isEmpty()) {
                    phoneNumber_line.background =
                        ContextCompat.getDrawable(baseContext, R.color.colorLightGrey)
                } else {
                    phoneNumber_line.background =
                        ContextCompat.getDrawable(baseContext, R.color.colorBlack)
                }
            }
        })
    }

    /**
     * The two known error keys map to localized messages; any other text is shown as it arrives,
     * and a null value is dropped by showError. Every error here goes out with the non-local code
     * "-2".
     */
    private fun observeErrorText() {
        buySimViewModel.getErrorText().observe(this, Observer { errorText ->
            if (errorText == AppConstants.networkErrorKey()) {
                showError(resources.getString(R.string.error_msg_network), false)
            } else if (errorText == AppConstants.noConnectivityErrorKey()) {
                showError(resources.getString(R.string.error_msg_no_connectivity), false)
            } else
                showError(errorText, false)
        })
    }


    /**
     * Runs in init after loadSimPricing. LiveData hands its current value to a newly active
     * observer, so a response that arrives before observing is still delivered.
     */
    private fun observeViewModel() {
        observeBuySimResponse()
        getBuySimOberver()
        observeErrorText()
    }

    /**
     * Stores the response data, fills the cities only when the list is non-empty, and shows the
     * price for the default key whatever simType is at that moment. A type picked before the
     * response arrives therefore has its price replaced by the default one.
     */
    private fun observeBuySimResponse() {

        buySimViewModel.getSimPricing().observe(this, Observer { buySimResponse ->
            buySimResponse?.let {
                if (buySimResponse.data != null) {
                    buySimObject = buySimResponse.data

                    if (buySimResponse.data?.cityList != null && !buySimResponse.data?.cityList!!.isEmpty()) {
                        buySimResponse.data?.cityList?.let { cityList ->
                            settingCitySpinner(
                                cityList
                            )
                        }
                    }


                    if (buySimResponse.data?.simPricing != null && (!buySimResponse.data?.simPricing!!.isEmpty()))
                        settingAmountValue(AppConstants.defaultSimPriceKey(), buySimObject?.simPricing!!)

                }
            }
        })
    }

    /**
     * Both listeners also fire for the spinners' initial selection. Any exception while attaching
     * them is swallowed, leaving the spinners without listeners.
     */
    private fun setupSpinnerListeners() {

        try {

            hr_spinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    removeFocusesFromEditText()
                    // setupHourSpinner adds 11 entries, so indices 1 to 10 are safe once it has
                    // run. If the placeholder at index 0 is selected, the else branch moves the
                    // period to position 2.
                    if (hourList.size > 10) {
                        if (hr_spinner?.selectedItem?.toString() == hourList[1] || hr_spinner?.selectedItem?.toString() == hourList[2] || hr_spinner?.selectedItem?.toString() == hourList[3]) {
                            // Selected hour (9,10,11)
                            period_spinner?.setSelection(1)
                        } else {
                            // Any other hour
                            period_spinner?.setSelection(2)
                        }
                        // Index 10 is "6"; minute position 1 is "0" in minuteList, so picking 6
                        // forces the time to 6:00.
                        if (hr_spinner?.selectedItem?.toString() == hourList[10]) {
                            minute_spinner?.setSelection(1)
                        }
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>) {}
            }

            minute_spinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Moves focus to the address field so that no other text field keeps focus
                    // while the user works with the spinners.
                    removeFocusesFromEditText()

                    if (minute_spinner != null && hr_spinner != null && hr_spinner?.selectedItem != null && hourList != null) {
                        if (Tools.isValidValue(hr_spinner?.selectedItem?.toString())) {
                            // While the hour is "6", any minute the user picks snaps back to
                            // position 1, the "0" entry.
                            if (hr_spinner?.selectedItem?.toString() == hourList[10]) {
                                minute_spinner.setSelection(1)
                            }
                        }
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>) {}
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The adapter shows the cities in the order received, and its first entry becomes the default
     * selection that buy reads.
     */
    private fun settingCitySpinner(citiesList: List<String>) {

        val arrayAdapter = ArrayAdapter(this, R.layout.spinner_drop_down_with_light_grey, citiesList)
        arrayAdapter.setDropDownViewResource(R.layout.spinner_item_for_sim)
        city_spinner.adapter = arrayAdapter
    }

    /**
     * Appends without clearing, so running it twice would double the list and shift nothing the
     * listeners rely on only by luck; it must run once per instance, before setupSpinnerListeners.
     */
    private fun setupHourSpinner() {

        // Create list of hour
        hourList.add("Hr")
        hourList.add("9")
        hourList.add("10")
        hourList.add("11")
        hourList.add("12")
        hourList.add("1")
        hourList.add("2")
        hourList.add("3")
        hourList.add("4")
        hourList.add("5")
        hourList.add("6")

        val arrayAdapter = ArrayAdapter(this, R.layout.spinner_drop_down_with_light_grey, hourList)
        arrayAdapter.setDropDownViewResource(R.layout.spinner_item_for_sim)
        hr_spinner.adapter = arrayAdapter
    }

    /**
     * Index 0 is the placeholder string and indices 1 to 60 hold "0" to "59" without padding.
     * Minute 5 therefore enters the time string as "9:5" rather than "9:05".
     */
    private fun setupMinuteSpinner() {

        minuteList.add(getString(R.string.minute))
        for (i in 0..59) {
            minuteList.add("$i")
        }

        val arrayAdapter = ArrayAdapter(this, R.layout.spinner_drop_down_with_light_grey, minuteList)
        arrayAdapter.setDropDownViewResource(R.layout.spinner_item_for_sim)
        minute_spinner.adapter = arrayAdapter
    }


    /**
     * The clickable range is a fixed character slice of the localized string: 7 to 20 for the
     * first language and 15 to 33 otherwise, with the end exclusive. If the string is shorter than
     * the end, setSpan throws, the exception is printed, and the view keeps its layout text.
     */
    private fun setupTermsText() {
        try {
            val spanTxt = SpannableString(getString(R.string.lbl_agree_to_terms_conditions))
            var start = 0
            var end = 0

            if (LanguageHelper.isSecondLanguage(this).not()) {
                start = 7
                end = 20
            } else {
                start = 15
                end = 33
            }
            spanTxt.setSpan(
                object : ClickableSpan() {
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = ContextCompat.getColor(this@BuySimActivity, R.color.colorBlue)
                        ds.isUnderlineText = false
                    }

                    override fun onClick(widget: View) {
                        startNewActivity(this@BuySimActivity, BuySimTermsAndConditionActivity::class.java)
                    }
                }, start, end,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )

            buy_sim_terms_text?.text = spanTxt
            // LinkMovementMethod is what routes taps on the text to the ClickableSpan's onClick.
            buy_sim_terms_text?.movementMethod = LinkMovementMethod.getInstance()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * With a non-Jazz login the user types a CNIC. Otherwise the fields are hidden and filled from
     * userData, and buy still checks that hidden value, so a stored CNIC that is not 13 characters
     * blocks the order with cnic_error.
     */
    private fun updateCnicVisibility() {
        if (DataManager.getInstance()?.isNonJazzLogin() == true) {
            cnic_num_label?.visibility = View.VISIBLE
            cnic?.visibility = View.VISIBLE
            cnic_disc?.visibility = View.VISIBLE
        } else {
            cnic_num_label?.visibility = View.GONE
            cnic?.visibility = View.GONE
            cnic_disc?.visibility = View.GONE
            // a signed-in number orders on the CNIC its account is registered to
            cnic?.setText(DataManager.getInstance()?.userData?.cnic ?: "")
        }
    }

    /**
     * Null text shows nothing. Local validation errors use code "0" and server errors "-2", and
     * both dialog buttons only dismiss.
     */
    private fun showError(s: String?, isLocalError: Boolean) {

        if (s != null) {
            val errorCode: String
            errorCode = if (isLocalError) {
                "0"
            } else {
                "-2"
            }
            DialogHelper.showMessagePopup(this, s, errorCode, object : DialogHelper.DialogButtonListener {
                override fun CancelButtonClick() {}

                override fun ContinueButtonClick() {}
            }, "")
        }
    }

    /**
     * The checks run from name down to the terms checkbox, and the first failure shows a single
     * error and returns. Only when all pass does a confirmation dialog appear, and only its
     * continue button sends the request.
     */
    @Suppress("SENSELESS_COMPARISON")
    override fun buy(view: View) {
        try {
            val validator = Tools
            if (!validator.isValidValue(full_name.text?.trim().toString())) {
                showError(getString(R.string.name_error), true)
                return
            } else if (!validator.isValidValue(cnic.text?.trim().toString()) || cnic.text.toString().length != 13
            ) {
                showError(getString(R.string.cnic_error), true)
                return
            } else if (!validator.isValidValue(mobile_number_et.text.toString()) || buySimViewModel.getLengthValid().get() == null || !buySimViewModel.getLengthValid().get()!!
                || buySimViewModel.getNumberValid().get() == null || !buySimViewModel.getNumberValid().get()!!
            ) {
                showError(getString(R.string.number_error_message), true)
                return
            } else if (!validator.isValidValue(address.text?.trim().toString())) {
                showError(getString(R.string.address_error), true)
                return
            } else if (validator.isValidValue(hr_spinner.selectedItem.toString()) && validator.isValidValue(
                    minute_spinner.selectedItem.toString()
                ) && (hr_spinner.selectedItem.toString()
                    .equals(AppConstants.hourPlaceholder(), true) || minute_spinner.selectedItem.toString()
                    .equals(
                        AppConstants.minutePlaceholder(),
                        true
                    ))
            ) {
                showError(getString(R.string.time_error), true)
                return
            } else if (checkBox.isChecked) {
                val buyRequest = BuyRequest()
                buyRequest.address = address.text?.trim().toString()

                // city is left at the BuyRequest default when the spinner has no valid selection,
                // for example before any city list arrives.
                if (city_spinner != null && validator.isValidValue(
                        city_spinner.selectedItem.toString()
                    )
                ) {
                    buyRequest.city = city_spinner.selectedItem.toString()
                }

                buyRequest.cnic = cnic.text?.trim().toString()
                buyRequest.email = ""
                buyRequest.name = full_name.text?.trim().toString()
                buyRequest.othernumber = validator.normalizeMsisdn(mobile_number_et.text?.toString())
                // The amount text is split on single spaces. "label 150" gives item_price "150",
                // while in an RTL language the first token is used, so "150 label" also gives
                // "150". Text with fewer than two tokens leaves item_price unset.
                val amounTxt = amount.text?.toString()
                if (validator.isValidValue(amounTxt)) {
                    val amountArray = amounTxt?.split(" ")
                    if (amountArray != null && amountArray.size >= 2 && amountArray[1] != null &&
                        validator.isValidValue(amountArray[1])
                    ) {
                        buyRequest.item_price = amountArray[1].trim()
                        val languageUtils = LanguageHelper
                        if (languageUtils.isRtlLanguage(this) && amountArray[0] != null && validator.isValidValue(
                                amountArray[0]
                            )
                        ) {
                            buyRequest.item_price = amountArray[0].trim()
                        }
                    }
                }
                buyRequest.simType = simType

                // Hour "10", minute "30" and the period item give "10:30 <period>", which is
                // converted to 24-hour form. When that conversion is invalid, precontacttime and
                // paramstring stay at their defaults and the request is still sent.
                val hourMinValue =
                    hr_spinner.selectedItem.toString() + ":" + minute_spinner.selectedItem.toString() + " " + period_spinner?.selectedItem?.toString()
                if (validator.isValidValue(validator.convertTimeFormat12To24(hourMinValue))) {
                    buyRequest.precontacttime = validator.convertTimeFormat12To24(hourMinValue)
                    // The digest covers seven fields joined with ":" in this exact order, so
                    // changing the order, the separator or any field after this point changes the
                    // value sent.
                    buyRequest.paramstring =
                        validator.md5Hex(
                            buyRequest.name + ":" + buyRequest.cnic + ":" + buyRequest.address + ":" + buyRequest.city + ":" + buyRequest.item_price + ":" + buyRequest.othernumber + ":" + buyRequest.precontacttime
                        )
                }

                DialogHelper.showConfirmationPopup(this,
                    "",
                    resources.getString(R.string.are_you_sure),
                    AppConstants.confirmDialogKey(),
                    object : DialogHelper.DialogButtonListener {
                        override fun CancelButtonClick() {

                        }

                        override fun ContinueButtonClick() {
                            try {
                                // Exceptions raised while the order is being sent are swallowed,
                                // so a failure here shows no message to the user.
                                buySimViewModel.buySim(this@BuySimActivity, buyRequest)
                            } catch (e: Exception) {

                            }
                        }
                    },
                    "")
            } else {
                showError(getString(R.string.terms_and_conditions_error), true)
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With isUpdated true, the named option is highlighted and the other two are greyed out. With
     * false, all three show as unselected. An unknown key matches no branch and changes nothing.
     */
    fun changeSelectionView(postpaiDCLICK: String, isUpdated: Boolean) {
        when {
            postpaiDCLICK == AppConstants.postpaidClick() -> if (isUpdated) {
                postpaid_imageView.setImageResource(R.drawable.post_paidselect)
                prepaid_imageView.setImageResource(R.drawable.prepaidn)
                data_imageView.setImageResource(R.drawable.datanew)

                postpaid_textView.setTextColor(ContextCompat.getColor(this, R.color.colorBlack))
                prepaid_textView.setTextColor(ContextCompat.getColor(this, R.color.colorLightGrey))
                data_textView.setTextColor(ContextCompat.getColor(this, R.color.colorLightGrey))
            } else {
                postpaid_imageView.setImageResource(R.drawable.post_paidn)
                prepaid_imageView.setImageResource(R.drawable.prepaidn)
                data_imageView.setImageResource(R.drawable.datanew)

                postpaid_textView.setTextColor(ContextCompat.getColor(this, R.color.colorLightGrey))
                prepaid_textView.setTextColor(ContextCompat.getColor(this, R.color.colorLightGrey))
                data_textView.setTextColor(ContextCompat.getColor(this, R.color.colorLightGrey))
            }

            postpaiDCLICK == AppConstants.prepaidClick() -> if (isUpdated) {
                postpaid_imageView.setImageResource(R.drawable.post_paidn)
                prepaid_imageView.setImageResource(R.drawable.prepaidselect)
                data_imageView.setImageResource(R.drawable.datanew)

                postpaid_textView.setTextColor(ContextCompat.getColor(this, R.color.colorLightGrey))
                prepaid_textView.setTextColor(ContextCompat.getColor(this, R.color.colorBlack))
                data_textView.setTextColor(ContextCompat.getColor(this, R.color.colorLightGrey))
            } else {
                postpaid_imageView.setImageResource(R.drawable.post_paidn)
                prepaid_imageView.setImageResource(R.drawable.prepaidn)
                data_imageView.setImageResource(R.drawable.datanew)

                postpaid_textView.setTextColor(ContextCompat.getColor(this, R.color.colorLightGrey))
                prepaid_textView.setTextColor(ContextCompat.getColor(this, R.color.colorLightGrey))
                data_textView.setTextColor(ContextCompat.getColor(this, R.color.colorLightGrey))
            }

            postpaiDCLICK == AppConstants.dataClick() -> if (isUpdated) {
                postpaid_imageView.setImageResource(R.drawable.post_paidn)
                prepaid_imageView.setImageResource(R.drawable.prepaidn)
                data_imageView.setImageResource(R.drawable.dataselect)

                postpaid_textView.setTextColor(ContextCompat.getColor(this, R.color.colorLightGrey))
                prepaid_textView.setTextColor(ContextCompat.getColor(this, R.color.colorLightGrey))
                data_textView.setTextColor(ContextCompat.getColor(this, R.color.colorBlack))
            } else {
                postpaid_imageView.setImageResource(R.drawable.post_paidn)
                prepaid_imageView.setImageResource(R.drawable.prepaidn)
                data_imageView.setImageResource(R.drawable.datanew)

                postpaid_textView.setTextColor(ContextCompat.getColor(this, R.color.colorLightGrey))
                prepaid_textView.setTextColor(ContextCompat.getColor(this, R.color.colorLightGrey))
                data_textView.setTextColor(ContextCompat.getColor(this, R.color.colorLightGrey))
            }
        }
    }

    /**
     * A non-null result message appears with code "1", and its continue button closes this screen.
     */
    fun getBuySimOberver() {
        buySimViewModel.buySimResponseMessage().observe(this, Observer {

            if (it != null) {
                DialogHelper.showMessagePopup(this, it, "1", object : DialogHelper.DialogButtonListener {
                    override fun CancelButtonClick() {}

                    override fun ContinueButtonClick() {
                        finish()
                    }
                }, "")
            }

        })
    }


    /**
     * The view model must be assigned first, because the binding, the observers and buy all use
     * it. The hour list must be filled before setupSpinnerListeners indexes it.
     */
    override fun init(savedInstanceState: Bundle?) {
        buySimViewModel = ViewModelProviders.of(this).get(BuySimViewModel::class.java)
        mDataBinding?.setBuySimViewModel(buySimViewModel)
        mDataBinding?.setActivityClickCallbacks(this)
        mDataBinding?.setFeedbackViewModel(this)
        settingToolbarName()

        buySimViewModel.loadSimPricing(this)
        setupHourSpinner()
        setupMinuteSpinner()
        setupSpinnerListeners()
        disablePeriodSpinner()
        setupMobileNumberField()
        try {

            // The delay lets the layout finish before scrolling, so the form opens at the top.
            scrollView.postDelayed({
                scrollToTop()
            }, 200)
        } catch (e: Exception) {
        }
        observeViewModel()

        doNothing()
        // After 1500 ms the underline goes back to grey and the period returns to position 0. This
        // overrides the position 2 that the hour listener sets for the initial "Hr" selection.
        Handler().postDelayed({
            phoneNumber_line.background =
                ContextCompat.getDrawable(baseContext, R.color.colorLightGrey)
            period_spinner?.setSelection(0)
        }, 1500)

        TecAnalytics.trackScreen(AnalyticsEventNames.buySimScreen())

        setupTermsText()
        updateCnicVisibility()
        backButtonCheck()
    }

    override fun onBackButtonClick(view: View) {
        finish()
    }

    /**
     * The data option uses the data price key, while postpaid and prepaid both use the default
     * key, so switching between those two leaves the price the same.
     */
    override fun onDataClick(view: View) {
        simType = AppConstants.SimTypes.data()
        if (isDataSelected()) {
            changeSelectionView(AppConstants.dataClick(), true)
            if (buySimObject != null && buySimObject?.simPricing != null) {
                settingAmountValue(AppConstants.dataSimPriceKey(), buySimObject?.simPricing!!)
            }
        }
    }

    /**
     * Wrapper views forward their taps to the spinner so that its dropdown opens.
     */
    override fun onHrSpinnerClick(view: View) {
        hr_spinner?.performClick()
    }

    override fun onMinuteSpinnerClick(view: View) {
        minute_spinner?.performClick()
    }

    override fun onPostpaidClick(view: View) {
        simType = AppConstants.SimTypes.postpaid()
        if (isPostpaidSelected()) {
            changeSelectionView(AppConstants.postpaidClick(), true)
            if (buySimObject != null && buySimObject?.simPricing != null) {
                settingAmountValue(AppConstants.defaultSimPriceKey(), buySimObject?.simPricing!!)
            }
        }
    }

    override fun onPrepaidpaidClick(view: View) {
        simType = AppConstants.SimTypes.prepaid()
        if (isPrepaidpaidSelected()) {
            changeSelectionView(AppConstants.prepaidClick(), true)
            if (buySimObject != null && buySimObject?.simPricing != null) {
                settingAmountValue(AppConstants.defaultSimPriceKey(), buySimObject?.simPricing!!)
            }
        }
    }

    /**
     * Every resume on a live activity constructs a MessageDialog for the buy-sim identifier, and
     * any exception is ignored.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (Tools.isActivityAlive(this)) {
                MessageDialog(this, AppConfig.buySimIdentifier())
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Focus and the cursor move to the end of the address text, taking focus away from the other
     * fields.
     */
    fun removeFocusesFromEditText() {
        try {
            if (address != null) {
                address?.requestFocus()
                if (address.text != null && address.text!!.length > 0) {
                    address.setSelection(address.text!!.length)
                }
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Jumps to the top, pages up and then smooth-scrolls to 0, so the view ends at the top
     * whichever call takes effect.
     */
    fun scrollToTop() {
        if (scrollView != null) {
            scrollView.scrollTo(0, 0)
            scrollView.pageScroll(ScrollView.FOCUS_UP)
            scrollView.smoothScrollTo(0, 0)
        }
    }

    private fun doNothing() {}

    fun getSimType(): String {
        return simType
    }

    fun setSimType(simType: String) {
        this.simType = simType
    }

    private fun settingToolbarName() {

        toolbar_title?.text = getString(R.string.buy_sim)

    }

    fun getAmountValue(): String {
        return amountValue
    }

    fun setAmountValue(amountValue: String) {
        this.amountValue = amountValue
    }

    fun getHourList(): ArrayList<String> {
        return hourList
    }

    fun getBuySimObject(): Data? {
        return buySimObject
    }

    fun setBuySimObject(buySimObject: Data?) {
        this.buySimObject = buySimObject
    }

    /**
     * The hour spinner's adapter keeps the list it was built with, while the listeners read this
     * field. A replaced list must keep the same entries at positions 1, 2, 3 and 10.
     */
    fun setHourList(hourList: ArrayList<String>) {
        this.hourList = hourList
    }

    fun getMinuteList(): ArrayList<String> {
        return minuteList
    }

    /**
     * The minute spinner's adapter keeps its original list, so replacing this field does not
     * change the entries shown.
     */
    fun setMinuteList(minuteList: ArrayList<String>) {
        this.minuteList = minuteList
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onPause() {
        super.onPause()
    }

    fun isPostpaidSelected(): Boolean {
        return postpaidSelected
    }

    fun setPostpaidSelected(postpaidSelected: Boolean) {
        this.postpaidSelected = postpaidSelected

    }

    fun isPrepaidpaidSelected(): Boolean {
        return prepaidSelected
    }

    fun setPrepaidpaidSelected(prepaidSelected: Boolean) {
        this.prepaidSelected = prepaidSelected
    }


    fun isDataSelected(): Boolean {
        return dataSelected
    }

    fun setDataSelected(dataSelected: Boolean) {
        this.dataSelected = dataSelected
    }

    /**
     * Opens the same terms screen as the clickable span in the terms text.
     */
    fun viewTermsAndConditions(view: View) {
        startNewActivity(this, BuySimTermsAndConditionActivity::class.java)
    }

    /**
     * Looks up the price for the given key in the list. An invalid result is still stored in
     * amountValue but leaves the amount view showing its previous text.
     */
    fun settingAmountValue(valueTobeMatch: String, simPricingList: List<SimPricingItem>) {
        amountValue = Tools.getSimPriceByType(valueTobeMatch, simPricingList)
        if (Tools.isValidValue(amountValue)) {
            amount.text = amountValue
        }
    }

    /**
     * Passes the pricing data as a Parcelable under "buysim.object" to the details screen, and
     * does nothing before pricing has loaded.
     */
    override fun viewSimPricing(view: View) {
        if (buySimObject != null) {
            val bundle = Bundle()
            bundle.putParcelable("buysim.object", buySimObject)
            startNewActivity(this, PricingDetailsActivity::class.java, bundle)
        }
    }
}
