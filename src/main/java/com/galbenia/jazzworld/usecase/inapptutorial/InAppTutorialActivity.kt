/*
 * Hosts a swipeable tutorial whose pages come from InAppTutorialViewModel. init gets the view
 * model first, binds it, then attaches observers for the tutorial list and for error text, plus a
 * pager listener. It also tracks the screen and sets the back image's visibility. Each list that
 * arrives is copied and logged, then wrapped in a fresh TutorialPagerAdapter that carries a
 * callback able to set an OK result. An error text, or a call to closeActivity, logs a completion
 * event and finishes the activity. moveToBack and moveToNext step the pager one page at a time.
 */
package com.galbenia.jazzworld.usecase.inapptutorial

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.utils.ViewScreenLogger
import databinding.InAppTutorialBinding
import kotlinx.android.synthetic.main.in_app_tutorial.*
import tutorial.TutorialPagerAdapter

class InAppTutorialActivity : BaseActivityBottomGrid<InAppTutorialBinding>() {

    private var pagerAdapter: TutorialPagerAdapter? = null
    /**
     * Index of the page last selected in the pager, written only by the listener from
     * registerPageListener.
     */
    var temFragmentPosition = 0
    /**
     * Set to true once a non-empty list arrives; an empty list leaves it unchanged.
     */
    var isDataLoaded = false
    lateinit var inAppViewModel: InAppTutorialViewModel
    var mTutorialDataList = ArrayList<String>()
    /**
     * Page count as a double, overwritten on each list; it stays 1.0 until the first list arrives.
     */
    var totalTutorialSize = 1.0

    val mInAppTutorialClickListener = object : InAppTutorialClickListener {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {

        }

        // Only true sets a result, false does nothing; the caller receives RESULT_OK with the
        // "inAppWebView" extra once this activity finishes.
        override fun onValueReceived(valueReceive: Boolean) {
            if (valueReceive) {
                try {
                    val returnIntent = Intent()
                    returnIntent.putExtra("inAppWebView", valueReceive)
                    setResult(Activity.RESULT_OK, returnIntent)
                } catch (ex: Exception) {
                }
            }
        }
    }

    private fun backButtonCheck() {
        try {
            if (intent != null && (intent.extras != null)) {
                val bundle: Bundle? = intent.extras
                // Bundle.getInt returns 0 for a missing key, so extras without this key also hide
                // the back image.
                val tabPosition: Int? = bundle?.getInt(tabPositionKey())
                if (tabPosition != null) {
                    intent.extras?.apply {
                        if (getInt(tabPositionKey()).equals(0)) {
                            imageWrapper?.visibility = View.INVISIBLE
                            return
                        }
                    }
                }
            }
            // Reached when there are no extras or the tab is not 0; for example, tab 2 shows the
            // image.
            imageWrapper?.visibility = View.VISIBLE
        } catch (e: Exception) {
        }

    }

    companion object {
        var START: String = "START"
        var NEXT: String = "NEXT"
        const val RESULT_CODE: Int = 7010

        /** The extra naming the tab the tutorial is opened from: on tab 0 the back image is hidden. */
        fun tabPositionKey(): String = "tab_position"
    }

    /**
     * Each call builds a new adapter over a private copy, so every live-data emission rebuilds all
     * pages.
     */
    private fun loadTutorialData(dataList: List<String>) {
        mTutorialDataList = ArrayList()
        for (i in dataList.indices)
            mTutorialDataList.add(dataList[i])
        for (i in mTutorialDataList.indices)
            ViewScreenLogger.log("TutorialData",mTutorialDataList[i])
        pagerAdapter = TutorialPagerAdapter(supportFragmentManager, mTutorialDataList, mInAppTutorialClickListener)
        in_app_tutorial_pager.adapter = pagerAdapter

    }

    override fun init(savedInstanceState: Bundle?) {
        // ViewModelProviders.of(this) returns the same view model across configuration changes, so
        // the observers attached below receive the latest value again.
        inAppViewModel = ViewModelProviders.of(this).get(InAppTutorialViewModel::class.java)
        mDataBinding?.setViewModel(inAppViewModel)

        try {
            // The view model requests the tutorials when it is made; its live data hands a data
            // result or an error result to these observers when they are attached.
            observeTutorialData()
            registerPageListener()
            subscribeFailureCase()
        } catch (ex: Exception) {

        }
        // Runs even if the observer setup above throws.
        TecAnalytics.instance.trackScreen(AnalyticsEvents.inAppTutorialScreen())
        backButtonCheck()

    }

    private fun observeTutorialData() {

        val tutorialObserver = object : Observer<List<String>> {
            override fun onChanged(dataList: List<String>) {
                if (dataList != null) {
                    if (dataList.isNotEmpty()) {
                        isDataLoaded = true
                    }
                    totalTutorialSize = dataList.size.toDouble()
                    loadTutorialData(dataList)
                }
            }
        }
        inAppViewModel.tutorialsLiveData.observe(this, tutorialObserver)

    }

    fun closeActivity() {
        // Logged on every close, including the error path in subscribeFailureCase.
        TecAnalytics.instance.logFacebookParam("fb_mobile_tutorial_completion", "fb_success", "true")
        finish()

    }

    override fun setLayout() {
        setContentView(R.layout.in_app_tutorial)
    }

    fun moveToBack() {
        val currentInAppItem = in_app_tutorial_pager.currentItem
        // On page 0 the call does nothing.
        if (!currentInAppItem.equals(0)) {
            in_app_tutorial_pager.currentItem = in_app_tutorial_pager.currentItem - 1
        } else {
            return
        }
    }

    fun moveToNext() {
        // The count is 0 when no adapter has been set yet.
        val pageCount = in_app_tutorial_pager.adapter?.count ?: 0
        val currentInAppItem = in_app_tutorial_pager.currentItem
        // For example, with 3 pages and page 1 shown, the pager moves to page 2.
        if (!currentInAppItem.equals(pageCount)) {

            in_app_tutorial_pager.currentItem = in_app_tutorial_pager.currentItem + 1
        } else {
            return
        }

    }

    private fun registerPageListener() {
        in_app_tutorial_pager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                temFragmentPosition = position
            }

        })
    }

    private fun subscribeFailureCase() {
        val errorObserver = object : Observer<String> {
            // Any error text, whatever its content, finishes the activity without showing the
            // text.
            override fun onChanged(errorText: String) {
                closeActivity()
            }
        }
        inAppViewModel.errorText.observe(this, errorObserver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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
