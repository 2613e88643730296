/*
 * Shows cricket fixtures from a ViewModel and routes taps to the match details, schedule and
 * points-table screens. init must run first: it creates the ViewModel, binds it, starts a load and
 * begins observing its fixtures LiveData. Each emitted list is filtered and handed to a new
 * FixtureAdapter in the RecyclerView, with this activity as click listener. Every reload goes
 * through showLoader, from the toolbar button, a pull to refresh, or a result from a child screen.
 * Child screens all start with one request code, so onActivityResult can react to any of them.
 */
package com.galbenia.jazzworld.usecase.cricket.cricketupdates

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.galbenia.jazzworld.usecase.cricket.cricketupdates.CricketUpdatesViewModel as CricketViewModel
import adapters.FixtureAdapter
import listeners.CricketClickListener
import listeners.CricketRefreshListener
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEvents2
import com.galbenia.jazzworld.analytics.AnalyticsKeys
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.cricketmodel.fixtures.response.FixtureResponse
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.cricket.livescorecards.LiveScoreCardsActivity
import com.galbenia.jazzworld.usecase.cricket.matchschedule.MatchScheduleActivity
import com.galbenia.jazzworld.usecase.cricket.pointstable.PointsTableActivity
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import contract.ActivityContract
import databinding.ActivityCricketUpdatesBinding as CricketUpdatesBinding

