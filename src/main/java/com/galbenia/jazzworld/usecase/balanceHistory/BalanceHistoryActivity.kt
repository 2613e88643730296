/*
 * Shows a balance history: a recharge and usage summary plus a list of entries, filtered to
 * yesterday or the last seven days. The data arrives either ready-made in intent extras or through
 * BalanceHistoryViewModel.loadHistory, and both paths reach the screen through showBalanceHistory.
 * Later loads arrive through LiveData observers. When the user picks a filter, the spinner, the
 * instance SELECTED_HISTORY_FILTER field and ViewHistoryActivity.passedFilter are updated
 * together. The download card asks the view model for a bill for the current filter, and the
 * observed base64 PDF is written to a file and opened. Errors from the view model appear as
 * popups.
 */
package com.galbenia.jazzworld.usecase.balanceHistory

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.AdapterView

import androidx.appcompat.widget.AppCompatSpinner
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import viewmodel.BalanceHistoryViewModel

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEvents2
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.balanceHistory.BalanceHistory
import com.galbenia.jazzworld.appmodels.balanceHistory.BalanceHistoryListItem
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.MessageDialog
import com.galbenia.jazzworld.usecase.viewHistory.ViewHistoryActivity
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.ViewScreenLogger
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.galbenia.jazzworld.widgets.JazzRegularTextView

import config.AppConfig
import contract.ActivityContract
import databinding.ActivityBalanceHistoryBinding
import adapter.BalanceHistoryAdapter
import dialogs.DialogHelper
import spinner.FilterSpinnerAdapter

class BalanceHistoryActivity : BaseActivityBottomGrid<ActivityBalanceHistoryBinding>(), ActivityContract {
    var mActivityViewModel: BalanceHistoryViewModel? = null
    var balanceHistory: BalanceHistory? = null
    var filterPassed: String? = ""
    /**
     * Instance filter that drives reloads and downloads. Unqualified uses inside the class resolve
     * to this field, not to the companion field of the same name.
     */
    var SELECTED_HISTORY_FILTER: String = ViewHistoryActivity.HISTORY_YESTERDAY
    val list: ArrayList<String> = ArrayList()
    /**
     * Stays false until the spinner's first onItemSelected callback, which fires during setup
     * rather than from a user tap. That first call is swallowed so it does not trigger a reload.
     */
    private var isFirstFilterSelection = false

    override fun setLayout() {
        setContentView(R.layout.activity_balance_history)
    }

    override fun init(savedInstanceState: Bundle?) {
        mActivityViewModel =
            ViewModelProviders.of(this@BalanceHistoryActivity).get(
                BalanceHistoryViewModel::class.java
            )
        mDataBinding?.lifecycleOwner = this
        mDataBinding?.viewModel = mActivityViewModel

        try {
            // Extras are used only when both the data key and the filter key are present. A failed
            // lookup or cast is swallowed and leaves balanceHistory null.
            if (intent?.extras != null && intent?.extras?.containsKey(
                    KEY_BALANCE_HISTORY_DATA
                )!!
            ) {
                if (intent?.extras?.containsKey(KEY_BALANCE_HISTORY_FILTER_PASSED)!!) {
                    balanceHistory =
                        intent?.extras?.getParcelable<Parcelable>(
                            KEY_BALANCE_HISTORY_DATA
                        ) as BalanceHistory?
                    filterPassed = intent?.extras?.getString(KEY_BALANCE_HISTORY_FILTER_PASSED)
                }
            }
        } catch (e: Exception) {
        }

        // Passed-in data is shown at once with no load. Otherwise yesterday's history is
        // requested, which matches the default filter.
        if (balanceHistory != null) {
            showBalanceHistory(balanceHistory)
        } else {
            mActivityViewModel?.loadHistory(this@BalanceHistoryActivity, ViewHistoryActivity.HISTORY_YESTERDAY)
        }

        setupDownloadButton()
        setupFilterSpinner()
        setToolbarTitle()
        observeHistoryData()
        observeBillPdf()
        // This must run after setupFilterSpinner, because it loops over the list that call fills.
        // Called earlier, it would find an empty list and match nothing.
        restoreFilterSelection()

        TecAnalytics.trackScreen(AnalyticsEvents2.balanceHistoryScreen)
        observeErrors()
    }

   override fun onBackButtonClick(view: View) {
        onBackPressed()
    }

