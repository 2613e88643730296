package com.galbenia.jazzworld.usecase.support.taxcertificate

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatSpinner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEvents2
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.MessageDialog
import com.galbenia.jazzworld.usecase.login.verifypin.VerifyPinActivity
import com.galbenia.jazzworld.usecase.recharge.PinVerificationChecker
import config.DashboardIdentifiers
import app.util.AppUtils
import com.galbenia.jazzworld.usecase.recharge.RechargeActivity
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import config.AppConfig
import contract.ActivityContract
import databinding.ActivityTaxCertificateBinding
import dialogs.DialogHelper

/**
 * UI for tax-certificate screen: shows available years and triggers download of
 * the selected tax certificate PDF.
 */
class TaxCertificateActivity : BaseActivityBottomGrid<ActivityTaxCertificateBinding>(), ActivityContract, RepeatingPaymentAdapter {

    /** ViewModel responsible for loading tax certificate and years. */
    var taxCertificateViewModel: TaxCertificateViewModel? = null

    /** Local list of years shown in UI. */
    var yearArrayList: ArrayList<String>? = ArrayList()
    /**
     * Together with comparedDay, this is the cut-off date in the current year from which the
     * current year's range, such as 2024-2025, is offered.
     */
    var comparedMonth: Int = 7  // July
    var comparedDay: Int = 1

    /**
     * Initialize data binding, analytics and observers used by this screen.
     */
    override fun init(savedInstanceState: Bundle?) {
        taxCertificateViewModel = ViewModelProviders.of(this).get(TaxCertificateViewModel::class.java)
        // The binding may be null, and then the view model, activity and adapter variables stay
        // unbound.
        mDataBinding?.let {
            it.taxCertificateViewModel = taxCertificateViewModel
            it.taxCertificateActivity = this
            it.adapter = this
        }
        settingToolbarName()
        observePdfBytes()
        observeErrors()
        // The local year list is built first so the spinner has defaults before the API answers.
        // The argument given to populateYearSpinner is ignored; it always shows yearArrayList.
        buildYearList()
        populateYearSpinner(emptyList())
        // Observation starts after the load call. Because LiveData hands its latest value to a new
        // observer, a result that arrives early is still delivered.
        taxCertificateViewModel?.loadTaxYears(this)
        observeTaxYears() // listen to API update
        TecAnalytics.trackScreen(AnalyticsEvents2.getTaxCertificateScreen())
        backButtonCheck()
    }

