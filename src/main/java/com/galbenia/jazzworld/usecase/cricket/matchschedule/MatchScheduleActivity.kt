/*
 * Runs a cricket match schedule screen. On start it binds a view model, sets up an empty fixture
 * list, a country spinner, a toolbar refresh button and pull-to-refresh, asks the view model to
 * load the schedule, and then observes its fixtures and error text. Each fixture update is grouped
 * by getMatchFixtureList into rows holding one or two fixtures that share a date token, and the
 * rows are pushed to the adapter. Error codes are turned into localized messages shown in a
 * dialog, and leaving the screen hands a refresh flag back to the caller.
 */
package com.galbenia.jazzworld.usecase.cricket.matchschedule

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.cricketmodel.customspinnermodel.CustomSpinnerModel
import com.galbenia.jazzworld.appmodels.cricketmodel.fixtures.response.FixtureResponse
import com.galbenia.jazzworld.appmodels.cricketmodel.fixtures.response.MatchFixtureModel
import com.galbenia.jazzworld.appmodels.cricketmodel.matchschedule.MatchScheduleModel
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.cricket.cricketupdates.CricketUpdatesActivity
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import adapters.MatchFixtureAdapter
import databinding.ActivityMatchScheduleBinding
import contract.ActivityContract
import dialogs.DialogHelper
import adapters.CustomSpinnerAdapter

