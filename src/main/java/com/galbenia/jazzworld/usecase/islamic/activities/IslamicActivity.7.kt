package com.galbenia.jazzworld.usecase.islamic.activities

import android.content.BroadcastReceiver
import android.view.View
import androidx.lifecycle.Observer
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.ramzanresponse.RamdanContentItem
import com.galbenia.jazzworld.liberary.exonotificationservice.ExoNotificationData
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import callbacks.BottomGridCallback
import constants.DashboardIdentifiers
import viewmodels.IslamicViewModel
import databinding.ActivityIslamicBinding
import contracts.ActivityContract

class IslamicActivity: BaseActivityBottomGrid<ActivityIslamicBinding>(),ActivityContract,BottomGridCallback{
    private lateinit var islamicViewModel: IslamicViewModel
    private var receiver: BroadcastReceiver? = null
    private var pendingIdentifier = ""
    var ramdanContentList: ArrayList<RamdanContentItem>? = ArrayList()
    private var quranIdentifierItemPosition = -1
    private var firqaChanged: Boolean? = false
    private var isFirstLoad = true
    private var currentTime = "00:00"

    companion object

        private fun showTodayTimings(){
        val currentDate = Tools.getCurrentDate()
        if(islamicViewModel.sehrAftarList.value != null && islamicViewModel.sehrAftarList.value!!.size > 0) {
            for (i in 0 until islamicViewModel.sehrAftarList.value!!.size) {
                // Rows match on the exact string from Tools.getCurrentDate(). If no row has
                // today's date, the content views are never shown and the timing texts keep their
                // previous values.
                if(currentDate.equals(islamicViewModel.sehrAftarList.value!![i]?.date)){
                    showContentViews()
                    if( Tools.isValidValue(islamicViewModel.sehrAftarList.value!![i]?.sehr)) {
                        // The leading space is part of the displayed text and sits between the
                        // label and the 12-hour time.
                        mDataBinding?.sehrTimeText?.text =" ${Tools.convertTo12Hour(islamicViewModel.sehrAftarList.value!![i]?.sehr!!)}"
                    }
                    if( Tools.isValidValue(islamicViewModel.sehrAftarList.value!![i]?.aftar)) {
                        mDataBinding?.aftarTimeText?.text =" ${Tools.convertTo12Hour(islamicViewModel.sehrAftarList.value!![i]?.aftar!!)}"
                    }
                    // Only the first row for today's date is used, and any later duplicates are
                    // ignored.
                    break
                }
            }
        }
    }

    private fun settingToolbarName(){
        try {
            if(findViewById<JazzBoldTextView>(R.id.toolbar_title)!=null){
                // The title is blanked until the content response provides a pageTitle, and any
                // failure to find the view is ignored.
                findViewById<JazzBoldTextView>(R.id.toolbar_title)?.text=""
            }
        } catch (exp:Exception) { }
    }

    private fun observeErrorText(){
        islamicViewModel.errorText.observe(this, Observer {
            when {
                // Known error codes are matched case-sensitively and shown as localized messages.
                // Any other value is shown to the user exactly as received.
                it.equals(AppConstants.networkErrorCode, false) -> {
                    showPopUp(resources.getString(R.string.error_msg_network))
                }
                it.equals(AppConstants.noConnectivityErrorCode, false) -> {
                    showPopUp(resources.getString(R.string.error_msg_no_connectivity))
                }
                else -> {
                    showPopUp(it)
                }
            }
        })
    }

    private fun observePrayerTimesError(){
        islamicViewModel.prayerTimesError.observe(this, Observer {
            try {
                when {
                    it.equals(AppConstants.networkErrorCode, false) -> {
                        showPopUp(resources.getString(R.string.error_msg_network))
                    }
                    it.equals(AppConstants.noConnectivityErrorCode, false) -> {
                        showPopUp(resources.getString(R.string.error_msg_no_connectivity))
                    }
                    else -> {
                        showPopUp(it)
                    }
                }
                // The old prayer times are cleared and the prayer views hidden, so times from an
                // earlier successful load are not shown next to the error popup.
                islamicViewModel.prayerTimesList?.value = arrayListOf()
                mDataBinding?.prayerTimeText?.text = ""
                mDataBinding?.prayerTitleView?.visibility = View.INVISIBLE
                mDataBinding?.prayerDetailsView?.visibility = View.INVISIBLE
            }catch (e: Exception){

            }
        })
    }