    /**
     * Everything super wrote, including view hierarchy state, is cleared. A recreated screen
     * therefore rebuilds only from its intent extras and defaults.
     */
    override fun onSaveInstanceState(oldInstanceState: Bundle){
        super.onSaveInstanceState(oldInstanceState)
        oldInstanceState.clear()

    }

    private fun setupDownloadButton() {
        // The !! throws during init if the layout has no download_layout.
        findViewById<CardView>(R.id.download_layout)!!
            .setOnClickListener { requestDownload() }
    }

    private fun requestDownload() {
        // Downloads for this screen's own filter, so it matches the history shown here.
        mActivityViewModel?.downloadBill(this, SELECTED_HISTORY_FILTER)
    }

    private fun setupFilterSpinner() {
        list.add(ViewHistoryActivity.HISTORY_YESTERDAY)
        list.add(ViewHistoryActivity.HISTORY_LAST_SEVEN_DAYS)

        val spinnerArrayAdapter = FilterSpinnerAdapter(this, list)
        findViewById<AppCompatSpinner>(R.id.filter_spinner)?.adapter = spinnerArrayAdapter

        // This reads the companion field, which is separate from the instance field that
        // applyFilterSelection and restoreFilterSelection set. A value equal to yesterday selects
        // index 0, and any other value selects index 1.
        if (BalanceHistoryActivity.SELECTED_HISTORY_FILTER == list[0]) {
            findViewById<AppCompatSpinner>(R.id.filter_spinner)?.setSelection(0)
        } else {
            findViewById<AppCompatSpinner>(R.id.filter_spinner)?.setSelection(1)
        }

        findViewById<AppCompatSpinner>(R.id.filter_spinner)?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, v: View?, pos: Int, id: Long) {
                if (!isFirstFilterSelection) {
                    spinnerArrayAdapter.updateSelection(pos)
                    isFirstFilterSelection = !isFirstFilterSelection
                    return;
                }
                // Every later pick, including reselecting the current entry, goes through
                // applyFilterSelection, which decides whether to reload.
                applyFilterSelection(list, pos)
                spinnerArrayAdapter.updateSelection(pos)
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
    }

    private fun applyFilterSelection(list: ArrayList<String>, pos: Int) {
        // A reload happens only when the choice differs from this screen's filter. Picking the
        // current filter again is a no-op.
        if (SELECTED_HISTORY_FILTER != list[pos]) {
            SELECTED_HISTORY_FILTER = list[pos]
            // The choice is also shared with ViewHistoryActivity through its passedFilter field.
            ViewHistoryActivity.passedFilter = list[pos]
            if (Tools.isValidValue(list[pos])) {
                when {
                    list[pos] == ViewHistoryActivity.HISTORY_YESTERDAY -> {
                    }
                    list[pos] == ViewHistoryActivity.HISTORY_LAST_SEVEN_DAYS -> {
                    }
                    else -> {
                    }
                }

                // Results reach the screen through observeHistoryData, not as a return value.
                mActivityViewModel?.loadHistory(this@BalanceHistoryActivity, list[pos])
            }
        }
    }

    /**
     * show popup in case of an error
     */
    private fun showPopUp(error: String?) {
        // A null error shows no dialog. The dialog's buttons go to BalanceHistoryDialogListener,
        // whose clicks do nothing.
        error?.let {
            DialogHelper.showPopupDialog(
                this,
                it,
                "-2",
                BalanceHistoryDialogListener(),
                ""
            )
        }
    }

