/*
 * Shows a list of Sehr and Iftar times, highlights today's entry and scrolls to it, and lets the
 * user change the fiqh and toggle the alert. After init binds the view model and loads the banner,
 * refreshContent reads the saved settings, updates the switch and the fiqh label, and rebuilds the
 * list from the shared companion list. Each list the view model emits replaces that shared list
 * and runs refreshContent again. Picking a different fiqh saves the settings, clears a cache entry
 * and asks the view model to reload. A back press reports whether the fiqh changed, and onDestroy
 * empties the shared list.
 */
package com.galbenia.jazzworld.usecase.islamic.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pickers.FiqhPicker
import adapters.SehrAftarAdapter
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEventNames
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel
import com.galbenia.jazzworld.appmodels.islamic.SehrAftarModel
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.MessageDialog
import com.galbenia.jazzworld.utils.AppConstants
import app.util.RootValues
import com.galbenia.jazzworld.shared.utils.PrefUtils
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import config.DashboardIdentifiers
import contract.ActivityContract
import app.islamicalerts.IslamicAlertManager as DateUtils
import databinding.ActivitySehrAftarTimingBinding
import viewmodels.IslamicViewModel
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager

class SehrAftarTiming : BaseActivityBottomGrid<ActivitySehrAftarTimingBinding>(), ActivityContract {

    companion object {
        /**
         * Shared by every instance of this activity. It is filled only by the observer in
         * observeViewModel and emptied in onDestroy, and each adapter is given this same list
         * object.
         */
        var staticSehrAftarList= ArrayList<SehrAftarModel>()
    }

    private var viewModel: IslamicViewModel? = null
    private var settingsModel: IslamicSettingsModel? = null
    /**
     * Set once a different fiqh is saved, and returned to the caller as the "firqa_changed" extra
     * on a back press.
     */
    private var fiqhChanged = false

    override fun setLayout() { setContentView(R.layout.activity_sehr_aftar_timing); }

    override fun init(savedInstanceState: Bundle?) {
        viewModel = ViewModelProviders.of(this).get(IslamicViewModel::class.java)
        mDataBinding?.apply {
            lifecycleOwner = this@SehrAftarTiming
            viewModel = this@SehrAftarTiming.viewModel
        }
        try { settingToolbarName() }catch (e:Exception){}
        try{
            val banner=RootValues.getInstance().islamicConfiguration?.sehrAftarHeadingBanner
            if(banner!=null) mDataBinding?.bannerImage?.let { Tools.loadImageWithoutPlaceholder2(this,banner,it) }
        }catch (ex:Exception){}
        refreshContent()
        setupClickListeners()
        observeViewModel()
    }

    /**
     * Runs from init and again on every list update, and reads the settings from preferences each
     * time. The switch and the fiqh label change only when fiqahName passes Tools.isValidValue.
     */
    private fun refreshContent() {
        settingsModel = PrefUtils.getIslamicSettings(this)
        settingsModel?.let { settings ->
            if (Tools.isValidValue(settings.fiqahName)) {
                updateAlertSwitch()
                try { updateFiqhText() }catch (e1:Exception){}
            }
        }

        try { highlightTodayEntry() }catch (e1:Exception){}
        try {
            TecAnalytics.trackScreen(AnalyticsEventNames.sehrAftarScreenName())
        } catch (e: Exception){}
    }

    // Marks today's entry as highlighted and scrolls the list to it
    private fun highlightTodayEntry() {
        // Stays 0 when no entry matches today, and setupRecyclerView then skips scrolling because
        // it ignores position 0.
        var positionToscrollTo=0
        try {
            if (staticSehrAftarList.isNotEmpty()) {
                for (i in 0 until staticSehrAftarList.size) {
                    // Uses exact, case-sensitive string equality between the entry date and
                    // DateUtils.todayDate.
                    val todaysDate = DateUtils.todayDate
                    if (staticSehrAftarList[i].date != null && staticSehrAftarList[i].date.equals(
                            todaysDate,
                            ignoreCase = false
                        )
                    ) {
                        val crrentEntry = staticSehrAftarList[i]
                        // Only the first matching entry is flagged, because the loop breaks after
                        // it.
                        crrentEntry.isHighlight = true
                        staticSehrAftarList[i] = crrentEntry
                        positionToscrollTo=i
                        break
                    }
                }
            }
        } catch (e: Exception){}

        try { setupRecyclerView(positionToscrollTo) }catch (e1:Exception){}
    }

    private fun setupClickListeners() {
        mDataBinding?.sehrAftarButton?.setOnClickListener { showFiqhDialog() }
        mDataBinding?.alertSwitch?.setOnCheckedChangeListener { _, isChecked ->
            settingsModel = settingsModel?.copy(isSehtIftarAlertOn = isChecked)
            PrefUtils.saveIslamicSettings(this, settingsModel)
            if (isChecked) {
                // When the alert is turned on, the existing Sehr alarm is cancelled first and then
                // rescheduled through refreshSehrIftarIfRamzan. When it is turned off, the alarm
                // is only cancelled.
                DateUtils.cancelSehrAlarm(this)
                DateUtils.refreshSehrIftarIfRamzan(this, AnalyticsEventNames.alarmEnabledEvent())
            } else DateUtils.cancelSehrAlarm(this)
        }
    }