    private fun observeQuranTitle(){
        islamicViewModel.quranTitle.observe(this, Observer {
            if(Tools.isValidValue(it)) {
                setQurantTitleForStreaming(it!!)
                // The title is also stored on ExoNotificationData, where it stays after this
                // activity is gone.
                ExoNotificationData.quran_streaming_title=it

                // The adapter is refreshed so that rows showing the streaming title pick up the
                // new one.
                mDataBinding?.ramdanContentRecyclerView?.adapter?.notifyDataSetChanged()
            }
        })
    }

    private fun observeRamzanContent()
    {
        islamicViewModel.ramzanUpdateResponse?.observe(this, Observer { ramzanResponse ->
            if(ramzanResponse != null) {
                try {
                    if (Tools.isValidValue(ramzanResponse.data?.pageTitle)) {
                        findViewById<JazzBoldTextView>(R.id.toolbar_title)?.text =
                            ramzanResponse.data?.pageTitle
                    }
                    if (ramzanResponse.data?.ramdanContent != null && ramzanResponse.data?.ramdanContent!!.size > 0) {
                        // The response list is copied into a new ArrayList, so later removals
                        // never change the list held by the view model's response.
                        ramdanContentList =
                            ArrayList(
                                ramzanResponse.data?.ramdanContent ?: arrayListOf()
                            )
                        if (ramdanContentList != null) {
                            // Filtering works on a separate copy so that ramdanContentList keeps
                            // every category the server sent, including the ones hidden below.
                            updatedRamdanContentList = arrayListOf<RamdanContentItem>().let {
                                it.addAll(ramdanContentList!!)
                                it
                            }
                            val fastingStatus = this.getFastingStatus()

                            var isFastTabPresent = false
                            val iterator = updatedRamdanContentList?.iterator()
                            while(iterator!!.hasNext()){
                                val ramdanItem = iterator.next()
                                if(Tools.isValidValue(ramdanItem.categoryIdentifier) && ramdanItem.categoryIdentifier.equals(
                                        DashboardIdentifiers.excludedTabIdentifier
                                    ))
                                {
                                    // Removing through the iterator is the only safe way to drop
                                    // items while walking the list; calling remove on the list
                                    // itself here would throw a concurrent modification error on
                                    // the next call to next().
                                    iterator.remove()
                                }

                                // hide the category that does not fit the user's fasting status
                                when (fastingStatus) {
                                    -1 -> { }
                                    1 -> {
                                        if(Tools.isValidValue(ramdanItem.categoryIdentifier) && ramdanItem.categoryIdentifier.equals(AppConstants.RamadanCategories.hiddenOnFastStart)){
                                            iterator.remove()
                                        }
                                    }

                                    2 -> {
                                        if(Tools.isValidValue(ramdanItem.categoryIdentifier) && ramdanItem.categoryIdentifier.equals(AppConstants.RamadanCategories.hiddenOnFastEnd)){
                                            iterator.remove()
                                        }
                                    }
                                }

                                // This check still runs for an item that was just removed above,
                                // so a removed item whose identifier matches the fast tab still
                                // counts as present.
                                if(Tools.isValidValue(ramdanItem.categoryIdentifier) && ramdanItem.categoryIdentifier.equals(DashboardIdentifiers.fastTabIdentifier)){
                                    isFastTabPresent = true
                                }
                            }

                            if(updatedRamdanContentList!=null) {
                                initializingAdapter(updatedRamdanContentList!!)
                            }

                            // Fasting data is requested only when the filtered content still
                            // includes the fast tab, so screens without that tab skip the call.
                            if(isFastTabPresent)
                                islamicViewModel.requestFastingData(this)
                        }
                    }
                } catch (exp: Exception) {
                }

            }

        })
    }

    private fun observeSehrAftarError(){
        islamicViewModel.sehrAftarError?.observe(this, Observer {
            try {
                when {
                    it.equals(AppConstants.networkErrorCode, false) -> {
                        showPopUp(resources.getString(R.string.error_msg_network))
                    }
                    it.equals(AppConstants.noConnectivityErrorCode, false) -> {
                        showPopUp(resources.getString(R.string.error_msg_no_connectivity))
                    }
                    else -> {
                        showPopUp(it)
                    }
                }
                // The sehr/aftar list is emptied and the whole container collapsed, so a failed
                // load leaves no old timings on screen.
                islamicViewModel.sehrAftarList?.value = arrayListOf()
                mDataBinding?.sehrTimeText?.visibility = View.INVISIBLE
                mDataBinding?.sehrLabel?.visibility = View.INVISIBLE
                mDataBinding?.aftarTimeText?.visibility = View.INVISIBLE
                mDataBinding?.aftarLabel?.visibility = View.INVISIBLE
                mDataBinding?.sehrAftarContainer?.visibility = View.GONE
            }catch (e: Exception){

            }
        })
    }

}
