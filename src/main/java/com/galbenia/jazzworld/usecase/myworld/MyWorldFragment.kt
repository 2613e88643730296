/*
 * Builds a screen that lists server-configured widgets sorted by sortOrder, fills the weather,
 * market (forex and gold) and audio widgets from third-party requests, and controls playback of an
 * audio carousel through MyWordAudioService. Data flows from viewModel.loadMyWorld through the
 * getMyWorldData LiveData into onMyWorldDataChanged. That method parses each special widget's
 * requestPacket into a ThirdPartyApiObject and sends requests through the view model. Their
 * LiveData results patch entries of myWorldData's widget list in place and notify single adapter
 * rows. Playback state is shared through static holders: CarouselCache.items,
 * AudioPlayIndex.index/isPlaying, the service's player, the companion flags and the streaming item
 * saved in IslamicSettingsStore. togglePlayback, the local broadcast receiver and onDestroy keep
 * these holders in step, while dashboard callbacks are passed straight to the constructor's
 * listener.
 */
package com.galbenia.jazzworld.usecase.myworld

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.exoplayer2.util.Util
import com.google.gson.Gson
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.DeeplinkSourceKeys
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.analytics.PausePlayEvents
import com.galbenia.jazzworld.analytics.PlaySourceEvents
import com.galbenia.jazzworld.appmodels.myworld.response.AudioStreamURLFetchResponse
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.appmodels.myworld.response.MyWorldDataResponse
import com.galbenia.jazzworld.appmodels.myworld.response.ThirdPartyApiObject
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import com.galbenia.jazzworld.appmodels.myworld.response.forex.ForexDataResponse
import com.galbenia.jazzworld.appmodels.myworld.response.forex.ForexItem
import com.galbenia.jazzworld.appmodels.myworld.response.gold.GoldData
import com.galbenia.jazzworld.appmodels.myworld.response.gold.GoldDataResponse
import com.galbenia.jazzworld.appmodels.myworld.response.weather.MyWorldWeatherResponse
import com.galbenia.jazzworld.usecase.BaseFragment
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.main.MainActivity
import com.galbenia.jazzworld.usecase.myworld.adapters.MyWorldMultiListAdapter
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.utils.IslamicSettingsStore
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.dialogs.myworld.JazzMyWorldDialog
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import databinding.DialogMyWorldTodayStoryBinding
import databinding.FragmentMyWorldDashboardBinding
import dialogs.DialogHelper
import locale.LanguageHelper
import contract.WidgetActionListener
import contract.ActivityContract2
import contract.RetryClickListener
import org.jetbrains.anko.doAsync
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator

