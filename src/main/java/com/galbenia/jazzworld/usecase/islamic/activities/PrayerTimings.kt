/*
 * Shows one day's prayer times as a list, highlights the prayer whose time comes next, and lets
 * the user switch alerts on or off for each prayer. The day shown is the companion-held
 * prayerMainModel, which is static, so it is shared by every instance and survives recreate().
 * init draws it at once with switch states from saved settings (mode 1). When the view model's
 * prayer list arrives, refreshPrayerList swaps in today's entry, carries over the on-screen switch
 * states and redraws (mode 2). prayerTimeList backs the adapter, and its indexes are read as
 * adapter positions when saving. Choosing a city saves it and recreates the screen, and onStop
 * writes the switches back to settings before the screen finishes.
 */
package com.galbenia.jazzworld.usecase.islamic.activities

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEvents2
import com.galbenia.jazzworld.analytics.AnalyticsActionNames
import com.galbenia.jazzworld.analytics.CityChangeAnalyticsNames
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.analytics.PrayerAnalyticsNames
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.islamic.IslamicCityModel
import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel
import com.galbenia.jazzworld.appmodels.islamic.PrayerMainModel
import com.galbenia.jazzworld.appmodels.islamic.PrayerTimeModel
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.MessageDialog
import app.util.RootValues
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.shared.utils.PrefUtils
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import config.DashboardIdentifiers
import contract.ActivityContract
import databinding.ActivityPrayerTimingsBinding
import app.islamicalerts.IslamicAlertManager as DateUtils
import viewmodels.IslamicViewModel
import adapters.PrayerTimingsAdapter
import dialogs.DialogHelper
import locale.LanguageHelper
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap

class PrayerTimings  : BaseActivityBottomGrid<ActivityPrayerTimingsBinding>(), ActivityContract{


    /**
     * Created in init and null before that, so every use goes through a safe call or !!.
     */
    private var prayerViewModel: IslamicViewModel? = null
    companion object {
        /**
         * Being in the companion object, this one value outlives the activity, which is how the
         * city set in onSelectCityListener reaches the instance built by recreate();
         * refreshPrayerList and setPrayerMainModel replace it.
         */
        private var prayerMainModel: PrayerMainModel = PrayerMainModel()
        fun getPrayerMainModel(): PrayerMainModel {
            return prayerMainModel
        }

        fun setPrayerMainModel(prayerModel: PrayerMainModel) {
            prayerMainModel = prayerModel
        }
    }

    /**
     * Filled by populatePrayerList in prayer order with missing prayers left out, so an index here
     * is the adapter position of that prayer's row; refreshPrayerList and saveSwitchStates rely on
     * this to match rows to prayers through identifier.
     */
    private var prayerTimeList: ArrayList<PrayerTimeModel> = ArrayList()

    fun getArrayList(): ArrayList<PrayerTimeModel> {
        return prayerTimeList
    }

    fun setArrayList(arrayList: ArrayList<PrayerTimeModel>) {
        this.prayerTimeList = arrayList
    }

    override fun setLayout() {
        setContentView(R.layout.activity_prayer_timings)
    }

    /**
     * Order matters here: the view model must exist before the observers attach, and each step has
     * its own try so a failure in one does not stop the later ones.
     */
    override fun init(savedInstanceState: Bundle?) {
        prayerViewModel = ViewModelProviders.of(this)[IslamicViewModel::class.java]
        mDataBinding?.setActivity(this)
        settingToolbarName()
        try {
            var prayerHeadingUrl: String? = null
            // The banner loads only when both the configuration and its heading banner URL are
            // present; otherwise the view keeps its layout default.
            if(RootValues.getInstance().islamicConfiguration!=null){
                if(RootValues.getInstance().islamicConfiguration?.prayerHeadingBanner!=null){
                    prayerHeadingUrl = RootValues.getInstance().islamicConfiguration?.prayerHeadingBanner
                    Tools.loadImageWithoutPlaceholder2(this, prayerHeadingUrl!!, mDataBinding?.prayerBanner!!)
                }
            }
        }catch (ignored:Exception){}
        //Observing prayer list
        try {
            // Registered before the first draw; when the list is later delivered,
            // refreshPrayerList replaces the static model and redraws.
            observePrayerList()
        }catch (ignored:Exception){}

        //Populating RecyclerView/Adapter
        try{
            // Mode 1 draws the static model at once and takes each switch state from the saved
            // settings.
            populatePrayerList(1)
        }catch (ignored: Exception){}

        //Observing Error text
        try{
            observeErrorText()
        }catch (ignored: Exception){}

        try {
            TecAnalytics.trackScreen(
                AnalyticsEvents2.prayerTimingsScreen()
            )
        } catch (ignored: Exception) {}
    }