class MatchScheduleActivity : BaseActivityBottomGrid<ActivityMatchScheduleBinding>(), ActivityContract,
  SwipeRefreshLayout.OnRefreshListener{
    /**
     * Created in init before anything else reads it; the binding, observers and every reload path
     * go through this reference.
     */
    var matchScheduleViewModel: MatchScheduleViewModel? = null
    var matchSchedulAdapter: MatchFixtureAdapter? = null
    var layoutManager: LinearLayoutManager? = null
    /**
     * Set when the user starts a touch scroll and cleared once the last item comes into view; the
     * listener below is the only code that reads it.
     */
    var isScrolling: Boolean = false
    var currentItem: Int = -1
    var totalItem: Int = -1
    var scrolledItem: Int = -1

    /**
     * Order matters: the view model must exist before binding and observing, and the adapter must
     * exist before the first fixture update, because updates reach it through a null-safe call and
     * would otherwise be dropped. Loading before observing still delivers the result, since
     * LiveData hands its current value to a newly active observer.
     */
    override fun init(savedInstanceState: Bundle?) {
        matchScheduleViewModel = ViewModelProviders.of(this).get(MatchScheduleViewModel::class.java)

        mDataBinding?.let {
            it.mCricketUpdatesViewModel = matchScheduleViewModel
            it.mActivityContract = this
        }

        // An empty input yields an adapter with no rows; real rows arrive later through
        // observeFixtures.
        setupRecyclerView(ArrayList())
        settingToolbarName()
        setupCountrySpinner()
        matchScheduleViewModel?.loadSchedule(this@MatchScheduleActivity)
        observeFixtures()
        observeErrors()
        val refresh= findViewById<SwipeRefreshLayout>(R.id.pullToRefresh)
        if (refresh != null) {
            refresh.setOnRefreshListener(this)
        }

        this.setupRefreshColors()

        TecAnalytics.instance.trackScreen(AnalyticsEvents.getMatchScheduleScreen())
    }

    /**
     * The refresh indicator is hidden right after the load is started, so it does not wait for the
     * fixtures to arrive.
     */
    override fun onRefresh() {
        matchScheduleViewModel?.loadSchedule(this@MatchScheduleActivity)
        val refresh = findViewById<SwipeRefreshLayout>(R.id.pullToRefresh)
        if (refresh != null) {
            refresh.isRefreshing = false
        }
    }

    override fun setLayout() {
        setContentView(R.layout.activity_match_schedule)
    }

    override fun onBackButtonClick(view: View) {
        onBackPressed()
    }

    /**
     * super is not called; the screen always finishes with RESULT_OK and a true refresh extra
     * under the key from CricketUpdatesActivity.
     */
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra(CricketUpdatesActivity.refreshKey(), true)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun setupRecyclerView(fixtureList: List<FixtureResponse>) {
        val list = ArrayList<MatchScheduleModel>()
        val matchScheduleModel = MatchScheduleModel("Pakistan", "India", "ODI 1 of 48", "Starts at 2 PM PKT", "30 May 2019")
        val matchScheduleModel2 = MatchScheduleModel("Australia", "Newzeland", "ODI 1 of 48", "Starts at 2 PM PKT", "30 May 2019")
        list.add(matchScheduleModel)
        list.add(matchScheduleModel2)
        // Only the grouped fixtures reach the adapter; the list built above is not passed to it.
        val matchFixtures = getMatchFixtureList(fixtureList)
        matchSchedulAdapter = MatchFixtureAdapter(this, matchFixtures)
        layoutManager = LinearLayoutManager(this)
        // The non-null assertions throw if the layout has no view with this id.
        findViewById<RecyclerView>(R.id.recyclerview_match_Schedule)!!.layoutManager = layoutManager

        findViewById<RecyclerView>(R.id.recyclerview_match_Schedule)!!.adapter = matchSchedulAdapter

        findViewById<RecyclerView>(R.id.recyclerview_match_Schedule)!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    isScrolling = true
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Example: 5 attached children, first visible position 15 and 20 items give 5 + 15
                // = 20, so the end of the list counts as reached and isScrolling is cleared.
                currentItem = layoutManager?.childCount!!
                totalItem = layoutManager?.itemCount!!
                scrolledItem = layoutManager?.findFirstVisibleItemPosition()!!

                if (isScrolling && currentItem + scrolledItem == totalItem) {
                    isScrolling = false
                }

            }
        })
    }

    /**
     * Ten countries are added in a fixed order, and that order sets the spinner positions.
     */
    private fun setupCountrySpinner() {
        val list = ArrayList<CustomSpinnerModel>()
        val afg = CustomSpinnerModel("Afghanistan", "AFG")
        val aus = CustomSpinnerModel("Australia", "AUS")
        val ban = CustomSpinnerModel("Bangladesh", "BAN")
        val eng = CustomSpinnerModel("England", "ENG")
        val ind = CustomSpinnerModel("India", "IND")
        val ny = CustomSpinnerModel("New Zealand", "NZ")
        val pak = CustomSpinnerModel("Pakistan", "PAK")
        val sa = CustomSpinnerModel("South Africa", "SA")
        val sl = CustomSpinnerModel("Sri Lanka", "SL")
        val wi = CustomSpinnerModel("West Indies", "WI")

        list.add(afg)
        list.add(aus)
        list.add(ban)
        list.add(eng)
        list.add(ind)
        list.add(ny)
        list.add(pak)
        list.add(sa)
        list.add(sl)
        list.add(wi)
        val adapter = CustomSpinnerAdapter(this, list, R.layout.spinner_items_for_commentary_and_scorecard)
        findViewById<AppCompatSpinner>(R.id.match_schedule_spinner)!!.adapter = adapter
        findViewById<AppCompatSpinner>(R.id.match_schedule_spinner)!!.onItemSelectedListener = spinnerListener

    }

    /**
     * A selection only recolours the shown text; it does not filter or reload the schedule.
     */
    private val spinnerListener: AdapterView.OnItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {

            // This recolours the collapsed spinner's own displayed view, which is child 0, not the
            // dropdown row. Only a TextView child is recoloured; a spinner not laid out yet has no
            // child 0 and passes a null view, so nothing is recoloured then.
            val textView = parent.getChildAt(0) as? TextView
            textView?.setTextColor(resources.getColor(R.color.colorPinkishRed))

        }

        override fun onNothingSelected(parent: AdapterView<*>) {

        }
    }

    /**
     * A null or empty update is ignored, and so is one that groups into zero rows, so the adapter
     * keeps its previous rows.
     */
    private fun observeFixtures() {
        val observer = Observer<List<FixtureResponse>> { fixtureList ->
            if (fixtureList != null && fixtureList.size > 0) {
                val fixtureListFromApi = ArrayList<MatchFixtureModel>(getMatchFixtureList(fixtureList))
                if (fixtureListFromApi.size > 0) {
                    matchSchedulAdapter?.updateList(fixtureListFromApi)
                }
            }
        }
        matchScheduleViewModel?.fixtures?.observe(this, observer)
    }

    /**
     * Two known codes are mapped to localized messages and any other text is shown as it is; a
     * null value reaches showError, which then does nothing.
     */
    private fun observeErrors() {
        val observer = Observer<String> { errorText ->
            if (errorText == AppConstants.networkErrorCode()) {
                showError(resources.getString(R.string.error_msg_network), false)
            } else if (errorText == AppConstants.noConnectivityErrorCode()) {
                showError(resources.getString(R.string.error_msg_no_connectivity), false)
            } else {
                showError(errorText, false)
            }
        }

        matchScheduleViewModel?.errorText?.observe(this, observer)
    }

    /**
     * Every caller here passes false, so the dialog always gets the non-local code.
     */
    private fun showError(error: String?, isLocalError: Boolean) {
        error?.let {
            DialogHelper.showErrorDialog(
              this,
              it,
              if (isLocalError) "0" else "-2",
              ErrorDialogCallback(),
              ""
            )
        }
    }

    /**
     * Besides the title, this makes the toolbar refresh icon visible and wires it to the same
     * reload used by init and pull-to-refresh.
     */
    private fun settingToolbarName() {
        findViewById<JazzBoldTextView>(R.id.toolbar_title)?.text = getString(R.string.match_schedule)

        findViewById<AppCompatImageView>(R.id.button_refresh_cricket_updates)?.visibility = View.VISIBLE
        findViewById<AppCompatImageView>(R.id.button_refresh_cricket_updates)?.setOnClickListener {
            onRefreshClick(it)
        }
    }

    private fun onRefreshClick(view: View?) {
        matchScheduleViewModel?.loadSchedule(this@MatchScheduleActivity)
    }

    /**
     * Each fixture's md is split on spaces, and the first token is used as its date header.
     * Example with md values "D1 10:00", "D1 14:00" and "D2 10:00": index 0 becomes a row for D1
     * with matchesOne numbered 1 and matchesTwo numbered 2, and it sets isUpdated. Index 1 is then
     * skipped, which resets the flag. Index 2 becomes a row for D2 numbered 3. The result is two
     * rows. The numbers are written into the input FixtureResponse objects themselves.
     */
    fun getMatchFixtureList(fixtureList: List<FixtureResponse>): List<MatchFixtureModel> {

        val list = ArrayList<MatchFixtureModel>()
        // If any step throws, the rows built so far are still returned and a short toast is shown.
        try {
            var matchCount = 1
            var isUpdated = false

            repeat(fixtureList.size){
                val matchFixtureDataList = MatchFixtureModel()
                var secondHeader: String? = null
                if (Tools.instance.isValidValue(fixtureList[it]?.md)){
                    val s = fixtureList[it]?.md?.split(" ")
                    // An md with no space, or with an invalid first token, drops that fixture
                    // entirely: it gets no row and no number.
                    if (s?.size!! > 1 && Tools.instance.isValidValue(s?.get(0))) {
                        // A fixture already paired with the previous one is skipped
                        if (isUpdated) {
                            isUpdated = false
                        } else {
                            var header = s?.get(0)
                            matchFixtureDataList.matchDate = header
                            matchFixtureDataList.matchesOne = fixtureList[it]
                            matchFixtureDataList.matchesOne?.matchNumberOnList = matchCount
                            matchCount++
                            if (it == 0)
                                matchFixtureDataList.isShownHeader = true

                            // Pair the next fixture under the same header when it falls on the same date
                            if (Tools.instance.isValidValue(header) && fixtureList.size > 1) {
                                if (it + 1 < fixtureList.size) {
                                    if (Tools.instance.isValidValue(fixtureList[it + 1]?.md)) {
                                        val time1 = fixtureList[it + 1]?.md?.split(" ")
                                        if (time1?.size!! > 1 && Tools.instance.isValidValue(time1?.get(0))) {

                                            secondHeader = time1?.get(0)

                                            // Dates are compared ignoring case; only the
                                            // immediately following fixture can be paired, so at
                                            // most two fixtures share a row.
                                            if (header.equals(secondHeader, ignoreCase = true)) {
                                                header = time1?.get(0)
                                                matchFixtureDataList.matchesTwo = fixtureList[it + 1]
                                                matchFixtureDataList.matchesTwo?.matchNumberOnList = matchCount
                                                matchCount++
                                                isUpdated = true
                                            }

                                        }
                                    }
                                }
                            }

                            list.add(matchFixtureDataList)
                        }
                    }
                }

            }

        }catch (ex:Exception){
            ex.printStackTrace()
            Toast.makeText(this, Unit.toString(), Toast.LENGTH_SHORT).show()
        }
        return list

    }

    /**
     * Both buttons of the error dialog take no action here.
     */
    private class ErrorDialogCallback : DialogHelper.DialogButtonListener {
        override fun ContinueButtonClick() {
        }

        override fun CancelButtonClick() {
        }
    }

    /**
     * These lifecycle overrides only call super and add no behaviour.
     */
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


    /**
     * Any exception is swallowed, and the refresh indicator then keeps its default colours.
     */
    private fun setupRefreshColors() {
        try {
            val refresh= findViewById<SwipeRefreshLayout>(R.id.pullToRefresh)
            if (refresh != null) {
                refresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimaryLight))
            }
        } catch (ignored: Exception) {

        }
    }
}