class MyWorldFragment @JvmOverloads constructor(dashboardClickListenerImpl: WidgetActionListener = WidgetActionListener.Default()) :
    BaseFragment<FragmentMyWorldDashboardBinding>(), WidgetActionListener, ActivityContract2, WidgetListCallback, RetryClickListener, MyWorldNavigator {

    /**
     * Stays null until onSetup. Every call goes through ?., so calls made before onSetup do
     * nothing.
     */
    private var viewModel: MyWorldFragmentViewModel? = null
    private var adapter: MyWorldMultiListAdapter? = null
    /**
     * Holds the latest accepted response, already sorted. Its widget list is the same list object
     * the adapter holds, and the forex, gold and weather updates change its elements in place.
     */
    private var myWorldData: MyWorldDataResponse? = null
    /**
     * Holds the weather widget's parsed requestPacket. While it is null, fetchWeatherData sends
     * nothing, so a location that arrives before the first response triggers no request.
     */
    private var weatherApiObject: ThirdPartyApiObject? = null
    /**
     * Created in registerAudioReceiver during onSetup and unregistered in onDestroy.
     */
    private var audioReceiver: BroadcastReceiver? = null
    /**
     * Recomputed for each accepted response. When it is false, handleAudioWidget is skipped and
     * the audio positions keep their previous values.
     */
    private var hasAudioWidget = false


    companion object {
        var selectedAudioIndex = 0
        /**
         * Minimum gap, in milliseconds, that onRefreshCheck requires between reloads: 30000 ms is
         * 30 seconds.
         */
        private var refreshIntervalMillis = 30000
        /**
         * Set to true whenever this fragment itself starts, restarts or stops playback. The
         * receiver's "play", "pause" and "ended" branches act only after the flag turns false,
         * which happens when any other message reaches the receiver's final branch.
         */
        var audioPlaying = true

        /** Shows or hides the My World loader (the loading flag of the screen's activity, as [observeLoading] sets it). */
        fun showLoader(show: Boolean) {
            (BaseActivityBottomGrid.anyActivityInstance as? MyWorldActivity)?.mActivityViewModel?.isLoading?.set(show)
        }

        // Marks the selected carousel item as playing and syncs the dialog's list and play icon
        fun refreshCarouselPlayingState() {
            // Exactly one item, the one at AudioPlayIndex.index, gets isCurrentAudioPlaying true.
            // With three items and index 1 the flags become false, true, false. An index of -1 or
            // one out of range clears every flag.
            if (CarouselCache.items.isNotEmpty()) {
                for (i in 0 until CarouselCache.items.size) {
                    CarouselCache.items[i].isCurrentAudioPlaying = i == AudioPlayIndex.index
                }
            }
            // dialogBinding is null when the dialog is not shown; in that case only the cache
            // flags change.
            JazzMyWorldDialog.dialogBinding?.let {
                it.recyclerView.adapter?.notifyDataSetChanged()

                val player = MyWordAudioService.getPlayer()
                val isServicePlaying = AudioPlayIndex.isPlaying

                // These branches reduce to one rule: the pause icon appears only when a player
                // exists and AudioPlayIndex.isPlaying is true. Every other combination shows the
                // play icon.
                when {
                    player == null && !isServicePlaying -> {
                        it.btnPlay.setImageResource(R.drawable.ic_play_stream)
                    }
                    player != null && isServicePlaying -> {
                        it.btnPlay.setImageResource(R.drawable.ic_pause_stream)
                    }
                    player != null && !isServicePlaying -> {
                        it.btnPlay.setImageResource(R.drawable.ic_play_stream)
                    }
                    player == null -> {
                        it.btnPlay.setImageResource(R.drawable.ic_play_stream)
                    }
                    else -> {
                        it.btnPlay.setImageResource(R.drawable.ic_pause_stream)
                    }
                }
            }
        }
    }


    /**
     * Every WidgetActionListener callback below is forwarded unchanged to this listener.
     */
    private val dashboardListener = dashboardClickListenerImpl

    /**
     * These getters expose the fragment's state to its collaborators. audioApiObject is never null
     * because it starts as an empty object, but its thirdPartyAPI list can be null.
     */
    fun getAudioApiObject(): ThirdPartyApiObject = audioApiObject
    fun getWidgetList(): ArrayList<WidgetMainResponseList>? = widgetList
    fun getMyWorldData(): MyWorldDataResponse? = myWorldData
    fun getAudioPosition(): Int = audioPosition
    fun getCarouselIndex(): Int = carouselWidgetIndex
    fun getViewModel(): MyWorldFragmentViewModel? = viewModel


    /**
     * Replaces only widgetList. myWorldData and the adapter keep their list, so the audio-row
     * lookups change but the rows on screen do not.
     */
    fun setWidgetList(widgetList: ArrayList<WidgetMainResponseList>?) {
        this.widgetList = widgetList
    }


    /**
     * Starts as an empty object, so fetchMarketData finds no entries until handleMarketWidget
     * parses a packet.
     */
    private var marketApiObject: ThirdPartyApiObject? = ThirdPartyApiObject()
    /**
     * Both coordinates stay "0.0" until onLocationReceived. handleWeatherWidget sends whatever is
     * stored, so a response that arrives first requests weather for "0.0", "0.0".
     */
    private var latitude: String? = "0.0"
    private var longitude: String? = "0.0"

    /**
     * Holds a separate copy of the sorted widget list. findAudioWidgetIndex and
     * updateAudioPlayingState read it to find the audio row; the copy shares its elements with
     * myWorldData's list.
     */
    private var widgetList: ArrayList<WidgetMainResponseList>? = ArrayList()
    private var tempWidgetList = ArrayList<WidgetMainResponseList>()


    /**
     * Adapter position of the audio widget row, or -1 when none is known. Every playback method
     * returns early on -1.
     */
    private var audioPosition: Int = -1
    private var defaultTime = "00:00"
    /**
     * Index in the widget list whose carouselWidgetList onTunePlayed reads. handleAudioWidget sets
     * it together with audioPosition.
     */
    private var carouselWidgetIndex = -1

    /**
     * Each entry of thirdPartyAPI has its own role. Entry 0 drives the initial stream request,
     * entry 1 is stored in AppStateHolder, and entry 2 drives the per-item stream URL request in
     * onTunePlayed.
     */
    private var audioApiObject = ThirdPartyApiObject()


    /**
     * Called by the getMyWorldData observer. A null response, missing data or an empty widget list
     * leaves the screen unchanged, including the error value.
     */
    private fun onMyWorldDataChanged(response: MyWorldDataResponse?) {
        if (response == null) return

        val list = response.data?.widgetMainResponseList ?: return
        if (list.isNullOrEmpty()) return

        // Marks the screen as successful before any widget is processed.
        viewModel?.getError_value()?.set(AppConstants.ErrorValues.success)

        // The comparator returns t2 minus t1, so the list is sorted by sortOrder in descending
        // order: 1, 3, 2 becomes 3, 2, 1. The sort happens in place on the response's own list, so
        // myWorldData and the adapter both see this order.
        Collections.sort(
            response.data?.widgetMainResponseList as MutableList<WidgetMainResponseList>,
            Comparator { t1, t2 -> t2?.sortOrder?.toInt()!! - t1?.sortOrder?.toInt()!! })

        myWorldData = response
        // The copy is a new list object, so replacing or reordering it later leaves myWorldData's
        // list alone.
        widgetList = ArrayList(myWorldData?.data?.widgetMainResponseList!!)
        // Clears the carousel items left from the previous response so they cannot match the
        // current AudioPlayIndex.index.
        CarouselCache.items.clear()

        hasAudioWidget = hasAudioWidgetIn(response)

        // The audio widget is handled before the adapter is built and before updatePlayIcon,
        // because both read audioPosition, which handleAudioWidget sets.
        if (hasAudioWidget) {
            handleAudioWidget(myWorldData)
        }

        handleWeatherWidget(myWorldData)
        handleMarketWidget(myWorldData)
        updateAudioPlayingState(1, false)
        // The adapter is built after the weather and market requests have been sent. Their results
        // arrive later through observers and patch rows of the list the adapter already holds.
        setupWidgetAdapter(myWorldData)
        updatePlayIcon()
    }


    /**
     * Refreshes audioPosition and then sets the play or pause icon on the audio row. If the row is
     * not laid out, findViewByPosition returns null and nothing changes. Any exception is printed
     * and ignored.
     */
    fun updatePlayIcon() {
        try{
            findAudioWidgetIndex()

            if (audioPosition != -1) {
                val itemView = getDataBinding()?.recyclerView?.layoutManager?.findViewByPosition(audioPosition)
                val player = MyWordAudioService.getPlayer()
                val isServicePlaying = AudioPlayIndex.isPlaying

                // Uses the same rule as refreshCarouselPlayingState: pause only when a player
                // exists and isPlaying is true.
                val newIcon = when {
                    player == null && !isServicePlaying -> {
                        R.drawable.ic_play_stream
                    }
                    player != null && isServicePlaying -> {
                        R.drawable.ic_pause_stream
                    }
                    player != null && !isServicePlaying -> {
                        R.drawable.ic_play_stream
                    }
                    player == null -> {
                        R.drawable.ic_play_stream
                    }
                    else -> {
                        R.drawable.ic_pause_stream
                    }
                }

                itemView?.findViewById<ImageView>(R.id.playButton)?.setImageResource(newIcon)
            }

        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Ignores the item and position and always acts on AudioPlayIndex.index. It passes the dialog
     * binding so the dialog's button follows the same state.
     */
    override fun onAudioToggle(
        carouselWidgetList: CarouselWidgetList,
        pos: Int,
        dialogBinding: DialogMyWorldTodayStoryBinding?
    ) {
        togglePlayback(dialogBinding)
    }




    /**
     * Setting itemAnimator to null turns off change animations, so the frequent notifyItemChanged
     * calls from the forex, gold and weather updates redraw rows without animating. The fragment
     * is passed three times, once for each callback parameter of the adapter.
     */
    private fun setupWidgetAdapter(myWorldData: MyWorldDataResponse?) {
        getDataBinding()?.recyclerView!!.itemAnimator = null

        adapter = MyWorldMultiListAdapter(
            requireActivity(),
            this,
            myWorldData?.data?.widgetMainResponseList,
            this,
            this
        )
        getDataBinding()?.recyclerView?.adapter = adapter
        // Turns off nested scrolling for the list, so it does not take part in nested scrolling
        // with its parent.
        ViewCompat.setNestedScrollingEnabled(getDataBinding()?.recyclerView!!, false)
    }




    /**
     * Takes the first widget whose type is exactly "specific_widget_for_market", parses its
     * requestPacket JSON into marketApiObject and calls fetchMarketData. If parsing throws, the
     * error is printed, marketApiObject keeps its previous value and no request is sent.
     */
    private fun handleMarketWidget(myWorldData1: MyWorldDataResponse?) {
        val list = myWorldData1?.data?.widgetMainResponseList ?: return
        if (list.isEmpty()) return

        val index = list.indexOfFirst {
            Tools.isValidValue(it?.widgetTypeFormated) &&
                    it?.widgetTypeFormated.equals("specific_widget_for_market")
        }

        if (index == -1) return // nothing matched

        val k = list[index]
        if (Tools.isValidValue(k?.requestPacket)) {
            try {
                marketApiObject = Gson().fromJson(k?.requestPacket, ThirdPartyApiObject::class.java)
                fetchMarketData()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Follows the same pattern as the market widget, using the first "specific_widget_for_weather"
     * widget. It sends the stored coordinates, which are "0.0" until onLocationReceived runs.
     */
    private fun handleWeatherWidget(myWorldData1: MyWorldDataResponse?) {
        val list = myWorldData1?.data?.widgetMainResponseList ?: return
        if (list.isEmpty()) return

        val index = list.indexOfFirst {
            Tools.isValidValue(it?.widgetTypeFormated) &&
                    it?.widgetTypeFormated.equals("specific_widget_for_weather")
        }

        if (index == -1) return // nothing matched

        val k = list[index]
        if (Tools.isValidValue(k?.requestPacket)) {
            try {
                weatherApiObject = Gson().fromJson(k?.requestPacket, ThirdPartyApiObject::class.java)
                fetchWeatherData(latitude!!, longitude!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun applyForexData(myWorldForexResponse: ForexDataResponse) {
        updateForexWidgets(myWorldForexResponse)
    }

    /**
     * Every widget of the market type receives the filtered currency list, not just the first one.
     * When the filter keeps nothing, the widget's previous currencyForexList stays in place.
     */
    private fun updateForexWidgets(myWorldForex: ForexDataResponse) {
        val list = myWorldData?.data?.widgetMainResponseList ?: return
        if (list.isEmpty()) return

        for (index in list.indices) {
            if (Tools.isValidValue(list[index]?.widgetTypeFormated) &&
                list[index]?.widgetTypeFormated.equals("specific_widget_for_market") &&
                myWorldForex.data?.isNotEmpty() == true
            ) {
                val forexList = filterForexItems(myWorldForex.data!!)

                if (forexList.isNotEmpty()) {
                    myWorldData?.data?.widgetMainResponseList?.get(index)?.currencyForexList = forexList
                    adapter?.setWidgetList(myWorldData?.data?.widgetMainResponseList)

                    // Skips the notification while RecyclerView is computing a layout, because
                    // RecyclerView rejects adapter notifications then. The new data is already in
                    // the adapter and appears at the next bind. Off the main thread, the
                    // notification is posted to the view so it runs on the UI thread.
                    if (!getDataBinding()?.recyclerView?.isComputingLayout!!) {
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            adapter?.notifyItemChanged(
                                index,
                                myWorldData?.data?.widgetMainResponseList?.get(index)
                            )
                        } else {
                            getDataBinding()?.recyclerView?.post { notifyWidgetChanged(index) }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each string that fails Tools.isValidValue becomes "". Sunrise and sunset are passed on
     * unchecked, and the temperature is converted with toString.
     */
    private fun updateWeatherWidgets(myWorldWeather: MyWorldWeatherResponse) {
        val weatherCondition =
            if (Tools.isValidValue(myWorldWeather.record?.weatherStats?.weatherCondition)) myWorldWeather.record?.weatherStats?.weatherCondition!! else ""
        val conditionUrdu =
            if (Tools.isValidValue(myWorldWeather.record?.weatherStats?.weatherConditionUrdu)) myWorldWeather.record?.weatherStats?.weatherConditionUrdu!! else ""
        val icon1 =
            if (Tools.isValidValue(myWorldWeather.record?.weatherStats?.weatherConditionIcon)) myWorldWeather.record?.weatherStats?.weatherConditionIcon!! else ""
        val temp1 =
            if (Tools.isValidValue(myWorldWeather.record?.weatherStats?.temp?.toString())) myWorldWeather.record?.weatherStats?.temp?.toString()!! else ""
        val poi =
            if (Tools.isValidValue(myWorldWeather.record?.weatherStats?.poi)) myWorldWeather.record?.weatherStats?.poi!! else ""
        val sync1 =
            if (Tools.isValidValue(myWorldWeather.record?.lastSync)) myWorldWeather.record?.lastSync!! else ""
        updateWeatherFields(
            weatherCondition,
            conditionUrdu,
            icon1,
            temp1,
            poi,
            myWorldWeather.record?.weatherStats?.sunrise,
            myWorldWeather.record?.weatherStats?.sunset,
            sync1
        )
    }

    /**
     * Updates every weather widget. A field is overwritten only when its new value passes
     * Tools.isValidValue, so an "" argument keeps the previous value. Calling it with all defaults
     * changes no data and only rebinds the weather rows, which onLayoutChanged relies on.
     */
    private fun updateWeatherFields(
        weatherCondition: String? = "",
        weatherConditionUrdu: String? = "",
        weatherConditionIcon: String? = "",
        weatherConditionTemp: String? = "",
        weatherConditionCity: String? = "",
        sunRise: String? = "",
        sunSet: String? = "",
        lastSync: String? = ""
    ) {
        val list = myWorldData?.data?.widgetMainResponseList ?: return
        if (list.isEmpty()) return

        for (index in list.indices) {
            if (Tools.isValidValue(list[index]?.widgetTypeFormated) &&
                list[index]?.widgetTypeFormated.equals("specific_widget_for_weather")
            ) {
                val widget = myWorldData?.data?.widgetMainResponseList?.get(index)

                if (Tools.isValidValue(weatherCondition)) widget?.weatherCondition = weatherCondition
                if (Tools.isValidValue(weatherConditionUrdu)) widget?.weatherConditionUrdu = weatherConditionUrdu
                if (Tools.isValidValue(weatherConditionIcon)) widget?.weatherConditionIcon = weatherConditionIcon
                if (Tools.isValidValue(weatherConditionTemp)) widget?.weatherConditionTemp = weatherConditionTemp
                if (Tools.isValidValue(weatherConditionCity)) widget?.weatherConditionCity = weatherConditionCity
                if (Tools.isValidValue(sunRise)) widget?.sunRise = sunRise
                if (Tools.isValidValue(sunSet)) widget?.sunSet = sunSet
                if (Tools.isValidValue(lastSync)) widget?.lastSync = lastSync

                // Hands the list to the adapter and notifies the row, following the same layout
                // and thread rules as updateForexWidgets.
                adapter?.setWidgetList(myWorldData?.data?.widgetMainResponseList)

                if (!getDataBinding()?.recyclerView?.isComputingLayout!!) {
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        adapter?.notifyItemChanged(index, myWorldData?.data?.widgetMainResponseList?.get(index))
                    } else {
                        getDataBinding()?.recyclerView?.post {
                            notifyWeatherItemChanged(index)
                        }
                    }
                }
            }
        }
    }

    /**
     * Matches the audio type ignoring case. It returns false when data or the widget list is null.
     */
    private fun hasAudioWidgetIn(myWorldDataRec: MyWorldDataResponse): Boolean {
        return myWorldDataRec.data?.widgetMainResponseList?.any { item ->
            item?.widgetTypeFormated?.equals("specific_widget_for_audio", ignoreCase = true)!!
        } ?: false
    }

    private fun handleAudioWidget(myWorldData1: MyWorldDataResponse?) {
        val list = myWorldData1?.data?.widgetMainResponseList ?: return
        if (list.isEmpty()) return

        // Handle the audio widget request if found
        val index = list.indexOfFirst { k ->
            Tools.isValidValue(k?.widgetTypeFormated) &&
                    k?.widgetTypeFormated.equals("specific_widget_for_audio", ignoreCase = false)
        }

        // This lookup compares case-sensitively. A type that differs only in case still passes
        // hasAudioWidgetIn, but it leaves audioPosition and carouselWidgetIndex unchanged.
        if (index != -1) {
            val k = list[index]
            if (Tools.isValidValue(k?.requestPacket)) {
                try {
                    audioApiObject = Gson().fromJson(k?.requestPacket, ThirdPartyApiObject::class.java)
                    // Both positions point at the same widget index and are set only after the
                    // packet has parsed.
                    carouselWidgetIndex = index
                    audioPosition = index
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // Handle audio API streaming request
        val firstSong = audioApiObject.thirdPartyAPI
        // The stream request is sent only when entry 0 has a valid url, header value and cache
        // time; otherwise nothing is requested. It runs in the background through doAsync and
        // reads the entry again through getAudioApiObject at that time.
        if (firstSong?.isNotEmpty() == true) {
            val url = firstSong[0]?.url
            if (Tools.isValidValue(url)) {
                val header = firstSong[0]?.header?.headerValue
                if (Tools.isValidValue(header)) {
                    val cacheTime = firstSong[0]?.cache_time_milis
                    if (Tools.isValidValue(cacheTime)) {
                        doAsync {
                            viewModel?.requestAudioStreaming(
                                activity as MyWorldActivity,
                                getAudioApiObject().thirdPartyAPI?.get(0)?.header?.headerValue,
                                getAudioApiObject().thirdPartyAPI?.get(0)?.url,
                                getAudioApiObject().thirdPartyAPI?.get(0)?.cache_time_milis
                            )
                        }
                    }
                }
            }
        }

        // Store the second API's url and header in app state
        val secondSong = audioApiObject.thirdPartyAPI
        // Needs at least two entries. The url is stored whenever it is valid, but the header is
        // stored only when it is valid too.
        if (secondSong?.isNotEmpty() == true && secondSong.size > 1) {
            val url = secondSong[1]?.url
            if (Tools.isValidValue(url)) {
                AppStateHolder.instance.setAudioUrl(secondSong[1]?.url!!)
                val header = secondSong[1]?.header?.headerValue
                if (Tools.isValidValue(header)) {
                    AppStateHolder.instance.setAudioHeader(secondSong[1]?.header?.headerValue!!)
                }
            }
        }
    }

    /**
     * Copies the view model's loading state into the activity's isLoading flag, but only while
     * Tools.isActivityAlive holds. A null value counts as false. The cast requires the host to be
     * MyWorldActivity.
     */
    private fun observeLoading() {
        viewModel?.getLoadingStatus()?.observe(this, Observer { isLoadingShow ->
            if (Tools.isActivityAlive(activity)) {
                when (isLoadingShow) {
                    true -> {
                        (activity as MyWorldActivity).mActivityViewModel?.isLoading?.set(true)
                    }
                    else -> {
                        (activity as MyWorldActivity).mActivityViewModel?.isLoading?.set(false)
                    }
                }
            }
        })
    }

    /**
     * This observer is the entry point for every widget response, whether from the first load or a
     * refresh.
     */
    private fun observeMyWorldData() {
        viewModel?.getMyWorldData()?.observe(this, Observer { response ->
            onMyWorldDataChanged(response)
        })
    }

    /**
     * Null forex, gold and weather values are ignored by these three observers.
     */
    private fun observeForexData() {
        viewModel?.getForexData()?.observe(this, Observer { response ->
            response?.let { applyForexData(it) }
        })
    }

    private fun observeGoldData() {
        viewModel?.getGoldData()?.observe(this, Observer { response ->
            response?.let { updateGoldWidgets(it) }
        })
    }

    private fun observeWeatherData() {
        viewModel?.getWeatherData()?.observe(this, Observer { response ->
            response?.let { updateWeatherWidgets(it) }
        })
    }

    /**
     * Three known error codes map to localized messages, and any other text is shown as it is. A
     * null error reaches showError, which then shows nothing.
     */
    private fun observeErrorText() {
        viewModel?.getErrorText()?.observe(this, Observer { error ->
            when (error) {
                AppConstants.errorNetwork() -> {
                    showError(resources.getString(R.string.error_msg_network))
                }
                AppConstants.errorNoConnectivity() -> {
                    showError(resources.getString(R.string.error_msg_no_connectivity))
                }
                AppConstants.errorInvalidNumber() -> {
                    showError(resources.getString(R.string.error_msg_invalidnumber))
                }
                else -> {
                    showError(error)
                }
            }
        })
    }

    /**
     * A null result is ignored. A non-null one goes to the activity's deeplink handling, tagged
     * with the My World source.
     */
    private fun observeSearchData() {
        viewModel?.getSearchData()?.observe(this,
            {
                when (it) {
                    null -> return@observe
                    else -> (activity as MyWorldActivity).processOnDeeplinkResult(
                        it,
                        DeeplinkSourceKeys.myWorldSource
                    )
                }
            })
    }

    /**
     * context is null once the fragment is detached, so no request is sent then.
     */
    override fun onOfferSelected(offerId: String?) {
        if (context != null) {
            viewModel?.requestOfferDetails(requireContext(), offerId)
        }
    }


    /**
     * Keeps the entries whose trimmed item equals "per Tola" or "per 10 Gram", ignoring case, and
     * stops at the second match. With five entries matching at indices 1 and 3, it returns right
     * after index 3.
     */
    private fun filterGoldItems(myWorldGold: GoldDataResponse): List<GoldData> {
        val filteredItems = ArrayList<GoldData>()

        val data = myWorldGold.data
        // Data with two or fewer entries gives an empty list, even when those entries would match.
        if (data.isNullOrEmpty() || data.size <= 2) return filteredItems

        for (w in data.indices) {
            val item = data[w].item

            val isValid = Tools.isValidValue(item) &&
                    ("per Tola".equals(item!!.trim(), ignoreCase = true) ||
                            "per 10 Gram".equals(item.trim(), ignoreCase = true))

            if (isValid) {
                filteredItems.add(data[w])
            }

            // Early exit if we already found both items
            if (filteredItems.isNotEmpty() && filteredItems.size == 2) {
                return filteredItems
            }
        }

        return filteredItems
    }

    /**
     * Keeps the entries whose symbol is exactly AED, GBP or USD, case-sensitive, in their input
     * order and with duplicates. For example [USD, EUR, GBP] becomes [USD, GBP].
     */
    private fun filterForexItems(filterCurrencyList: List<ForexItem>): List<ForexItem> {
        val filteredItems = ArrayList<ForexItem>()

        if (filterCurrencyList.isNullOrEmpty()) return filteredItems

        for (w in filterCurrencyList.indices) {
            val symbol = filterCurrencyList[w].symbol
            if (symbol == "AED" || symbol == "GBP" || symbol == "USD") {
                filteredItems.add(filterCurrencyList[w])
            }
        }

        return filteredItems
    }

    /**
     * Only the first market widget receives gold data. Because the data check sits inside the
     * predicate, empty gold data matches no widget and the method returns.
     */
    private fun updateGoldWidgets(myWorldGold: GoldDataResponse) {
        val list = myWorldData?.data?.widgetMainResponseList ?: return
        if (list.isEmpty()) return

        val index = list.indexOfFirst {
            Tools.isValidValue(it?.widgetTypeFormated) &&
                    it?.widgetTypeFormated.equals("specific_widget_for_market") &&
                    myWorldGold.data!!.isNotEmpty()
        }

        if (index == -1) return // No matching widget

        val goldList = filterGoldItems(myWorldGold)
        // An empty filter result, for example from two or fewer entries, returns before the widget
        // is changed.
        if (goldList.isNullOrEmpty()) return

        myWorldData?.data?.widgetMainResponseList?.get(index)?.goldList = goldList

        // Update adapter
        adapter?.setWidgetList(myWorldData?.data?.widgetMainResponseList)

        // Returns after the adapter has received the list, so the change appears at the next bind
        // even though no row is notified now.
        if (getDataBinding()?.recyclerView?.isComputingLayout!!) return

        if (Looper.myLooper() == Looper.getMainLooper()) {
            adapter?.notifyItemChanged(index, myWorldData?.data?.widgetMainResponseList?.get(index))
        } else {
            getDataBinding()?.recyclerView?.post { notifyGoldItemChanged(index) }
        }
    }

    /**
     * Ignores the chosen item and replays the current AudioPlayIndex.index.
     */
    override fun onCarouselItemSelected(carouselWidgetList: CarouselWidgetList, pos: Int) {
        replayAudio()
    }




    private fun observeAudioStatus() {
        viewModel?.getAudioStreamText()?.observe(this, EmptyStringObserver())
    }

    private fun observeAudioStreamResponse() {
        viewModel?.getAudioStreamData()?.observe(this, MyWorldFragmentAudioStreamingThirdPartyObeserverAudioStreamResponseClosure(this))
    }

    private fun observeCarouselEvents() {
        viewModel?.getAudioUrlFetchSecondary()?.observe(this, CurrentItemStreamUrlObserver())
    }

    /**
     * Handles the result of a per-item stream URL request. It stores the returned link on that
     * carousel item, tears down the current player and starts playback at the new index.
     */
    private fun observeSelectedAudio() {
        viewModel?.getAudioUrlFetchTertiary()?.observe(this, Observer { selectedIndexOfAudioItem: AudioStreamURLFetchResponse? ->
            if (selectedIndexOfAudioItem?.selectedAudioIndex != null && selectedIndexOfAudioItem.selectedAudioIndex != -1) {
                if (Tools.isValidValue(selectedIndexOfAudioItem.respData?.audioStreamLink)) {
                    if (CarouselCache.items != null && CarouselCache.items.size > 0 && CarouselCache.items.indices.contains(selectedIndexOfAudioItem.selectedAudioIndex!!)) {
                        CarouselCache.items[selectedIndexOfAudioItem.selectedAudioIndex!!].streamingFile = selectedIndexOfAudioItem.respData?.audioStreamLink

                        //update currentID playing
                        refreshCarouselPlayingState()

                        //update seek values
                        val list: CarouselWidgetList? =
                            IslamicSettingsStore.getStreamingItem(requireActivity())
                        // Clears the saved seek values while a player exists, so onSeekRequested
                        // finds no saved position for the new item.
                        if (MyWordAudioService.getPlayer() != null) {
                            if (list?.quranStreamingSeekPosition != null) {
                                list.quranStreamingSeekPosition = null
                                list.quranStreamingSeekCurrent = null
                                list.quranStreamingSeekDuration = null
                                IslamicSettingsStore.saveStreamingItem(
                                    requireActivity(),
                                    list
                                )
                            }
                        }

                        //Stop LastService

                        if(MyWordAudioService.getPlayer() != null){
                            // Releasing and clearing the player, with isPlaying false, makes the
                            // delayed togglePlayback take its start branch.
                            MyWordAudioService.getPlayer()!!.release()
                            MyWordAudioService.setPlayer(null)
                        }
                        AudioPlayIndex.isPlaying = false
                        audioPlaying = true

                        AudioPlayIndex.index = selectedIndexOfAudioItem.selectedAudioIndex!!
                        // Handler() is bound to the looper of the current thread, which is the
                        // main thread for a LiveData observer. The restart therefore runs there
                        // 500 ms later.
                        Handler().postDelayed({
                            togglePlayback(null) // After 0.5 sec, call the method
                        }, 500) // 500 milliseconds = 0.5 seconds
                    }
                }
            }
        })
    }



    private fun observeAudioFetchState() {
        viewModel?.getAudioUrlFetchPrimary()?.observe(this, FirstItemStreamUrlObserver())
    }

    /**
     * When a player exists and a seek position is saved, the player seeks to it and all three
     * saved values are cleared and stored. It then always calls skipToNextAudio.
     */
    override fun onSeekRequested(
        carouselWidgetList: CarouselWidgetList,
        pos: Int
    ) {
        val list: CarouselWidgetList? = IslamicSettingsStore.getStreamingItem(activity)
        if (MyWordAudioService.getPlayer() != null) {
            if (list?.quranStreamingSeekPosition != null) {
                MyWordAudioService.getPlayer()?.seekTo(list.quranStreamingSeekPosition!!)
                list.quranStreamingSeekPosition = null
                list.quranStreamingSeekCurrent = null
                list.quranStreamingSeekDuration = null
                IslamicSettingsStore.saveStreamingItem(
                    activity,
                    list
                )
            }
        }
        skipToNextAudio()
    }

    /**
     * Does nothing on the last carousel item or when the audio row is not laid out.
     * AudioPlayIndex.index moves to the next item. The player is released and isPlaying cleared, so
     * the delayed togglePlayback starts the service again.
     */
    private fun skipToNextAudio() {

        if (audioPosition == -1) return

        val currentView = getDataBinding()?.recyclerView?.layoutManager
            ?.findViewByPosition(audioPosition) ?: return
        // An index of -1 or an empty cache does nothing.
        if (AudioPlayIndex.index == -1 || CarouselCache.items.isEmpty()) return

        val items = CarouselCache.items
        if (AudioPlayIndex.index in items.indices) {
            // Stop current
            if (AudioPlayIndex.index < items.size - 1) { // Not on the last item
                // With four items, index 1 moves to 2 and item 2 is restarted. Index 3, the last
                // item, fails this check and nothing changes.
                AudioPlayIndex.index++
                if (MyWordAudioService.getPlayer() != null) {
                    MyWordAudioService.getPlayer()?.release()
                    MyWordAudioService.setPlayer(null)
                }

                //stop player
                currentView.findViewById<ImageView>(R.id.playButton)
                    ?.setImageResource(R.drawable.ic_play_stream)
                AudioPlayIndex.isPlaying = false


                Handler().postDelayed({
                    togglePlayback(null) // After 0.5 sec, call the method
                }, 500) // 500 milliseconds = 0.5 seconds
            }
        }
    }

    /**
     * Same restart as skipToNextAudio, but on the current item and also on the last item. It requires a laid-out audio row
     * and a valid AudioPlayIndex.index.
     */
    private fun replayAudio() {
        if (audioPosition == -1) return

        val currentView = getDataBinding()?.recyclerView?.layoutManager
            ?.findViewByPosition(audioPosition) ?: return
        if (AudioPlayIndex.index == -1 || CarouselCache.items.isEmpty()) return

        val items = CarouselCache.items
        if (AudioPlayIndex.index in items.indices) {
            // Stop current
            if (MyWordAudioService.getPlayer() != null) {
                MyWordAudioService.getPlayer()?.release()
                MyWordAudioService.setPlayer(null)
            }

            //stop player
            currentView.findViewById<ImageView>(R.id.playButton)
                ?.setImageResource(R.drawable.ic_play_stream)
            AudioPlayIndex.isPlaying = false


            // The player is null and isPlaying is false by now, so togglePlayback takes its start
            // branch and restarts the service at the same index.
            Handler().postDelayed({
                togglePlayback(null) // After 0.5 sec, call the method
            }, 500) // 500 milliseconds = 0.5 seconds
        }
    }


    /**
     * Sets audioPosition to the first widget of the audio type, ignoring case, but only when the
     * carousel cache is non-empty and AudioPlayIndex.index lies within it. Otherwise audioPosition
     * keeps its previous value. Exceptions are printed and ignored.
     */
    private fun findAudioWidgetIndex() {

        try {
            if (widgetList != null && widgetList!!.size > 0) {
                for (i in widgetList!!.indices) {
                    if (Tools.isValidValue(widgetList?.get(i)?.widgetTypeFormated)) {
                        if (widgetList?.get(i)?.widgetTypeFormated?.equals(
                                "specific_widget_for_audio",
                                true
                            )!!
                        ) {
                            if (CarouselCache.items.isNotEmpty()) {
                                if (AudioPlayIndex.index != -1) {
                                    if (AudioPlayIndex.index >= 0 && AudioPlayIndex.index < CarouselCache.items.size && CarouselCache.items[AudioPlayIndex.index] != null) {
                                        audioPosition = i
                                        break
                                    }
                                }
                            }

                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Copies the current carousel item's description, title and background image into the audio
     * row. It does nothing when the row is not laid out or the index is out of range. Exceptions
     * are printed and ignored.
     */
    private fun updateAudioItemViews() {
        if (audioPosition == -1) return

        val itemView = getDataBinding()?.recyclerView?.layoutManager
            ?.findViewByPosition(audioPosition) ?: return

        try {
            if (CarouselCache.items.isNotEmpty() && AudioPlayIndex.index != -1 && AudioPlayIndex.index >= 0 && AudioPlayIndex.index < CarouselCache.items.size && CarouselCache.items[AudioPlayIndex.index] != null) {
                // Both the Urdu branch and the other branch set the description only when it
                // passes Tools.isValidValue; otherwise the previous text stays.
                if (LanguageHelper.isUrduSelected(requireActivity()) && Tools.isValidValue(
                        CarouselCache.items[AudioPlayIndex.index].description
                    )
                ) {
                    itemView.findViewById<JazzBoldTextView>(R.id.tv_today_audio_desc)?.text =
                        CarouselCache.items[AudioPlayIndex.index].description
                } else {
                    itemView.findViewById<JazzBoldTextView>(R.id.tv_today_audio_desc)?.let {
                        if (Tools.isValidValue(
                                CarouselCache.items[AudioPlayIndex.index].description
                            )
                        ) {
                            it.text =
                                CarouselCache.items[AudioPlayIndex.index].description
                        }
                    }
                }
                itemView.findViewById<JazzBoldTextView>(R.id.tv_today_audio_title)?.let {
                    if (Tools.isValidValue(
                            CarouselCache.items[AudioPlayIndex.index].title
                        )
                    ) {
                        it.text =
                            CarouselCache.items[AudioPlayIndex.index].title!!
                    }
                }


                // The background image is loaded only when the item's mainImage is valid.
                val img = CarouselCache.items[AudioPlayIndex.index]?.mainImage
                if (Tools.isValidValue(img)) {
                    val backgroundImage = itemView.findViewById<ImageView>(R.id.iv_today_audio_bg)

                    Tools.loadImageWithoutPlaceholder2(
                        requireActivity(),
                        img!!,
                        backgroundImage!!
                    )
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Chooses one of three actions from the player and AudioPlayIndex.isPlaying: start when there
     * is no player and the flag is false, pause when both are present, resume when there is a
     * player and the flag is false. A null player with isPlaying true and the service running
     * falls through every branch and does nothing. It returns early when the audio row is not laid
     * out.
     */
    private fun togglePlayback(dialogBinding: DialogMyWorldTodayStoryBinding?) {

        try{
            if (audioPosition == -1) return

            val itemView = getDataBinding()?.recyclerView?.layoutManager
                ?.findViewByPosition(audioPosition)
                ?: return

            val currentView = getDataBinding()?.recyclerView?.layoutManager
                ?.findViewByPosition(audioPosition)
                ?: return

            val serviceStarted = com.galbenia.jazzworld.shared.utils.Tools.isServiceRunning(requireActivity(), MyWordAudioService::class.java)
            // When neither the service nor a player exists, a leftover true flag is reset so that
            // the start branch can run.
            if(serviceStarted == false && MyWordAudioService.getPlayer() == null){
                AudioPlayIndex.isPlaying = false
            }

            if (MyWordAudioService.getPlayer() == null && AudioPlayIndex.isPlaying == false){

                // Start playback
                audioPlaying = true
                dialogBinding?.btnPlay?.setImageResource(R.drawable.ic_pause_stream)
                currentView.findViewById<ImageView>(R.id.playButton)
                    ?.setImageResource(R.drawable.ic_pause_stream)

                val intent = Intent(requireActivity(), MyWordAudioService::class.java)
                // The service is stopped first, so the check that follows normally finds none
                // running and a fresh start follows. ExoPlayer's Util.startForegroundService uses
                // startForegroundService on API 26 and later, and startService below that.
                requireActivity().stopService(intent)

                if (!com.galbenia.jazzworld.shared.utils.Tools.isServiceRunning(
                        requireActivity(),
                        MyWordAudioService::class.java
                    )
                ) {
                    Util.startForegroundService(requireActivity(), intent)
                }


                updateAudioItemViews()

                try {
                    if (CarouselCache.items.isNotEmpty() && AudioPlayIndex.index != -1 && AudioPlayIndex.index >= 0 && AudioPlayIndex.index < CarouselCache.items.size && CarouselCache.items[AudioPlayIndex.index] != null){
                        // The start offset is logged in seconds: a position of 83500 ms logs 83,
                        // and a null or zero position logs 0. Any failure while logging is
                        // swallowed.
                        var startFrom = 0L
                        if (Tools.isValidValue(CarouselCache.items[AudioPlayIndex.index].title)) {


                            if (MyWordAudioService.getPlayer()?.currentPosition == 0L) {
                                startFrom = 0
                            } else {
                                startFrom = (MyWordAudioService.getPlayer()?.currentPosition ?: 0L) / 1000
                            }

                            LogEvents.logDynamicScreenStreamAlt(
                                CarouselCache.items[AudioPlayIndex.index].title,
                                PlaySourceEvents.play, startFrom.toString()
                            )
                        }
                    }
                }
                catch (e: Exception){

                }

                // isPlaying becomes true right away, before the service reports anything through a
                // broadcast.
                AudioPlayIndex.isPlaying = true

            } else if (MyWordAudioService.getPlayer() != null && AudioPlayIndex.isPlaying == true) {
                // Pause playback
                MyWordAudioService.getPlayer()?.setPlayWhenReady(false)
                // Pausing keeps the player, so the next toggle takes the resume branch.
                dialogBinding?.btnPlay?.setImageResource(R.drawable.ic_play_stream)
                currentView.findViewById<ImageView>(R.id.playButton)
                    ?.setImageResource(R.drawable.ic_play_stream)
                AudioPlayIndex.isPlaying = false

                try {
                    if (CarouselCache.items.isNotEmpty() && AudioPlayIndex.index != -1 && AudioPlayIndex.index >= 0 && AudioPlayIndex.index < CarouselCache.items.size && CarouselCache.items[AudioPlayIndex.index] != null) {
                        // The pause offset is logged in seconds, or 0 when the position is 0.
                        var pausedAt = 0L
                        if (Tools.isValidValue(CarouselCache.items[AudioPlayIndex.index]?.title)) {
                            if (MyWordAudioService.getPlayer()?.currentPosition != 0L) {
                                pausedAt = MyWordAudioService.getPlayer()?.currentPosition?.div(1000)!!
                            }
                            LogEvents.logDynamicScreenStream(
                                CarouselCache.items[AudioPlayIndex.index]?.title,
                                PausePlayEvents.pause, pausedAt.toString()
                            )
                        }
                    }
                } catch (e: Exception) {

                }

            } else {
                // Resumes only when the player exists and the flag is false.
                if (MyWordAudioService.getPlayer() != null && AudioPlayIndex.isPlaying == false) {
                    // Resume playback
                    MyWordAudioService.getPlayer()?.setPlayWhenReady(true)
                    dialogBinding?.btnPlay?.setImageResource(R.drawable.ic_pause_stream)
                    currentView.findViewById<ImageView>(R.id.playButton)
                        ?.setImageResource(R.drawable.ic_pause_stream)
                    AudioPlayIndex.isPlaying = true
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    private fun updateAudioPlayingState(type: Int, value: Boolean) {
        try{
            if (type == 1) {
                val list: CarouselWidgetList? =
                    IslamicSettingsStore.getStreamingItem(requireActivity())
                if (CarouselCache.items.isNotEmpty() && list != null && Tools.isValidValue(
                        list.quranStreamingPlayingId
                    )
                ) {
                    for (i in CarouselCache.items.indices) {
                        if (CarouselCache.items[i] != null && Tools.isValidValue(
                                CarouselCache.items[i].sortOrder
                            ) && list.quranStreamingPlayingId == CarouselCache.items[i].sortOrder
                        ) {

                        }
                    }
                }
            }

            // Finds the first widget of the audio type, ignoring case, and stops at it even when
            // the carousel index is invalid. With a valid index, it sets that item's
            // isCurrentAudioPlaying to value, rebinds every row and sets audioPosition.
            try {
                if (widgetList != null && widgetList!!.size > 0) {
                    for (i in widgetList!!.indices) {
                        if (widgetList?.get(i)?.widgetTypeFormated?.equals(
                                "specific_widget_for_audio",
                                true
                            )!!
                        ) {
                            if (CarouselCache.items.isNotEmpty() && AudioPlayIndex.index != -1 && AudioPlayIndex.index >= 0 && AudioPlayIndex.index < CarouselCache.items.size && CarouselCache.items[AudioPlayIndex.index] != null  ){
                                CarouselCache.items[AudioPlayIndex.index].isCurrentAudioPlaying = value
                                getDataBinding()?.recyclerView?.adapter?.notifyDataSetChanged()
                                audioPosition = i
                            }
                            break
                        }
                    }
                }
            }catch (e: Exception){
                Log.e("appError", e.message.toString())
                e.printStackTrace()
            }
        }catch (e: Exception){
            Log.e("appError", e.message.toString())
            e.printStackTrace()
        }
    }

    /**
     * Saves the current item's sortOrder and, while a player exists, its position and duration
     * into the stored streaming item. Errors are swallowed, and nothing is saved when no streaming
     * item is stored.
     */
    private fun saveAudioState() {
        try {
            val list: CarouselWidgetList? = IslamicSettingsStore.getStreamingItem(requireActivity())
            if (list != null) {
                if (CarouselCache.items.isNotEmpty() && AudioPlayIndex.index != -1 && AudioPlayIndex.index >= 0 && AudioPlayIndex.index < CarouselCache.items.size && CarouselCache.items[AudioPlayIndex.index] != null && Tools.isValidValue(
                        CarouselCache.items[AudioPlayIndex.index].sortOrder
                    )
                ) {
                    // The stored playing id is the carousel item's sortOrder;
                    // updateAudioPlayingState compares items by this same field.
                    list.quranStreamingPlayingId = CarouselCache.items[AudioPlayIndex.index].sortOrder!!
                }
                if (MyWordAudioService.getPlayer() != null) {
                    if (MyWordAudioService.getPlayer()?.currentPosition != null && MyWordAudioService.getPlayer()?.duration != null) {
                        // Position and duration are in milliseconds, and the current value is
                        // stored equal to the position.
                        list.quranStreamingSeekPosition = MyWordAudioService.getPlayer()?.currentPosition!!
                        list.quranStreamingSeekDuration = MyWordAudioService.getPlayer()?.duration!!
                        list.quranStreamingSeekCurrent = MyWordAudioService.getPlayer()?.currentPosition!!
                    }
                }
                IslamicSettingsStore.saveStreamingItem(requireActivity(), list)
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Receives in-process broadcasts from the audio service and reads the message from the REQ_MSG
     * extra. "pause", "play", "trackChanged" and "ended" each have a branch; every other message
     * falls into the final branch.
     */
    private fun registerAudioReceiver() {
        audioReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {

                try {
                    // Refreshes audioPosition and the carousel flags for every message, even when
                    // the audio row is not visible.
                    findAudioWidgetIndex()

                    refreshCarouselPlayingState()


                    val listener = JazzMyWorldDialog.dialogBinding

                    // When the audio row is not laid out, the message is handled no further, so no
                    // icons change and no saved seek values are cleared.
                    if (audioPosition == -1) return
                    val itemView = getDataBinding()?.recyclerView?.layoutManager
                        ?.findViewByPosition(audioPosition)
                        ?: return

                    if (requireActivity() != null) {
                        val message = intent.getStringExtra("com.galbenia.jazzworld.liberary.exonotificationservice.REQ_MSG")

                        if (message == "pause") {
                            val p = MyWordAudioService.getPlayer()
                            if (p != null) {
                                val playing = AudioPlayIndex.isPlaying

                                // A "pause" message is applied only while playing and after
                                // audioPlaying has turned false.
                                if(playing && audioPlaying == false){
                                    // Pause playback
                                    listener?.btnPlay?.setImageResource(R.drawable.ic_play_stream)
                                    itemView.findViewById<ImageView>(R.id.playButton)
                                        ?.setImageResource(R.drawable.ic_play_stream)
                                    AudioPlayIndex.isPlaying = false
                                }

                            }
                        }
                        else if (message == "play") {

                            if(MyWordAudioService.getPlayer() != null){
                                val playing = AudioPlayIndex.isPlaying

                                // A "play" message is applied only while not playing and after
                                // audioPlaying has turned false.
                                if(!playing && audioPlaying == false){
                                    // Resume playback
                                    listener?.btnPlay?.setImageResource(R.drawable.ic_pause_stream)
                                    itemView.findViewById<ImageView>(R.id.playButton)
                                        ?.setImageResource(R.drawable.ic_pause_stream)
                                    AudioPlayIndex.isPlaying = true
                                }
                            }

                        }
                        else if (message == "trackChanged") {

                            //update views
                            if(MyWordAudioService.getPlayer() != null){
                                updateAudioItemViews()
                            }


                        }  else if (message == "ended" && AudioPlayIndex.isPlaying && audioPlaying == false) {
                            if(MyWordAudioService.getPlayer() != null){
                                val stopIntent = Intent(requireActivity(), MyWordAudioService::class.java)
                                if(AudioPlayIndex.index == CarouselCache.items.size - 1){
                                    requireActivity().stopService(stopIntent)
                                    listener?.btnPlay?.setImageResource(R.drawable.ic_play_stream)
                                    itemView.findViewById<ImageView>(R.id.playButton)
                                        ?.setImageResource(R.drawable.ic_play_stream)
                                    AudioPlayIndex.isPlaying = false
                                    audioPlaying = true
                                }else{
                                    requireActivity().stopService(stopIntent)

                                    listener?.btnPlay?.setImageResource(R.drawable.ic_play_stream)
                                    itemView.findViewById<ImageView>(R.id.playButton)
                                        ?.setImageResource(R.drawable.ic_play_stream)
                                    AudioPlayIndex.isPlaying = false
                                    audioPlaying = true
                                }
                            }

                        }  else {
                            // Setting audioPlaying to false here lets later "play", "pause" and
                            // "ended" messages be applied. The saved seek values are cleared only
                            // when a playing id and all three values are stored and a player
                            // exists.
                            audioPlaying = false

                            // Clear the saved seek values once playback has started
                            val list: CarouselWidgetList? = IslamicSettingsStore.getStreamingItem(requireActivity())
                            if (CarouselCache.items != null) {
                                if (CarouselCache.items.size > 0 && list != null && Tools.isValidValue(
                                        list.quranStreamingPlayingId
                                    ) && list.quranStreamingSeekPosition != null && list.quranStreamingSeekDuration != null && list.quranStreamingSeekCurrent != null
                                ) {

                                    //update position here
                                    if(MyWordAudioService.getPlayer() != null){
                                        list.quranStreamingSeekPosition = null
                                        list.quranStreamingSeekCurrent = null
                                        list.quranStreamingSeekDuration = null
                                        IslamicSettingsStore.saveStreamingItem(
                                            requireActivity(),
                                            list
                                        )
                                    }

                                }
                            }
                        }
                    }
                }catch (e: Exception){

                }

            }
        }
        // LocalBroadcastManager delivers only broadcasts sent inside this process. The receiver is
        // unregistered in onDestroy.
        LocalBroadcastManager.getInstance(requireActivity())
            .registerReceiver(audioReceiver!!, IntentFilter("com.galbenia.jazzworld.liberary.exonotificationservice.REQUEST_PROCESSED"))
    }

    /**
     * Every argument defaults to "", so no weather field changes; only the adapter list is reset
     * and each weather row is notified again.
     */
    override fun onLayoutChanged() {
        updateWeatherFields()
    }

    /**
     * These helpers are posted from the update methods when they run off the main thread, and they
     * notify the row with its widget as payload.
     */
    private fun notifyWidgetChanged(index: Int) {
        adapter?.notifyItemChanged(index, myWorldData?.data?.widgetMainResponseList?.get(index))
    }

    private fun notifyGoldItemChanged(index: Int) {
        adapter?.notifyItemChanged(index, myWorldData?.data?.widgetMainResponseList?.get(index))
    }

    private fun notifyWeatherItemChanged(index: Int) {
        adapter?.notifyItemChanged(index, myWorldData?.data?.widgetMainResponseList?.get(index))
    }


    /**
     * Sends a request only when entry 0 of weatherApiObject has a valid url, type1 and type2 and
     * the fragment has an activity; otherwise nothing happens.
     */
    private fun fetchWeatherData(lat: String, long: String) {
        when {
            weatherApiObject?.thirdPartyAPI?.isNotEmpty() == true -> {
                if (Tools.isValidValue(weatherApiObject?.thirdPartyAPI?.get(0)?.url)) {
                    if (Tools.isValidValue(weatherApiObject?.thirdPartyAPI?.get(0)?.header?.type1)) {
                        if (Tools.isValidValue(weatherApiObject?.thirdPartyAPI?.get(0)?.header?.type2)) {
                            activity?.let {
                                viewModel?.requestWeather(
                                    it,
                                    lat,
                                    long,
                                    weatherApiObject?.thirdPartyAPI?.get(0)?.url,
                                    weatherApiObject?.thirdPartyAPI?.get(0)?.header?.type1!!,
                                    weatherApiObject?.thirdPartyAPI?.get(0)?.header?.type2!!,
                                    weatherApiObject?.thirdPartyAPI?.get(0)?.cache_time_milis
                                )
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Forex uses entry 0 and gold uses entry 1, and the two are checked separately. A valid entry
     * 0 with only one entry sends just the forex request.
     */
    private fun fetchMarketData() {
        when {
            marketApiObject?.thirdPartyAPI?.isNotEmpty() == true -> {
                if (Tools.isValidValue(marketApiObject?.thirdPartyAPI?.get(0)?.url)) {
                    activity?.let {
                        viewModel?.requestForex(
                            it,
                            marketApiObject?.thirdPartyAPI?.get(0)?.url,
                            marketApiObject?.thirdPartyAPI?.get(0)?.cache_time_milis
                        )
                    }
                }
            }
        }

        when {
            marketApiObject?.thirdPartyAPI?.isNotEmpty() == true -> {
                if (marketApiObject?.thirdPartyAPI!!.size > 1) {
                    if (Tools.isValidValue(marketApiObject?.thirdPartyAPI?.get(1)?.url)) {
                        activity?.let {
                            viewModel?.requestGold(
                                it,
                                marketApiObject?.thirdPartyAPI?.get(1)?.url,
                                marketApiObject?.thirdPartyAPI?.get(1)?.cache_time_milis
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the coordinates for later responses and requests weather right away using the config
     * already parsed. If no config has been parsed yet, nothing is sent.
     */
    override fun onLocationReceived(lat: String, long: String) {
        latitude = lat
        longitude = long
        fetchWeatherData(lat, long)
    }

    /**
     * Requires at least three entries and a valid url in entry 2. pos must also index the carousel
     * list of the widget at carouselWidgetIndex. The chosen item's id is sent in the background
     * through doAsync, and the result arrives at the observer registered by observeSelectedAudio.
     */
    override fun onTunePlayed(carouselWidgetList: CarouselWidgetList, pos: Int) {
        if (audioApiObject.thirdPartyAPI?.isNotEmpty() == true) {
            if (audioApiObject.thirdPartyAPI?.size!! > 2) {
                if (Tools.isValidValue(audioApiObject.thirdPartyAPI?.get(2)?.url)) {
                    val indices = myWorldData?.data?.widgetMainResponseList?.get(carouselWidgetIndex)
                        ?.carouselWidgetList?.indices!!
                    if (pos in indices) {
                        val id = myWorldData?.data?.widgetMainResponseList?.get(carouselWidgetIndex)
                            ?.carouselWidgetList?.get(pos)?.id
                        doAsync {
                            viewModel?.requestAudioStreamUrl(
                                activity as MyWorldActivity,
                                id,
                                getAudioApiObject().thirdPartyAPI?.get(2)?.header?.headerValue,
                                getAudioApiObject().thirdPartyAPI?.get(2)?.url,
                                false,
                                pos
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Creates the view model and binds it to the layout before any observer is attached, because
     * every observer reads viewModel. The observers are tied to the fragment's lifecycle, so
     * LiveData removes them when the fragment is destroyed.
     */
    override fun onSetup(savedInstanceState: Bundle?) {
        viewModel =
            ViewModelProviders.of(this).get(MyWorldFragmentViewModel::class.java)
        getDataBinding()?.let {
            it.setViewModel(viewModel)
            it.setListener(this)
            it.setDashboard(this)
        }
        observeMyWorldData()
        observeLoading()
        observeWeatherData()
        observeErrorText()
        // Loading starts after the data, loading, weather and error observers exist. Observers
        // attached later still receive each LiveData's latest value.
        loadMyWorld()
        observeSearchData()
        // The receiver registered here is unregistered in onDestroy.
        registerAudioReceiver()
        observeAudioStreamResponse()
        observeAudioStatus()
        observeAudioFetchState()
        observeSelectedAudio()
        observeCarouselEvents()
        observeForexData()
        observeGoldData()
    }


    /**
     * A null error shows nothing. The cast requires the host to be MyWorldActivity.
     */
    private fun showError(error: String?) {
        error?.let {
            DialogHelper.showAlertDialog(
                activity as MyWorldActivity,
                error,
                "-2",
                DialogButtonListener(),
                ""
            )
        }
    }

    /**
     * A refresh click reloads with isRefreshClick set to true, but only while the activity is
     * alive.
     */
    override fun onRefereshClick(view: View) {
        if (Tools.isActivityAlive(activity)) {
            loadMyWorld(true)
        }
    }

    /**
     * Reloads only when at least refreshIntervalMillis have passed since AppStateHolder's
     * lastRefreshTime. A refresh 20 s ago gives 20000 < 30000 and returns; one 45 s ago sets the
     * refresh flag and reloads.
     */
    override fun onRefreshCheck() {
        val now = System.currentTimeMillis().toDouble()
        val last =
            AppStateHolder.instance.lastRefreshTime

        if ((now - last) < refreshIntervalMillis) return

        AppStateHolder.instance.setRefreshFlag(true)

        if (Tools.isActivityAlive(activity)) {
            loadMyWorld(true)
        }
    }

    /**
     * Registers the fragment as the activity's listener when the host is a MyWorldActivity. For
     * any other host the ClassCastException is swallowed and attaching continues without it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            (activity as MyWorldActivity).setListener(this)
        } catch (e: ClassCastException) {

        }
    }

    /**
     * A retry click reloads the same way as a refresh click, with isRefreshClick set to true.
     */
    override fun onRetryClick(view: View) {
        if (Tools.isActivityAlive(activity)) {
            loadMyWorld(true)
        }
    }

    /**
     * The receiver is unregistered first, so no broadcast is handled during teardown. The audio
     * state is saved before super.onDestroy, while the fragment is still attached and
     * requireActivity works.
     */
    override fun onDestroy() {
        audioReceiver?.let {
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(it)
        }
        saveAudioState()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_world_dashboard
    }

    /**
     * The cast requires the host to be MyWorldActivity; the view model takes care of loading and
     * of what the refresh flag changes.
     */
    private fun loadMyWorld(isRefreshClick: Boolean = false) {
        viewModel?.loadMyWorld(
            activity as MyWorldActivity,
            isRefreshClick
        )
    }

    override fun onSubscriptionChanged(isSub: Boolean) {
        dashboardListener.onSubscriptionChanged(isSub)
    }

    override fun onClaimChanged(isClaimed: Boolean) {
        dashboardListener.onClaimChanged(isClaimed)
    }

    override fun onAddNumberResult(isAfterAddNumber: Boolean) {
        dashboardListener.onAddNumberResult(isAfterAddNumber)
    }

    override fun onMainActivityAttached(mainActivity: MainActivity) {
        dashboardListener.onMainActivityAttached(mainActivity)
    }

    override fun onBalanceClick(view: View) {
        dashboardListener.onBalanceClick(view)
    }

    override fun onDashboardRefresh() {
        dashboardListener.onDashboardRefresh()
    }

    override fun onPackagesClick(view: View) {
        dashboardListener.onPackagesClick(view)
    }

    override fun onRechargeClick(view: View) {
        dashboardListener.onRechargeClick(view)
    }

    override fun onOffersClick(view: View) {
        dashboardListener.onOffersClick(view)
    }

    override fun onAddNumberClick(view: View) {
        dashboardListener.onAddNumberClick(view)
    }

    override fun onViewAllClick() {
        dashboardListener.onViewAllClick()
    }

    override fun onUsageClick(view: View) {
        dashboardListener.onUsageClick(view)
    }

    override fun onBillClick(view: View) {
        dashboardListener.onBillClick(view)
    }

    override fun onSettingsClick(view: View) {
        dashboardListener.onSettingsClick(view)
    }

    override fun onProfileClick(view: View) {
        dashboardListener.onProfileClick(view)
    }
}
