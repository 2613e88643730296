/*
 * Shows the question-and-answer list for one FAQ category and lets the user narrow it by typing a
 * search query. The category arrives as a parcelable DataItem in the launching Intent. Its
 * faq_list feeds a FaqsAdapter on the faq_questions_recyclerview. Each keystroke in the search
 * field asks FaqsDetailsViewModel to filter that original list. A non-empty result replaces the
 * adapter. An empty result only switches the view model's error_value to the no-result code.
 */
package com.galbenia.jazzworld.usecase.faqs.faqdetails

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.faq.response.DataItem
import com.galbenia.jazzworld.data.appmodels.faq.response.FaqListItem
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.faqs.FaqsActivity
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.galbenia.jazzworld.utils.AppConstants
import contract.ActivityContract
import contract.ActivityContract2
import databinding.ActivityFaqsDetailsBinding
import faqlist.FaqsAdapter

class FaqsDetailsActivity : BaseActivityBottomGrid<ActivityFaqsDetailsBinding>(), ActivityContract, ActivityContract2 {

    /**
     * Set only from the Intent extras and stays null when the activity starts without extras. Its
     * faq_list is the unfiltered source that every search filters from, so the result never
     * narrows an earlier result.
     */
    var faqObject: DataItem? = null
    /**
     * Replaced by a new instance on every setupRecyclerView call rather than updated in place.
     */
    var faqsAdapter: FaqsAdapter? = null

    override fun setLayout() {
        setContentView(R.layout.activity_faqs_details)
    }

    lateinit var mViewModel: FaqsDetailsViewModel

    override fun init(savedInstanceState: Bundle?) {
        // The view model has to exist before the binding and the search listener use it.
        mViewModel = ViewModelProviders.of(this).get(FaqsDetailsViewModel::class.java)
        mDataBinding?.also {
            it.setViewModel(mViewModel)
            it.setActivity(this)
            it.setClickHandler(this)
        }

        // Load the DataItem from the Intent only if extras exist.
        if (intent.extras != null) {
            // loadFaqFromIntent already builds an adapter from the loaded list, and init builds a
            // second one just below, so the list ends up attached twice with identical contents.
            loadFaqFromIntent(intent.extras)
        }
        setToolbarTitle()

        // Ensure we pass potential null safely to adapter setup
        setupRecyclerView(faqObject?.faq_list)
        setupSearchListener()
    }

    /**
     * Setup the RecyclerView with the provided list (List<FaqListItem?>?)
     * This function accepts a nullable list because faqObject?.faq_list may be null.
     */
    private fun setupRecyclerView(list: List<FaqListItem?>?) {
        // A null list is passed straight to FaqsAdapter. The RecyclerView is looked up by id each
        // time, so a layout without it leaves both assignments skipped by the safe calls.
        faqsAdapter = FaqsAdapter(list, baseContext)
        findViewById<RecyclerView>(R.id.faq_questions_recyclerview)?.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.faq_questions_recyclerview)?.adapter = faqsAdapter
    }

    private fun loadFaqFromIntent(extras: Bundle?) {
        faqObject = if (extras != null) {
            // Yields null when nothing is stored under questionAnswersListKey, which leaves
            // faqObject null and the adapter built on a null list.
            extras.getParcelable(FaqsActivity.questionAnswersListKey)
        } else null
        // Pass potentially-null list
        setupRecyclerView(faqObject?.faq_list)
    }

    override fun onBackButtonClick(view: View) {
        onBackPressed()
    }

    override fun onRefereshClick(view: View) {
        // Not required
    }

    override fun onRetryClick(view: View) {
        // Not required
    }

    /***
     * Handles filtering query by questions from list
     */
    private fun setupSearchListener() {
        findViewById<AppCompatEditText>(R.id.faqsDetailSearch)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every character change, including deletions. Removing text therefore
                // widens the results again, because filtering always starts from the full list.
                filterFaqs(s.toString())
            }

        })
    }

    /***
     * filters faqs and makes a search query list through ViewModel and model update
     *@param query: query String typed by user
     */
    private fun filterFaqs(query: String) {
        val list = mViewModel.filterFaqs(query, this.faqObject?.faq_list)
        // With an empty result the previous adapter stays attached, so the last matching questions
        // remain on screen while error_value reports no result.
        if (list.size > 0) {
            mViewModel.error_value.set(AppConstants.ErrorCodes.noError())
            setupRecyclerView(list)
        } else {
            mViewModel.error_value.set(AppConstants.ErrorCodes.noResultFound())
        }
    }

    private fun setToolbarTitle() {
        val titleTextView = findViewById<JazzBoldTextView>(R.id.toolbar_title)
        // getString never returns null here, so the elvis fallback does not take effect.
        titleTextView?.text = getString(R.string.faqs_title) ?: ""
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

}