    private fun updateAlertSwitch() {
        // After the listener is attached, setting isChecked to a different value fires that
        // listener, which saves the settings and reschedules alarms.
        settingsModel?.let { mDataBinding?.alertSwitch?.isChecked = it.isSehtIftarAlertOn }
    }

    private fun updateFiqhText() {
        var fiqh = settingsModel?.fiqahName
        // Maps the stored hanafi and jafri identifiers to localized strings and shows any other
        // value as stored. The !! throws on a null name, but refreshContent calls this only after
        // isValidValue and inside a try.
        fiqh = when {
            fiqh?.equals(AppConstants.Fiqh.hanafi())!! -> getString(R.string.hanafi)
            fiqh?.equals(AppConstants.Fiqh.jafri())!! -> getString(R.string.jafri)
            else -> fiqh
        }
        mDataBinding?.fiqahText?.text = "${getString(R.string.fiqah)} $fiqh"
    }

    private fun settingToolbarName(){
        try {
            if(findViewById<JazzBoldTextView>(R.id.toolbar_title)!=null)findViewById<JazzBoldTextView>(R.id.toolbar_title)?.text =getString(R.string.sehraftar_timings)
        }catch (e:Exception){}
    }

    private fun showFiqhDialog() {
        // The picker gets the current fiqh number and returns the chosen one, which may be null. A
        // null or unchanged choice does nothing.
        FiqhPicker.show(this, settingsModel?.fiqh) { firqa ->
            firqa?.let {
                val changed = isFiqhChanged(it)
                if (changed) {
                    fiqhChanged = true
                    // Changing the fiqh also turns the prayer alert off and stores the matching
                    // name. The settingsModel field is not updated here; refreshContent reads it
                    // again from preferences when the new list arrives.
                    val updatedSettings = settingsModel?.copy(
                        fiqh = it,
                        fiqahName = fiqhNameFor(it),
                        isPrayerAlertOn = false
                    )
                    PrefUtils.saveIslamicSettings(this, updatedSettings)
                    NetworkCacheManager.clearCacheData(this, "key_prayer_timings")

                    viewModel?.loadSehrAftar(this,false)
                }
            }
        }
    }

    /**
     * 1 maps to hanafi, and every other number maps to jafri.
     */
    private fun fiqhNameFor(fiqh: Int) =
        if (fiqh == 1) AppConstants.Fiqh.hanafi() else AppConstants.Fiqh.jafri()

    /**
     * Returns false while no settings are loaded, so a pick is ignored until settings exist.
     */
    private fun isFiqhChanged(newFiqh: Int) = settingsModel != null && settingsModel?.fiqh != newFiqh

    private fun setupRecyclerView(positionToscroll: Int?) {

        try { mDataBinding?.recyclerView?.recycledViewPool?.clear(); mDataBinding?.recyclerView?.itemAnimator = null }catch (ex:Exception){}
        try {
            // Builds a new adapter on every refresh, holding the shared list itself rather than a
            // copy.
            val sehrAftaradapter = SehrAftarAdapter(staticSehrAftarList, baseContext)
            mDataBinding?.recyclerView?.layoutManager = LinearLayoutManager(this)
           mDataBinding?.recyclerView?.adapter = sehrAftaradapter
        }catch (ex:Exception){}

        // Scroll after a delay so the list has been laid out
        Handler().postDelayed({ try {
            // Skips position 0 because the list already starts there. It also checks the size
            // again after the 1200 ms delay, since the list may have changed during that time.
            if(positionToscroll!=null&& positionToscroll!=0 && positionToscroll< staticSehrAftarList.size) {
                val layoutManager = mDataBinding?.recyclerView?.layoutManager as LinearLayoutManager
                layoutManager.smoothScrollToPosition(mDataBinding?.recyclerView, RecyclerView.State(),positionToscroll)
            }
        } catch (e: Exception) {}
        }, 1200)

    }

    private fun observeViewModel() {
        viewModel?.sehrAftarListData()?.observe(this, Observer {
            // Replaces the contents in place, so the adapter's reference to the shared list stays
            // valid, and then rebuilds and highlights through refreshContent.
            staticSehrAftarList.clear();  staticSehrAftarList.addAll(it);  refreshContent()
        })
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val intent = Intent()
        // Lets the caller learn whether the fiqh was changed on this screen. The result code is
        // always RESULT_OK.
        intent.putExtra("firqa_changed", fiqhChanged)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onBackButtonClick(view: View) = onBackPressed()

    override fun onDestroy() {
        // Empties the shared list so the next instance shows nothing until the view model delivers
        // data.
        super.onDestroy(); staticSehrAftarList.clear()
    }

    override fun onResume() {
        super.onResume()
        try {
            // Creates a MessageDialog with the Sehr/Aftar dashboard identifier on every resume,
            // but only while the activity is alive.
            if (Tools.isActivityAlive(this)) MessageDialog(
                this, DashboardIdentifiers.getSehrAftarIdentifier()
            )
        }catch (ex:Exception){}
    }
}
