/*
 * Lists FAQ categories from FaqsViewModel, filters them as the user types, and opens a details
 * screen for a tapped category. init wires the data binding to the view model and to this
 * activity's listeners, subscribes to the FAQ list, asks the view model to load, then sets up the
 * title, search and error observation. Each emitted list replaces the RecyclerView adapter. Each
 * emitted error text becomes a message dialog, with known error keys swapped for string resources.
 * Refresh and retry both reload through the view model.
 */
package com.galbenia.jazzworld.usecase.faqs

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.data.appmodels.faq.response.DataItem
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.MessageDialog
import com.galbenia.jazzworld.usecase.faqs.faqdetails.FaqsDetailsActivity
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import adapters.FaqsAdapter
import config.AppConfig
import contract.RetryClickListener
import contract.ToolbarClickListener
import databinding.ActivityFaqsBinding
import dialogs.DialogHelper
import faqsui.FaqCategoryClickListener

class FaqsActivity : BaseActivityBottomGrid<ActivityFaqsBinding>(), FaqCategoryClickListener, ToolbarClickListener,
    RetryClickListener {

    companion object {
        /**
         * Bundle key under which onFaqCategoryClick passes the tapped DataItem to
         * FaqsDetailsActivity.
         */
        val questionAnswersListKey = "Question_Answers_List"
        val featuresKey = "Features"
        val loginKey = "Login"
        val permissionsKey = "Permissions"
        val suggestionsKey = "Suggestions"
    }

    /**
     * Declared lateinit, so it must be assigned in init before any observer or click handler uses
     * it.
     */
    lateinit var mViewModel: FaqsViewModel
    var faqsAdapter: FaqsAdapter? = null

    override fun setLayout() {
        setContentView(R.layout.activity_faqs)
    }

    override fun init(savedInstanceState: Bundle?) {
        mViewModel = ViewModelProviders.of(this).get(FaqsViewModel::class.java)
        // The binding is optional; when it is null no binding listeners are set, and only the
        // findViewById-based setup below applies.
        mDataBinding?.let { binding ->
            binding.setViewModel(mViewModel)
            binding.setToolbarListener(this)
            binding.setRetryListener(this)
            binding.setFaqCategoryListener(this)
        }

        // The observer is attached before loadFaqs so that a list emitted by the load reaches
        // setupFaqsRecycler.
        observeFaqs()

        mViewModel.loadFaqs(this)

        setupToolbarTitle()

        setupSearch()

        // This is registered after the first load; LiveData still delivers its latest value once
        // the observer becomes active.
        observeErrors()

        TecAnalytics.instance.trackScreen(
            AnalyticsEvents.faqsScreen()
        )
    }

    override fun onBackButtonClick(view: View) {
        onBackPressed()
    }

    override fun onFaqCategoryClick(faqList: DataItem?) {
        val bundle = Bundle()
        // faqList may be null, in which case putParcelable stores null under the key.
        bundle.putParcelable(questionAnswersListKey, faqList)
        startNewActivity(this, FaqsDetailsActivity::class.java, bundle)
    }

    override fun onRefereshClick(view: View) {
        mViewModel.loadFaqs(this)
    }

    override fun onResume() {
        super.onResume()

        try {

                // On every resume, if the activity is alive, a MessageDialog is constructed for
                // the FAQs screen key, and any exception is dropped.
                if (Tools.isActivityAlive(this)) MessageDialog(
                    this,
                    AppConfig.faqsScreenKey()
                )

        } catch (e: Exception) {
            // Ignore
        }
    }

    override fun onRetryClick(view: View) {
        mViewModel.loadFaqs(this)
    }

    private fun observeFaqs() {
        // Runs each time getFaqs emits while this activity is at least started.
        val faqsObserver = Observer<List<DataItem>> { faqs ->
            setupFaqsRecycler(faqs)
        }

        mViewModel.getFaqs()
            .observe(this, faqsObserver)
    }

    private fun observeErrors() {
        val errorObserver = Observer<String> { errorText ->
            if (errorText == AppConstants.networkErrorKey()) {
                showPopUp(
                    resources.getString(R.string.error_msg_network)
                )
            } else if (errorText == AppConstants.noConnectivityErrorKey()) {
                showPopUp(
                    resources.getString(R.string.error_msg_no_connectivity)
                )
            } else if (errorText == AppConstants.lowBalanceErrorKey()) {
                showPopUp(
                    resources.getString(R.string.do_not_have_enough_balance)
                )
            } else {
                // Any other text, such as a server message, is shown as received; a null value
                // shows nothing because showPopUp ignores null.
                showPopUp(errorText)
            }
        }

        mViewModel
            .errorText
            .observe(this, errorObserver)
    }

    private fun setupFaqsRecycler(list: List<DataItem>) {
        // A new adapter is built for every emitted list, using baseContext rather than the
        // activity, with this activity as the category click listener.
        faqsAdapter = FaqsAdapter(
            list,
            baseContext,
            this
        )
        // If the RecyclerView is missing, both safe calls do nothing; otherwise the layout manager
        // is also replaced on every emission.
        findViewById<RecyclerView>(R.id.faqs_main_recyclerview)?.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.faqs_main_recyclerview)?.adapter = faqsAdapter
    }

    private fun setupToolbarTitle() {
        val textView = findViewById<JazzBoldTextView>(R.id.toolbar_title)
            ?: return

        textView.text = getString(R.string.faqs_title)
    }

    private fun setupSearch() {
        // If the search field is absent, no watcher is added and filtering is never triggered.
        findViewById<AppCompatEditText>(R.id.faqCategorySearch)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each change sends the full current text to the view model; a null s becomes the
                // string "null" through toString.
                filterFaqs(s.toString())
            }
        })
    }

    private fun filterFaqs(newWord: String) {
        mViewModel.filterFaqs(newWord)
    }

    private fun showPopUp(error: String?) {
        // Null error text shows nothing; otherwise a message dialog opens with a button listener
        // that does nothing.
        error?.let {
            DialogHelper.showMessageDialog(
                this,
                it,
                "-2",
                FaqsNoOpDialogListener(),
                ""
            )
        }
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
}