    private fun backButtonCheck() {
        try {
            val bundle = intent?.extras
            if (bundle != null) {
                // An extra value of 0 hides the back button. Any other value, or no extras at all,
                // shows it. A missing key reads as 0 and also hides it.
                if (bundle.getInt(BaseActivityBottomGrid.getBackButtonKey()) == 0) {
                    val back = findViewById<FrameLayout>(R.id.imageWrapper)
                    back?.visibility = View.INVISIBLE
                } else {
                    val back = findViewById<FrameLayout>(R.id.imageWrapper)
                    back?.visibility = View.VISIBLE
                }
            } else {
                val back = findViewById<FrameLayout>(R.id.imageWrapper)
                back?.visibility = View.VISIBLE
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Called by UI when user confirms download.
     */
    override fun onDownloadBillClick(view: View) {
        if (PinVerificationChecker.isEnabled(DashboardIdentifiers.getTaxCertificateIdentifier())) {
            startPinVerification()
        } else {
            // With no PIN required, an empty PIN string is sent.
            downloadTaxCertificate("")
        }
    }

    /**
     * Handles PIN verification result and triggers certificate download when done.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result code of 0 equals RESULT_CANCELED, so a cancelled PIN check never starts a
        // download.
        if (resultCode == 0) {
            return
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == RechargeActivity.RESULT_CODE_BILL_DOWNLOAD_Recharge) {
                // The download only starts if VerifyPinActivity returned a PIN extra. Without it
                // nothing happens and no message is shown.
                if (data?.getStringExtra(VerifyPinActivity.extraOtpToBeSent) != null) {
                    downloadTaxCertificate(data.getStringExtra(VerifyPinActivity.extraOtpToBeSent)!!)
                }
            }
        }
    }

    /**
     * Start the download request with the selected tax year.
     */
    private fun downloadTaxCertificate(pin: String) {
        try {
            val yearSpinner = findViewById<AppCompatSpinner>(R.id.taxCertificateSpinner)
            // If the spinner or its selection is null, this yields the string "null", which is
            // then sent as the year.
            val selectedYear = yearSpinner?.selectedItem.toString()
            taxCertificateViewModel?.fetchTaxCertificate(this, selectedYear, pin)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Observe PDF bytes and write them to file for viewing.
     */
    private fun observePdfBytes() {
        taxCertificateViewModel?.taxBytes?.observe(this@TaxCertificateActivity, Observer { it ->
            if (it != null) {
                try {
                    // The timestamp suffix makes each download get a distinct file name, so an
                    // earlier PDF is not overwritten.
                    val filename: String =
                        getString(R.string.bill_file) + ":" + System.currentTimeMillis() + ".pdf"
                    // If writing or opening fails, isLoading is reset and an error popup is shown.
                    taxCertificateViewModel?.isLoading?.set(true)
                    Tools.writeBase64ToFile(it, filename, this)
                    Tools.openPdfFile(
                        filename, this
                    )
                    taxCertificateViewModel?.isLoading?.set(false)
                } catch (e: Exception) {
                    taxCertificateViewModel?.isLoading?.set(false)
                    showPopUp(e.localizedMessage ?: resources.getString(R.string.error_msg_network))
                }
            }
        })
    }

    /**
     * Observe errors and show dialog popups.
     */
    private fun observeErrors() {
        taxCertificateViewModel?.errorText?.observe(this@TaxCertificateActivity, Observer {
            when (it) {
                AppConstants.networkErrorKey() -> {
                    showPopUp(resources.getString(R.string.error_msg_network))
                }
                AppConstants.noConnectivityErrorKey() -> {
                    showPopUp(resources.getString(R.string.error_msg_no_connectivity))
                }
                else -> {
                    // Any other non-null error text is shown as it is. A null error shows nothing,
                    // because showPopUp skips it.
                    showPopUp(it)
                }
            }
        })
    }

    /**
     * Show a popup with the provided message.
     * @param error message to display
     */
    private fun showPopUp(error: String?) {
        if (error != null) {
            DialogHelper.showMessageDialog(this, error, "-2", NoOpDialogListener(), "")
        }
    }

    /**
     * Observe years loaded from backend and populate spinner.
     */
    private fun observeTaxYears() {
        taxCertificateViewModel?.taxYears?.observe(this@TaxCertificateActivity, Observer {
            try {
                val taxCertificateYears =
                    it?.data?.taxCertificateYears
                if (Tools.isValidValue(taxCertificateYears)) {
                    // The server list, such as "2023-2024,2022-2023", replaces the locally built
                    // years entirely, in server order. A blank or null value keeps the local list.
                    val list = taxCertificateYears?.split(",")
                    if (list?.isNotEmpty() == true && (list?.size ?: 0) > 0
                    ) {
                        val arrAdapter: ArrayAdapter<String> = ArrayAdapter(
                            this@TaxCertificateActivity,
                            R.layout.spinner_drop_down_submit_feedback,
                            list!!
                        )
                        arrAdapter.setDropDownViewResource(R.layout.spinner_item_submit_feedback)
                        val yearSpinner =
                            findViewById<AppCompatSpinner>(R.id.taxCertificateSpinner)
                        yearSpinner?.adapter = arrAdapter
                    }
                }
            } catch (ignored: Exception) {
            }
        })
    }

    /**
     * Initiates PIN verification flow for protected accounts before downloading the certificate.
     */
    private fun startPinVerification() {
        val baseResponse = DataManager.getInstance().userData
        val msisdn: String? = baseResponse?.msisdn
        // When no MSISDN is available, an empty string is passed to the PIN screen.
        val formattedMsisdn: String =
            if (Tools.isValidValue(msisdn)) Tools.normalizeMsisdn(
                msisdn
            ) else ""
        val bundle = Bundle()
        bundle.putString("request_otp_type", VerifyPinActivity.useCaseTaxCertificate)
        bundle.putString("msisdn", formattedMsisdn)
        // A value of 1 makes the PIN screen show its back button, as backButtonCheck does here.
        bundle.putInt(BaseActivityBottomGrid.getBackButtonKey(), 1)
        startNewActivityForResult(
            this@TaxCertificateActivity,
            VerifyPinActivity::class.java,
            RechargeActivity.RESULT_CODE_BILL_DOWNLOAD_Recharge,
            bundle
        )
    }

    /**
     * Populate the year spinner with [yearArrayList].
     */
    private fun populateYearSpinner(yearList: List<String>) {
        try {
            if (yearArrayList != null) {
                val arrAdapter: ArrayAdapter<String> = ArrayAdapter(
                    this@TaxCertificateActivity,
                    R.layout.spinner_drop_down_submit_feedback,
                    yearArrayList!!
                )
                arrAdapter.setDropDownViewResource(R.layout.spinner_item_submit_feedback)
                val yearSpinner = findViewById<AppCompatSpinner>(R.id.taxCertificateSpinner)
                yearSpinner?.adapter = arrAdapter
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Build a default list of past years (calculated from current date).
     */
    private fun buildYearList() {
        try {
            // Get current date
            val dateToday = AppUtils.getDateIso()

            // Split date into year, month, and day
            val dateArr = dateToday.split("-")

            // Tools.getCurrentDate is parsed as year-month-day. Any other shape leaves the list
            // empty, and a non-numeric part throws and is swallowed.
            if (dateArr.size == 3) {
                val currentDay = if (Tools.isValidValue(dateArr[2])) dateArr[2].toInt() else 0     // Day
                val currentMonth = if (Tools.isValidValue(dateArr[1])) dateArr[1].toInt() else 0   // Month
                val currentYear = if (Tools.isValidValue(dateArr[0])) dateArr[0].toInt() else 0    // Year

                // Build list of years starting from 2015 to current year
                var i = 2015

                // Years are inserted at index 0, so the newest range comes first. For example, on
                // 2024-08-05 the list runs 2024-2025, 2023-2024 … down to 2015-2016.
                while (i < currentYear + 1) {
                    // Every earlier year is always added. The current year is added only from 1
                    // July onward, and the day check only matters in July itself, because
                    // comparedDay is 1.
                    if (i < currentYear) {
                        // Add years before the current year
                        yearArrayList?.add(0, i.toString() + "-" + (Integer.valueOf(i) + 1).toString())
                    } else if (i == currentYear) {
                        // Add current year only if date condition matches
                        if (currentMonth > comparedMonth && currentDay >= comparedDay) {
                            // Past the compared month and on or after the compared day
                            yearArrayList?.add(0, i.toString() + "-" + (Integer.valueOf(i) + 1).toString())
                        } else if (currentMonth == comparedMonth && currentDay >= comparedDay) {
                            // In the compared month and on or after the compared day
                            yearArrayList?.add(0, i.toString() + "-" + (Integer.valueOf(i) + 1).toString())
                        }
                    }
                    ++i  // Increment year
                }
            }

        } catch (ignored: Exception) {
        }
    }


    /**
     * On back button click – finish the activity.
     * @param view back button view
     */
    override fun onBackButtonClick(view: View) {
        finish()
    }

    /**
     * On resume – show the message dialog for this screen if the activity is alive.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (Tools.isActivityAlive(this@TaxCertificateActivity)) {
                MessageDialog(
                    this@TaxCertificateActivity,
                    DashboardIdentifiers.getTaxCertificateIdentifier()
                )
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Set layout for this activity.
     */
    override fun setLayout() {
        setContentView(R.layout.activity_tax_certificate)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * onSaveInstanceState override to clear.
     * @param oldInstanceState bundle to be saved.
     */
    override fun onSaveInstanceState(oldInstanceState: Bundle) {
        super.onSaveInstanceState(oldInstanceState)
        // The saved state is cleared after super, so nothing is restored when the activity is
        // recreated.
        oldInstanceState.clear()
    }

    /**
     * Setting the name of tool bar
     */
    private fun settingToolbarName() {
        findViewById<JazzBoldTextView>(R.id.toolbar_title)?.text =
            getString(R.string.tax_certificate)
    }
}