class CricketUpdatesActivity : BaseActivityBottomGrid<CricketUpdatesBinding>(), ActivityContract, CricketClickListener,
    CricketRefreshListener, SwipeRefreshLayout.OnRefreshListener {
    var cricketUpdatesViewModel : CricketViewModel? = null

    /**
     * refreshKey exposes the extra name that onActivityResult reads from a child's result Intent
     * to decide whether to reload.
     */
    companion object {
        private const val refreshMatchKey = "key.refresh.match"
        fun refreshKey():String {
            return refreshMatchKey
        }
        private const val KEY_REFRESH_REQUEST_CODE = 101
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so extras present without the back-button key
     * also hide the wrapper. With no extras at all it stays visible.
     */
    private fun backButtonCheck() {
        try {
            if (intent != null && intent.extras != null && intent.extras != null && intent.extras!!.getInt(BaseActivityBottomGrid.keyIsShowBackButton) == 0 ){
                findViewById<FrameLayout>(R.id.imageWrapper)?.visibility = View.INVISIBLE
            }
            else{
                findViewById<FrameLayout>(R.id.imageWrapper)?.visibility = View.VISIBLE
            }
        }catch (ex : Exception){

        }
    }

    /**
     * Colors the text of the AdapterView's child at index 0, only when it is a TextView.
     */
    private val itemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, l: Long) {
            (parent.getChildAt(0) as? TextView)?.setTextColor(resources.getColor(R.color.colorPinkishRed))
        }

        override fun onNothingSelected(parent: AdapterView<*>) {}
    }

    // Matches with status "1"; if there are none, only the first match with status "2".
    private fun filterFixtures(list: List<FixtureResponse>): ArrayList<FixtureResponse>{
        val cricketFixtureMatchList = ArrayList<FixtureResponse>()
        for (i in list.indices){
            if(list[i].ms != null && "1".equals(list[i].ms.toString(),true)){
                cricketFixtureMatchList.add(list[i])
            }
        }
        if(cricketFixtureMatchList.size <= 0){
            for (i in list.indices){
                if(list[i].ms != null && "2".equals(list[i].ms.toString(),true)){
                    cricketFixtureMatchList.add(list[i])
                    break
                }
            }
        }
        return cricketFixtureMatchList
    }
    private fun observeFixtures(){
        val listObserver = object : Observer<List<FixtureResponse>?>{
            // Null or empty emissions are ignored, so the previously shown list stays on screen.
            override fun onChanged(list: List<FixtureResponse>?) {
                if (list != null && list.size > 0) {
                    // An empty filtered result is also skipped inside populateMatches, leaving the
                    // old adapter in place.
                    populateMatches(filterFixtures(list))
                }
            }
        }
        // This is a silent no-op if the ViewModel is not set yet, so init must assign it first.
        cricketUpdatesViewModel?.fixtures?.observe(this  , listObserver)

    }
    private fun logMatchAnalytics(fixtureResponse: FixtureResponse?){
        if(fixtureResponse != null) {
            // Combines both team names around the localized "vs" label, e.g. "A", label, "B",
            // joined by single spaces.
            var matchName =
                fixtureResponse.t1t + " " + getString(R.string.lbl_cricket_vs) + " " + fixtureResponse.t2t
            val props = HashMap<String, String>()
            props[AnalyticsKeys.matchNameKey()] = matchName
            TecAnalytics.trackEvent(AnalyticsKeys.matchDetailsEvent(), props)
        }
    }
    private fun populateMatches(cricketFixtureMatchList :  ArrayList<FixtureResponse>?){
        if (cricketFixtureMatchList != null && cricketFixtureMatchList.size > 0){
            // A new adapter is built on every emission rather than updating the existing one.
            val adapter = FixtureAdapter(this ,cricketFixtureMatchList ,this)
            findViewById<RecyclerView>(R.id.recyclerview)!!.layoutManager = LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.recyclerview)!!.adapter = adapter
        }
    }
    private  fun settingToolbarName() {
        val toolbarTitle = findViewById<JazzBoldTextView>(R.id.toolbar_title)
        toolbarTitle?.text = getString(R.string.toolbar_tilte_for_cricket_updates)
        findViewById<AppCompatImageView>(R.id.button_refresh_cricket_updates)!!.visibility = View.VISIBLE
        // The toolbar refresh reloads with the same flag as the first load in init.
        findViewById<AppCompatImageView>(R.id.button_refresh_cricket_updates)?.setOnClickListener {
            showLoader(true)
        }
     }
    override fun init(savedInstanceState: Bundle?) {

        // Must come before the binding and observeFixtures, which both read this field.
        cricketUpdatesViewModel = ViewModelProviders.of(this).get(CricketViewModel::class.java)
        mDataBinding?.apply {
            this.viewmodel = cricketUpdatesViewModel
            this.viewclick = this@CricketUpdatesActivity
            this.cricketrefreshclick = this@CricketUpdatesActivity
        }
        showLoader(true)
        settingToolbarName()
        observeFixtures()
        findViewById<SwipeRefreshLayout>(R.id.pullToRefreshForCricketUpdates)?.setOnRefreshListener(this)
        applyRefreshColors()
        TecAnalytics.trackScreen(AnalyticsEvents2.cricketUpdatesScreen())
        backButtonCheck()

    }

    /**
     * Only matches with an id and status 1 or 2 open details; other statuses do nothing and log no
     * analytics.
     */
    override fun onDetailsClick( fixtureResponse: FixtureResponse) {
        if(fixtureResponse.mid != null && fixtureResponse.ms != null && (fixtureResponse.ms.toString().equals("1",true)
            || fixtureResponse.ms.toString().equals("2",true))) {
            val bundle = Bundle()
            bundle.putInt(LiveScoreCardsActivity.getMatchIdExtraKey(), fixtureResponse.mid!!)
            bundle.putInt(LiveScoreCardsActivity.getMatchStateExtraKey(), fixtureResponse.ms!!)
            // Started for result so a refresh flag returned from the details screen reaches
            // onActivityResult.
            startNewActivityForResult(this, LiveScoreCardsActivity::class.java, KEY_REFRESH_REQUEST_CODE, bundle)
            logMatchAnalytics(fixtureResponse)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled child never triggers a reload, even if it set the refresh extra.
        if (resultCode == Activity.RESULT_CANCELED){
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null && KEY_REFRESH_REQUEST_CODE == requestCode){
            val refresh = data.getBooleanExtra(refreshMatchKey, false)
            // Reloads only when the child asked for it and the fixture list in AppStateHolder is
            // non-empty. This reload passes false, unlike the true used by the other reload paths.
            if (refresh && AppStateHolder.getInstance().getFixtureResponseList() != null && AppStateHolder.getInstance().getFixtureResponseList()!!.size > 0){
                showLoader(false)
            }
        }
    }
    override fun onMatchScheduleClick(view: View ) {
        // Shares the request code with the details screen, so a refresh flag from this child is
        // handled the same way.
        startNewActivityForResult(this, MatchScheduleActivity::class.java, KEY_REFRESH_REQUEST_CODE)
    }

    override fun onPointsTableClick(view: View ) {
        startNewActivityForResult(this, PointsTableActivity::class.java, KEY_REFRESH_REQUEST_CODE)
    }

    override fun onRefresh() {
        // The swipe indicator is cleared at once rather than when loading finishes.
        showLoader(true)
        findViewById<SwipeRefreshLayout>(R.id.pullToRefreshForCricketUpdates)?.isRefreshing = false
    }

    override fun setLayout() {
        setContentView(R.layout.activity_cricket_updates)
    }

    override fun onBackButtonClick(view: View) {
        this@CricketUpdatesActivity.finish()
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

    private fun applyRefreshColors() {
        try {
            // Uses one color for the spinner animation, and any failure to resolve it is ignored.
            findViewById<SwipeRefreshLayout>(R.id.pullToRefreshForCricketUpdates)?.setColorSchemeColors(
                ContextCompat.getColor(
                    this,
                    R.color.colorPrimaryLight
                )
            )
        }catch (ex : Exception){

        }
    }

    /**
     * Despite its name, this always starts a fixture load; the flag is passed to the ViewModel
     * unchanged.
     */
    private fun showLoader(isLoaderShow : Boolean){
        cricketUpdatesViewModel?.loadFixtures(this ,isLoaderShow)
    }
}
