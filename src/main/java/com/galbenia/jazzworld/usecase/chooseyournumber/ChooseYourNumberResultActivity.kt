/*
 * Shows, in a RecyclerView, the list that the launching intent's extras carry under
 * "ChooseNumbersList", and sets the toolbar title. init first points the binding's callbacks at
 * this activity. It then reads the list, which binds an adapter only when the list is non-empty,
 * and sets the title. Last, it logs an analytics event on a background thread. Both the back
 * button and the search button just close the screen.
 */
package com.galbenia.jazzworld.usecase.chooseyournumber

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.chooseyournumber.response.ChooseNumberListData
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import java.util.ArrayList
import m2.ChooseNumberResultAdapter
import n2.ResultScreenListener
import org.jetbrains.anko.doAsync
import databinding.ChooseYourNumberResultBinding
import callbacks.ActivityClickCallbacks

class ChooseYourNumberResultActivity:BaseActivityBottomGrid<ChooseYourNumberResultBinding>(),ActivityClickCallbacks,ResultScreenListener {

    /**
     * Starts empty, but reading the extras replaces it, and it becomes null when the key is
     * absent.
     */
    var list: ArrayList<ChooseNumberListData>? = ArrayList<ChooseNumberListData>()

    override fun setLayout() {
        setContentView(R.layout.activity_choice_your_number_result)
    }

    override fun init(bundle: Bundle?) {
        mDataBinding?.let {
            it.callbacks = this
            it.searchCynResultsCallback = this
        }
        readChooseNumbersFromIntent()
        settingToolbarName()
        // The event is logged off the main thread, and any exception is swallowed so that a
        // logging failure cannot break init.
        doAsync {
            try {
                TecAnalytics.logEvent(AnalyticsEvents.build(), HashMap<String, String>())
            } catch (e: Exception) {
                // analytics failures are ignored
            }
        }
    }


    override fun onBackButtonClick(view: View) {
        finish()
    }


    /**
     * Search returns to the previous screen in the same way as back.
     */
    override fun onSearchCynClick(view: View) {
        finish()
    }

    private fun readChooseNumbersFromIntent(){
        intent?.extras?.let {
            val bundle = intent?.extras
            list = bundle?.getParcelableArrayList("ChooseNumbersList")
            setupResultList()
        }
    }

    private fun setupResultList(){
        val chooseNumberList = list

        // A null or empty list leaves the RecyclerView with no adapter; for example, size 0 binds
        // nothing.
        chooseNumberList?.size?.let { size ->
            if (size > 0) {
                val adapter = ChooseNumberResultAdapter(list, this)
                // Views are looked up by id, and the ?. call skips silently when a view is
                // missing.
                findViewById<RecyclerView>(R.id.no_result_recyclerview)?.layoutManager = LinearLayoutManager(this)
                findViewById<RecyclerView>(R.id.no_result_recyclerview)?.adapter = adapter
            }
        }

    }

    private fun settingToolbarName(){
        findViewById<JazzBoldTextView>(R.id.toolbar_title)?.text = getString(R.string.cyn_toolbar_title)
    }
}