    private fun observePrayerList(){
        val prayersObserver = object : Observer<List<PrayerMainModel>?> {
            // Null or empty deliveries are ignored; refreshPrayerList reads the view model's
            // current value again instead of using prayerList.
            override fun onChanged(prayerList: List<PrayerMainModel>?) {
                try{
                    if (prayerList!=null){
                        if (prayerList.isNotEmpty()){
                            refreshPrayerList()
                        }
                    }
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }
        }
        prayerViewModel?.islamicPrayerList?.observe(this, prayersObserver)
    }

    /**
     * Finds the entry dated DateUtils.todayDate, matched case-sensitively, and makes it the shown
     * model. If no entry matches, or the list is null or empty, the screen stays as it was.
     */
    private fun refreshPrayerList(){
        //Find date
        if (prayerViewModel?.islamicPrayerList?.value!=null){
            if ((prayerViewModel?.islamicPrayerList?.value)!!.size>0){
                val todayDate = DateUtils.todayDate
                //Check date
                for (i in 0 until (prayerViewModel?.islamicPrayerList?.value!!).size){
                    if(prayerViewModel?.islamicPrayerList?.value!=null){
                        if((prayerViewModel?.islamicPrayerList?.value!![i].date).equals(todayDate,false)){
                            //Copy city and dates from the current model
                            prayerViewModel!!.islamicPrayerList.value!![i].cityModel = prayerMainModel.cityModel
                            prayerViewModel!!.islamicPrayerList.value!![i].Ramzandate = prayerMainModel.Ramzandate
                            prayerViewModel!!.islamicPrayerList.value!![i].currentDate = prayerMainModel.currentDate

                            //Update switch states
                            if(prayerTimeList.size > 0){
                                // Switches the user toggled but has not yet saved are copied into
                                // the new entry; mode 2 below then keeps them instead of reloading
                                // saved settings.
                                for (j in 0 until prayerTimeList.size){
                                    try{
                                        //for finding which item is on
                                        if(mDataBinding?.prayerRecyclerView?.findViewHolderForAdapterPosition(j)?.itemView!=null){
                                            val switch = mDataBinding?.prayerRecyclerView?.findViewHolderForAdapterPosition(j)?.itemView?.findViewById<SwitchCompat>(
                                                R.id.toggle_prayer_item)
                                            // If the row has no toggle_prayer_item, the !! throws
                                            // and the catch skips only that row.
                                            val isOn = switch!!.isChecked

                                            if (prayerTimeList[j].identifier.equals(AppConstants.PrayerIdentifiers.fajrId(),false)){
                                                prayerViewModel!!.islamicPrayerList.value!![i].fajarTime?.isSwitchOn = isOn
                                            }else if (prayerTimeList[j].identifier.equals(AppConstants.PrayerIdentifiers.zuharId(),false)){
                                                prayerViewModel!!.islamicPrayerList.value!![i].zuharTime?.isSwitchOn = isOn
                                            }else if (prayerTimeList[j].identifier.equals(AppConstants.PrayerIdentifiers.asarId(),false)){
                                                prayerViewModel!!.islamicPrayerList.value!![i].asarTime?.isSwitchOn = isOn
                                            }else if (prayerTimeList[j].identifier.equals(AppConstants.PrayerIdentifiers.maghribId(),false)){
                                                prayerViewModel!!.islamicPrayerList.value!![i].mughribTime?.isSwitchOn = isOn
                                            }else if (prayerTimeList[j].identifier.equals(AppConstants.PrayerIdentifiers.ishaId(),false)){
                                                prayerViewModel!!.islamicPrayerList.value!![i].ishaTime?.isSwitchOn = isOn
                                            }
                                        }
                                    }catch (e: Exception){
                                        e.printStackTrace()
                                    }
                                }
                            }
                            // From here the static model points at the view model's entry, so
                            // later edits to one are seen by the other.
                            prayerMainModel = prayerViewModel!!.islamicPrayerList.value!![i]
                            populatePrayerList(2)
                            // Stops at the first entry for today; any later duplicates are not
                            // looked at.
                            return
                        }
                    }

                }
            }
        }
    }

    private fun settingToolbarName(){
        // The title is set only if the toolbar layout contains toolbar_title.
        if (findViewById<JazzBoldTextView?>(R.id.toolbar_title)!=null){
            findViewById<TextView?>(R.id.toolbar_title)?.text = getString(R.string.prayer_timings)
        }
    }

    override fun onBackButtonClick(view: View) {
        finish()
    }

    @SuppressLint("CheckResult")
    private fun populatePrayerList(operationMode: Int){
        try{
            val savedSettings: IslamicSettingsModel? = PrefUtils.getIslamicSettings(this)
            savedSettings?.let {
                prayerTimeList.clear()
                //Ramzan date
                if(Tools.isNonEmpty(prayerMainModel.Ramzandate)){
                    mDataBinding?.ramzanDateText?.text = prayerMainModel.Ramzandate
                }

                //Current date
                if(Tools.isNonEmpty(prayerMainModel.currentDate)){
                    mDataBinding?.currentDateText?.text = prayerMainModel.currentDate
                }

                if (prayerMainModel.cityModel!=null){
                    // Also sends a city-change event when this city differs from the saved one;
                    // see updateCityName.
                    updateCityName(prayerMainModel.cityModel!!)
                }
                //Prayer list
                val currentPrayerTime = calculateCurrentPrayerIndex()
                if(prayerMainModel.fajarTime!=null){
                    if(currentPrayerTime==1){
                        prayerMainModel.fajarTime!!.is_highlight = true
                    }
                    // The identifier is what refreshPrayerList and saveSwitchStates compare
                    // against, so each prayer gets its own.
                    prayerMainModel.fajarTime!!.identifier = AppConstants.PrayerIdentifiers.fajrId()
                    if (operationMode==1){
                        prayerMainModel.fajarTime!!.isSwitchOn = savedSettings.isFajrOn
                    }
                    prayerTimeList.add(prayerMainModel.fajarTime!!)
                }
                if(prayerMainModel.zuharTime!=null){
                    if(currentPrayerTime==2){
                        prayerMainModel.zuharTime!!.is_highlight = true
                    }
                    prayerMainModel.zuharTime!!.identifier = AppConstants.PrayerIdentifiers.zuharId()
                    if (operationMode==1){
                        prayerMainModel.zuharTime!!.isSwitchOn = savedSettings.isZoharOn
                    }
                    prayerTimeList.add(prayerMainModel.zuharTime!!)
                }
                if(prayerMainModel.asarTime!=null){
                    if(currentPrayerTime==3){
                        prayerMainModel.asarTime!!.is_highlight = true
                    }
                    prayerMainModel.asarTime!!.identifier = AppConstants.PrayerIdentifiers.asarId()
                    if (operationMode==1){
                        prayerMainModel.asarTime!!.isSwitchOn = savedSettings.isAsarOn
                    }
                    prayerTimeList.add(prayerMainModel.asarTime!!)
                }
                if(prayerMainModel.mughribTime!=null){
                    if(currentPrayerTime==4){
                        prayerMainModel.mughribTime!!.is_highlight = true
                    }
                    prayerMainModel.mughribTime!!.identifier = AppConstants.PrayerIdentifiers.maghribId()
                    if (operationMode==1){
                        prayerMainModel.mughribTime!!.isSwitchOn = savedSettings.isMaghribOn
                    }
                    prayerTimeList.add(prayerMainModel.mughribTime!!)
                }
                if(prayerMainModel.ishaTime!=null){
                    if(currentPrayerTime==5){
                        prayerMainModel.ishaTime!!.is_highlight = true
                    }
                    prayerMainModel.ishaTime!!.identifier = AppConstants.PrayerIdentifiers.ishaId()
                    if (operationMode==1){
                        prayerMainModel.ishaTime!!.isSwitchOn = savedSettings.isEshaOn
                    }
                    prayerTimeList.add(prayerMainModel.ishaTime!!)
                }
                // A new adapter is built on each call and replaces the previous one.
                val adapter = PrayerTimingsAdapter(prayerTimeList, baseContext)
                mDataBinding?.prayerRecyclerView?.adapter = adapter
            }
        }catch (e: Exception){
        }
    }



    @SuppressLint("SimpleDateFormat")
    @Suppress("DEPRECATION")
    private fun calculateCurrentPrayerIndex(): Int{
        val currentDateTime = Date(Calendar.getInstance().time.time)
        val formats = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // The current time is written out and parsed back through the same DateUtils parser as the
        // prayer times, so both sides are compared the same way; if parsing gives null, the result
        // is -1.
        val currentDate: Date? = DateUtils.parseDateTime(formats.format(currentDateTime))

        // Each prayer's time string is joined to the model's date. A missing prayer time gives
        // null, which the checks below skip.
        val fajarTime: Date? = prayerMainModel.fajarTime?.time?.let { DateUtils.parseDateTime("${prayerMainModel.date} $it") }
        val zuharTime: Date? = prayerMainModel.zuharTime?.time?.let { DateUtils.parseDateTime("${prayerMainModel.date} $it") }
        val asarTime: Date? = prayerMainModel.asarTime?.time?.let { DateUtils.parseDateTime("${prayerMainModel.date} $it") }
        val mughribTime: Date? = prayerMainModel.mughribTime?.time?.let { DateUtils.parseDateTime("${prayerMainModel.date} $it") }
        val ishaTime: Date? = prayerMainModel.ishaTime?.time?.let { DateUtils.parseDateTime("${prayerMainModel.date} $it") }

        if (currentDate != null) {
            // before and after are both strict, so a moment exactly at a prayer time fails both
            // tests and can fall through to -1.
            if(fajarTime!=null && currentDate.before(fajarTime)){
                return 1
            }else if(zuharTime!=null && fajarTime!=null && currentDate.after(fajarTime) && currentDate.before(zuharTime)){
                return 2
            }else if(asarTime!=null && zuharTime!=null && currentDate.after(zuharTime) && currentDate.before(asarTime)){
                return 3
            }else if(mughribTime!=null && asarTime!=null && currentDate.after(asarTime) && currentDate.before(mughribTime)){
                return 4
            }else if(ishaTime!=null && mughribTime!=null && currentDate.after(mughribTime) && currentDate.before(ishaTime)){
                return 5
            }
        }
        return -1

    }


    /**
     * Opens the city dialog only when the app holds a city list. The select-city event is logged
     * when the dialog opens, not when a city is chosen.
     */
    fun onSelectCityListener(view: View) {
        if(AppStateHolder.getInstance().getIslamicCities()!=null){
            DialogHelper.showCitySelectionDialog(this,
                prayerMainModel.cityModel,
                AppStateHolder.getInstance().getIslamicCities(), object : DialogHelper.CitySelectionCallback{
                override fun onCitySelected(settingsModel: IslamicSettingsModel) {
                    //Save city
                    if(settingsModel.cityModel!=null){
                        // the timings are asked for the saved city
                        PrefUtils.saveIslamicSettings(this@PrayerTimings, settingsModel)
                        prayerMainModel.cityModel = settingsModel.cityModel
                        if(Tools.isNonEmpty(settingsModel.cityModel!!.id)){
                            // Timings are requested only when the chosen city has a non-empty id.
                            prayerViewModel?.requestPrayerTimes(this@PrayerTimings,
                                false,
                                settingsModel.cityModel!!.id)
                        }
                    }

                    // Runs even when no city came back. onStop saves the switches first, and the
                    // isChangingConfigurations check there keeps this recreate from finishing the
                    // screen.
                    this@PrayerTimings.recreate()

                }
            })

            // Runs once for each time the dialog is opened.
            LogEvents.logEvent(
                AnalyticsActionNames.selectCity()
            )
        }


    }

    override fun onResume() {
        super.onResume()

        try {
            if (Tools.isActivityAlive(this)){
                // Built on each resume while the activity is alive, with this screen's dashboard
                // identifier.
                MessageDialog(
                    this,
                    DashboardIdentifiers.getPrayerTimingsIdentifier())
            }
        }catch (ignored: Exception){}
    }

    //Method sets name on the city name label
    fun updateCityName(cityModel: IslamicCityModel){
        // The label is set from the name in the current language: English uses nameEn and Urdu
        // uses nameUr. Any other language, or an empty name, leaves the label unchanged and sends
        // no event.
        var selectedCityString: String?
        val savedSettings: IslamicSettingsModel? = PrefUtils.getIslamicSettings(this)
        if (LanguageHelper.isEnglish(this) && Tools.isNonEmpty(cityModel.nameEn)){
            selectedCityString = cityModel.nameEn
            mDataBinding?.cityNameText?.text = selectedCityString
            try{
                // The event fires only when a saved name exists and differs, e.g. shown Lahore
                // with saved Karachi. After a city is chosen, the settings are saved before
                // recreate, so the names match and no event is sent.
                if(Tools.isNonEmpty(savedSettings?.cityModel?.nameEn)&&savedSettings?.cityModel?.nameEn!! != selectedCityString){
                    changeCityEvents(selectedCityString,
                        CityChangeAnalyticsNames.cityChangeSource())
                }
            }catch (ignored:Exception){}
        }else if (LanguageHelper.isUrdu(this) && Tools.isNonEmpty(cityModel.nameUr)){
            selectedCityString = cityModel.nameUr
            mDataBinding?.cityNameText?.text = selectedCityString
            try{
                if(Tools.isNonEmpty(savedSettings?.cityModel?.nameUr)&&savedSettings?.cityModel?.nameUr!! != selectedCityString){
                    changeCityEvents(selectedCityString,
                        CityChangeAnalyticsNames.cityChangeSource())
                }
            }catch (ignored:Exception){}
        }
    }

    /**
     * Sends one custom event with two entries, and an empty or null value is replaced by "-".
     * Example: citySelected null with a non-empty source gives the source under cityChangeFrom and
     * "-" under citySelected.
     */
    fun changeCityEvents(citySelected: String?, cityChangeFrom: String?){
        try{
            val cityChangeProperty: HashMap<String, String> = HashMap()
            if(Tools.isNonEmpty(cityChangeFrom)){
                cityChangeProperty[
                        CityChangeAnalyticsNames.cityChangeFrom()] = cityChangeFrom!!
            }else{
                cityChangeProperty[CityChangeAnalyticsNames.cityChangeFrom()] = "-"
            }

            if(Tools.isNonEmpty(citySelected)){
                cityChangeProperty[CityChangeAnalyticsNames.citySelected()] = citySelected!!
            }else{
                cityChangeProperty[CityChangeAnalyticsNames.citySelected()] = "-"
            }
            LogEvents.sendCustomEvent(cityChangeProperty)
        }catch (ignored: Exception){}
    }

    /**
     * Copies the switch of each laid-out row into the saved settings, logging a toggle event only
     * where the value changed. It then turns the prayer alert on or off as a whole and saves. With
     * no saved settings or an empty list, nothing is written, but the screen still finishes.
     */
    private fun saveSwitchStates(){
        val savedSettings: IslamicSettingsModel? = PrefUtils.getIslamicSettings(this)
        if (savedSettings!=null){
            try{
                if(prayerTimeList.size>0){
                    for (i in 0 until prayerTimeList.size){
                        try{
                            if(mDataBinding?.prayerRecyclerView?.findViewHolderForAdapterPosition(i)?.itemView!=null){
                                // Rows that are off screen have no view holder, so their saved
                                // value stays as it was.
                                val switch = mDataBinding?.prayerRecyclerView?.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<SwitchCompat>(R.id.toggle_prayer_item)
                                val isOn = switch!!.isChecked
                                if (prayerTimeList[i].identifier.equals(AppConstants.PrayerIdentifiers.fajrId(),false)){
                                    if(savedSettings.isFajrOn!=isOn){
                                        val mode = if (isOn) PrayerAnalyticsNames.switchedOn() else PrayerAnalyticsNames.switchedOff()
                                        LogEvents.logPrayerAlertToggle(
                                            mode, PrayerAnalyticsNames.fajr())
                                    }
                                    savedSettings.isFajrOn = isOn
                                }else if (prayerTimeList[i].identifier.equals(AppConstants.PrayerIdentifiers.zuharId(),false)){
                                    try{
                                        if(savedSettings.isZoharOn!=isOn){
                                            val mode = if (isOn) PrayerAnalyticsNames.switchedOn() else PrayerAnalyticsNames.switchedOff()
                                            LogEvents.logPrayerAlertToggle(
                                                mode, PrayerAnalyticsNames.zuhar())
                                        }
                                    }catch (ignored: Exception){ }
                                    savedSettings.isZoharOn = isOn
                                }else if (prayerTimeList[i].identifier.equals(AppConstants.PrayerIdentifiers.asarId(),false)){
                                    try{
                                        if(savedSettings.isAsarOn!=isOn){
                                            val mode = if (isOn) PrayerAnalyticsNames.switchedOn() else PrayerAnalyticsNames.switchedOff()
                                            LogEvents.logPrayerAlertToggle(
                                                mode, PrayerAnalyticsNames.asar())
                                        }
                                    }catch (ignored: Exception){ }
                                    savedSettings.isAsarOn = isOn
                                }else if (prayerTimeList[i].identifier.equals(AppConstants.PrayerIdentifiers.maghribId(),false)){
                                    try{
                                        if(savedSettings.isMaghribOn!=isOn){
                                            val mode = if (isOn) PrayerAnalyticsNames.switchedOn() else PrayerAnalyticsNames.switchedOff()
                                            LogEvents.logPrayerAlertToggle(
                                                mode, PrayerAnalyticsNames.maghrib())
                                        }
                                    }catch (ignored: Exception){ }
                                    savedSettings.isMaghribOn = isOn
                                }else if (prayerTimeList[i].identifier.equals(AppConstants.PrayerIdentifiers.ishaId(),false)){
                                    try{
                                        if(savedSettings.isEshaOn!=isOn){
                                            val mode = if (isOn) PrayerAnalyticsNames.switchedOn() else PrayerAnalyticsNames.switchedOff()
                                            LogEvents.logPrayerAlertToggle(
                                                mode, PrayerAnalyticsNames.isha())
                                        }
                                    }catch (ignored: Exception){ }
                                    savedSettings.isEshaOn = isOn
                                }
                            }
                        }catch (e: Exception){
                            e.printStackTrace()
                        }
                    }
                    // The cancel comes before the check below, so when every prayer is off no
                    // refresh call follows it; when one is on, refreshPrayerTimings runs after the
                    // cancel.
                    DateUtils.cancelPrayerAlarm(this)

                    //Prayer alert stays on only while at least one prayer is switched on
                    if (savedSettings.isFajrOn||
                        savedSettings.isZoharOn||
                        savedSettings.isAsarOn||
                        savedSettings.isMaghribOn||
                        savedSettings.isEshaOn
                    ){
                        savedSettings.isPrayerAlertOn = true
                        DateUtils.refreshPrayerTimings(this, AnalyticsEvents2.prayerTimingsScreen())
                    }else{
                        savedSettings.isPrayerAlertOn = false
                    }
                    // Saved only inside the non-empty-list branch; a failure earlier in this block
                    // skips the save.
                    PrefUtils.saveIslamicSettings(this, savedSettings)
                }
            }catch (ignored: Exception){ }
        }
        // The screen closes when it stops, unless it is being recreated, so coming back always
        // starts it fresh from init.
        if (!isChangingConfigurations) {
            // Because the screen finishes here, a later visit starts again in init, and
            // refreshPrayerList's carrying over of unsaved switches only matters while the screen
            // is open.
            finish()
        }
    }

    private fun observeErrorText(){
        // The two known keys become localized messages, and any other text is shown as it arrives.
        val errorTextObserver = Observer<String> { errorText ->
            if (errorText.equals(AppConstants.networkErrorKey(),false)){
                showPopUp(resources.getString(R.string.error_msg_network))
            }else if (errorText.equals(AppConstants.noConnectivityKey(),false)){
                showPopUp(resources.getString(R.string.error_msg_no_connectivity))
            }else{
                showPopUp(errorText)
            }
        }

        prayerViewModel?.errorText?.observe(this,errorTextObserver)
    }

    private fun showPopUp(message: String?){
        // A null message shows no dialog. The dialog arguments are passed as they stand.
        message?.let {
            DialogHelper.showMessageDialog(
                this,
                message,
                "-2",
                PrayerTimingsDialogCallback(),
                ""
            )
        }
    }

    override fun onStop() {
        // Saving runs before super.onStop, and its exceptions are swallowed so that super.onStop
        // always runs.
        try{ saveSwitchStates() }catch (ignored: Exception){}
        super.onStop()
    }

}