    private fun setupRecyclerView(list: List<BalanceHistoryListItem>) {
        // A new adapter is built on every data update and replaces the old one, so the list shows
        // only the latest load.
        val adapterRecyclerDataObj =
            BalanceHistoryAdapter(
                list,
                baseContext
            )
        findViewById<RecyclerView>(R.id.balance_history_recyclerview)!!.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.balance_history_recyclerview)!!.adapter = adapterRecyclerDataObj
    }

    private fun populateBalanceSummary(historyData: BalanceHistory?) {
        // Null data leaves the previous values in place. Each !! throws if the layout lacks that
        // view.
        historyData?.also { safeHistoryData ->
            findViewById<JazzBoldTextView>(R.id.total_recharge_label)!!.text = safeHistoryData.totalRechargedBalanceLabel
            findViewById<JazzBoldTextView>(R.id.total_recharge_value)!!.text = safeHistoryData.totalRechargedBalance
            findViewById<JazzRegularTextView>(R.id.recharge_tax_label)!!.text = safeHistoryData.totalRechargedBalanceTaxLabel
            findViewById<JazzBoldTextView>(R.id.total_balance_label)!!.text = safeHistoryData.usedBalanceLabel
            findViewById<JazzBoldTextView>(R.id.total_balance_value)!!.text = safeHistoryData.usedBalance
            findViewById<JazzRegularTextView>(R.id.balance_tax_label)!!.text = safeHistoryData.usedBalanceTaxLabel
            findViewById<JazzBoldTextView>(R.id.subTitle)!!.text = safeHistoryData.subTitle
        }
    }

    private fun showBalanceHistory(historyData: BalanceHistory?) {
        historyData?.also { safeHistoryData ->
            populateBalanceSummary(historyData)
            // A null entry list is drawn as an empty list, so old rows are cleared.
            setupRecyclerView(safeHistoryData.balanceHistoryList.orEmpty())
        }
    }

    private fun restoreFilterSelection() {
        try {
            for (i in 0 until list.size) {
                // Matching ignores case. For example, a passed value equal to
                // HISTORY_LAST_SEVEN_DAYS sets the instance filter to that entry and selects index
                // 1, so picking that entry again later does not reload.
                if (filterPassed != null && list.get(i) != null && list.get(i)
                        .equals(filterPassed, true)
                ) {
                    SELECTED_HISTORY_FILTER = list.get(i)
                    findViewById<AppCompatSpinner>(R.id.filter_spinner)?.setSelection(i);
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun observeHistoryData() {
        // Emissions without a balanceHistory are ignored, and whatever is already shown stays.
        mActivityViewModel?.getBalanceHistoryData()?.observe(this, Observer { historyData ->
            if (historyData?.balanceHistory != null) {
                showBalanceHistory(historyData.balanceHistory)
            }
        })
    }

    private fun observeBillPdf() {
        mActivityViewModel?.getBillPdf()?.observe(this, Observer { billByteString ->
            if (Tools.isValidValue(billByteString)) {
                ViewScreenLogger.log("PDF: ", "$billByteString")
                // The name is the history_file string, a colon, the current time in milliseconds
                // and .pdf. For example, a time of 12345 gives "<history_file>:12345.pdf", so each
                // download gets its own file name.
                val pdfName =
                    "${this.getString(R.string.history_file)}:" + System.currentTimeMillis() + ".pdf"
                billByteString?.let { pdf64String ->
                    pdfName?.let { pdfNameValue ->
                        Tools.writeBase64ToFile(
                            pdf64String,
                            pdfNameValue,
                            this
                        )
                    }
                }
                Tools.openPdfFile(pdfName, this)
            }
            // This runs on every emission, whether or not a PDF was opened, but only while the
            // activity is alive. Any failure here is swallowed.
            try {
                if (Tools.isActivityAlive(this@BalanceHistoryActivity)) {
                    MessageDialog(
                        this@BalanceHistoryActivity,
                        AppConfig.AnalyticsStringsHolder.getAnalyticsStringKey()
                    )
                }
            } catch (e: Exception) {
            }
        })
    }

    /**
     *
     * Error Observer
     */
    private fun observeErrors() {
        mActivityViewModel?.getErrorText()?.observe(this, Observer { errorText ->
            when {
                // Comparisons are case-sensitive. The two known keys are replaced with localized
                // messages, and any other text is shown as is. A null text ends in showPopUp,
                // which shows nothing.
                errorText.equals(AppConstants.networkErrorKey(), false) -> showPopUp(resources.getString(
                    R.string.error_msg_network))
                errorText.equals(AppConstants.noConnectivityErrorKey(), false) -> showPopUp(resources.getString(
                    R.string.error_msg_no_connectivity))
                else -> showPopUp(errorText)
            }
        })
    }

    private fun setToolbarTitle() {
        findViewById<JazzBoldTextView>(R.id.toolbar_title)?.text = getString(R.string.balance_history)
    }

    companion object {
        /**
         * Extra keys set by the caller. Both must be present for passed data to be used.
         */
        const val KEY_BALANCE_HISTORY_DATA = "key.balance.history.data"
        const val KEY_BALANCE_HISTORY_FILTER_PASSED = "key.balance.history.filter.passed"
        internal var SELECTED_HISTORY_FILTER: String = ViewHistoryActivity.HISTORY_YESTERDAY
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()

    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
    }
}
