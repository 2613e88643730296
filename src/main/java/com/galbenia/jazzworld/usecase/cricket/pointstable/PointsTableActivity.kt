/*
 * Shows a cricket points table and lets the user reload it. `init` gets the view model, binds it
 * and this activity to the layout, sets up the toolbar, asks for the table, and then subscribes to
 * the error and table streams. When a table arrives, the first response's `pt` rows are put into a
 * new adapter on the RecyclerView. The toolbar refresh button and pull-to-refresh both call
 * `loadPointsTable` again. Back returns `RESULT_OK` with a refresh flag to the caller.
 */
package com.galbenia.jazzworld.usecase.cricket.pointstable

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEventNames
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.cricketmodel.pointtable.PointTableModel
import com.galbenia.jazzworld.appmodels.cricketmodel.pointtable.PointsTableResponse
import com.galbenia.jazzworld.appmodels.cricketmodel.pointtable.PtItem
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.cricket.cricketupdates.CricketUpdatesActivity
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import adapter.PointsTableAdapter
import contract.ActivityContract
import databinding.ActivityPointsTableBinding as PointsTableBinding
import dialogs.DialogHelper

class PointsTableActivity : BaseActivityBottomGrid<PointsTableBinding>(), ActivityContract,SwipeRefreshLayout.OnRefreshListener {

    /**
     * Null until `init`, and every use goes through `?.`, so any call made before `init` does
     * nothing.
     */
    var pointsTableViewModel: PointsTableViewModel? = null
    /**
     * Replaced with a new adapter on every table update, so it only ever holds the latest data.
     */
    var pointsTableAdapterGroupOne: PointsTableAdapter? = null
    override fun setLayout() {
        setContentView(R.layout.activity_points_table)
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

    override fun init(savedInstanceState: Bundle?) {
        // Gets the view model scoped to this activity, so the same instance outlives configuration
        // changes.
        pointsTableViewModel = ViewModelProviders.of(this).get(PointsTableViewModel::class.java)
        if (mDataBinding != null) {
            mDataBinding?.viewModel = pointsTableViewModel
            mDataBinding?.contract = this
        }
        settingToolbarName()
        //Fetching points table
        fetchPointsTable()
        observeErrors()
        observePointsTable()
        findViewById<SwipeRefreshLayout>(R.id.pullToRefresh)?.setOnRefreshListener(this)
        applyRefreshColors()
        TecAnalytics.instance?.trackScreen(AnalyticsEventNames.POINTS_TABLE_SCREEN)
    }

    /**
     * Ignores both dialog buttons; the error dialogs here need no follow-up action.
     */
    class EmptyDialogListener : DialogHelper.DialogButtonListener {
        override fun CancelButtonClick() {}
        override fun ContinueButtonClick() {}
    }

    private fun showError(error: String?, isLocalError: Boolean) {
        // A null error shows nothing. The dialog gets code "0" for local errors and "-2"
        // otherwise; every caller in this class passes `false`, so "-2" is always used.
        if (error != null) DialogHelper.showErrorDialog(this, error, if(isLocalError)"0" else "-2", EmptyDialogListener(), "")
    }

    /**
     * The extra is stored under `CricketUpdatesActivity.refreshKey()` with value `true` for
     * whichever activity started this one for a result.
     */
    public override fun onBackPressed() {
        val returnIntent = Intent()
        returnIntent.putExtra(CricketUpdatesActivity.refreshKey(), true)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    /*
     *We will call this function when back button is clicked
     */
    override fun onBackButtonClick(view: View) {
        onBackPressed()
    }

    /**
     * Wraps the whole row list in a single `PointTableModel`, so the adapter always receives a
     * one-element list. The layout manager and adapter are set again on each call, replacing the
     * earlier table.
     */
    private fun populateTable(pointsTableList: List<PtItem?>) {
        val pointsTableModel = PointTableModel()
        pointsTableModel.pointsTableList = pointsTableList
        val pointsTableModels = ArrayList<PointTableModel>()
        pointsTableModels.add(pointsTableModel)
        pointsTableAdapterGroupOne = PointsTableAdapter(this, pointsTableModels, false)
        findViewById<RecyclerView>(R.id.recyclerview_tableOne)!!.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerview_tableOne)!!.adapter = pointsTableAdapterGroupOne
    }

    private fun settingToolbarName() {
        val textViewToolbarHeading = findViewById<JazzBoldTextView>(R.id.toolbar_title)
        textViewToolbarHeading?.text = getString(R.string.points_table)
        findViewById<AppCompatImageView>(R.id.button_refresh_cricket_updates)?.visibility= View.VISIBLE
        findViewById<AppCompatImageView>(R.id.button_refresh_cricket_updates)?.setOnClickListener{
            onRefreshButtonClick(it)
        }
    }
    private fun onRefreshButtonClick(view: View) {
        fetchPointsTable()
    }
    private fun observeErrors() {
        val errorObserver = object : Observer<String?> {
            override fun onChanged(err: String?) {
                // Kotlin's nullable `equals` returns `false` for a null `err` compared with a
                // non-null code. A null therefore reaches the last branch, where `showError`
                // ignores it.
                if (err.equals(AppConstants.networkErrorCode)) {
                    showError(getResources().getString(R.string.error_msg_network),false)
                } else if (err.equals(AppConstants.noConnectivityErrorCode())) {
                    showError(getResources().getString(R.string.error_msg_no_connectivity),false)
                } else {
                    showError(err,false)
                }
            }
        }

        pointsTableViewModel?.errorText?.observe(this, errorObserver)
    }

    private fun observePointsTable() {
        val pointsTableObserver = object : Observer<List<PointsTableResponse?>?> {
            override fun onChanged(pointsTableList: List<PointsTableResponse?>?) {
                if (pointsTableList != null) {
                    try{
                        // Only the first response in the list is used. An empty list makes
                        // `get(0)` throw; the catch prints the exception and the table already
                        // shown stays as it was. A response with a null or empty `pt` is skipped
                        // the same way.
                        if (pointsTableList.get(0)?.pt != null && pointsTableList.get(0)?.pt?.size!! > 0
                        ) {
                            populateTable(pointsTableList.get(0)?.pt!!)
                        }
                    }catch (ex:Exception){
                        ex.printStackTrace()
                    }
                }

            }
        }

        // The emitted list comes from `getPointsTable2()`, while loading goes through
        // `loadPointsTable`.
        pointsTableViewModel?.getPointsTable2()?.observe(this, pointsTableObserver)
    }

    override fun onRefresh() {
        fetchPointsTable()
        // The spinner is hidden as soon as the request is made, without waiting for the result to
        // arrive.
        findViewById<SwipeRefreshLayout>(R.id.pullToRefresh)?.isRefreshing = false
    }

    private fun fetchPointsTable()
    {
        pointsTableViewModel?.loadPointsTable(this)
    }
    private fun applyRefreshColors() {
        // Any failure while setting the refresh colour is ignored, leaving the default spinner
        // colours.
        try {
            findViewById<SwipeRefreshLayout>(R.id.pullToRefresh)?.setColorSchemeColors(
                ContextCompat.getColor(
                    this,
                    R.color.colorPrimaryLight
                )
            )
        } catch (_: Exception) {
        }
    }

}
