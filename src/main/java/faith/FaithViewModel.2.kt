package faith

import app.analytics.PrayerAlertKeys
import android.content.Context
import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel
import com.galbenia.jazzworld.data.appmodels.islamic.PrayerMainModel
import com.galbenia.jazzworld.data.appmodels.islamic.PrayerTimeModel
import com.galbenia.jazzworld.data.appmodels.islamic.response.SehrIftarResponse
import com.galbenia.jazzworld.data.appmodels.islamic.response.StreamingFormatedListItem
import com.galbenia.jazzworld.data.appmodels.islamic.response.StreamingResponse
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import com.galbenia.jazzworld.data.network.genericapis.faith.OnSeharIftarTimesListener
import com.galbenia.jazzworld.data.network.genericapis.faith.SeharIftarTimingsRemoteDataSource
import com.galbenia.jazzworld.shared.services.exoplayer.AudioPlaybackViewModel
import app.dailyreward.events.DataState
import app.islamicalerts.IslamicAlertManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.util.AppLogger
import app.util.AppUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class FaithViewModel() : AudioPlaybackViewModel() {
    private val seharIftarSource = SeharIftarTimingsRemoteDataSource()
    private val countdownState = MutableStateFlow<String?>(null)
    private val dialogFlow = MutableStateFlow(false)
    private var hijriDateFlow = MutableStateFlow<DataState<*>>(DataState.Loading)
    private val carouselFlow = MutableStateFlow<List<StreamingFormatedListItem>?>(emptyList())
    private val cachedStreamingList: StateFlow<List<StreamingFormatedListItem>?> = carouselFlow.asStateFlow()
    private val ayatHadeesFlow = MutableStateFlow<List<WidgetMainResponseList>?>(null)
    private var currentPrayer: PrayerData? = null

    private var locationKey: String? = null

    private val timerFlow = MutableStateFlow(0)

    private var islamicAlertsFlow = cacheIslamicAlertSettings

    private fun onStreamingResponse(response: StreamingResponse?) {
        // Null or empty responses leave carouselFlow untouched rather than clearing it.
        if (response?.stream.isNullOrEmpty().not()) {
            val streamingList = response?.stream ?: emptyList()
            AppLogger.debug("RE_VAMP_faith_location", "data size ${streamingList.size}")
            val arrList = ArrayList<StreamingFormatedListItem>()
            for (streamListItem in streamingList) {
                val streamItemList = ArrayList<CarouselWidgetList?>()
                if (streamListItem?.streamList.isNullOrEmpty().not()) {
                    val streamListItems = streamListItem?.streamList ?: emptyList()
                    val sortedList = streamListItems.sortedWith(StreamingSortComparator())
                    // Ids are the position after sorting by StreamingSortComparator, not the
                    // server order, so the same item can get a different id if the sort changes.
                    for ((index, streamListModel) in sortedList.withIndex()) {
                        val item = CarouselWidgetList()
                        with(item) {
                            this.id = index.toString()
                            this.title = streamListItem?.heading
                            this.description = streamListModel?.itemName
                            this.streamingFile = streamListModel?.url
                            this.sortOrder = streamListModel?.sortOrder
                            this.deeplinkIdentifier = streamListModel?.category_identifier
                            // A "h:m:s" duration becomes milliseconds as a string, e.g. "01:02:03"
                            // gives 3600000 + 120000 + 3000 = "3723000". A non-numeric part throws
                            // NumberFormatException here, since toLong has no guard.
                            val timeParts = streamListModel?.totalTime?.split(":")
                            if (timeParts?.size == 3) {
                                val hoursToMilliseconds =
                                    timeParts[0].toLong() * 60 * 60 * 1000
                                val minutesToMilliseconds =
                                    timeParts[1].toLong() * 60 * 1000
                                val secondsToMilliseconds =
                                    timeParts[2].toLong() * 1000
                                this.totalTime =
                                    (hoursToMilliseconds + minutesToMilliseconds + secondsToMilliseconds)
                                        .toString()
                            } else {
                                AppLogger.info(
                                    "RE_VAMP_faith_location", "onSuccess: getQuranStreaming: " +
                                            "Invalid time format"
                                )
                                // Any other format, such as "02:03" or null, is passed through
                                // unchanged, so totalTime may hold either milliseconds or the raw
                                // text.
                                this.totalTime = streamListModel?.totalTime
                            }
                            this.currentAudioPlaying = streamListModel?.isCurrentAudioPlaying
                        }
                        streamItemList.add(item)
                    }
                }
                arrList.add(
                    StreamingFormatedListItem(
                        identifier = streamListItem?.identifier,
                        streamingList = streamItemList
                    )
                )
            }
            // Previously emitted items are appended after the new ones
            cachedStreamingList.value?.forEach {
                arrList.add(it)
            }

            AppLogger.debug("RE_VAMP_faith_location", "_streamingMainFormatedList $arrList")
            carouselFlow.value = arrList
            // The default stream comes from the first raw server entry, while the formatted item
            // comes from the first built entry; both follow the same order, so they describe the
            // same group.
            val firstStream = streamingList.firstOrNull()?.streamList ?: emptyList()
            loadDefaultStreaming(firstStream, arrList.firstOrNull())
        }
    }

    private fun loadLocations() {
        viewModelScope.launch(Dispatchers.IO) {
            val response = faithRepo.getLocations()
            AppLogger.info("RE_VAMP_faith_location", "faithSectionRepo.getLocations() response: $response")

            if (response != null) {
                val countriesList = response.countries

                if (countriesList != null && countriesList.isNotEmpty()) {

                    // Null countries are dropped before sorting; each country keeps its fields and
                    // only gets its non-null cities sorted, and a null city list stays null.
                    val formattedCountries = countriesList.filterNotNull().sortedWith(CountrySortComparator())

                    val finalizedCountryList = mutableListOf<com.galbenia.jazzworld.data.appmodels.islamic.response.Country>()

                    for (country in formattedCountries) {
                        val cities = country.cities?.filterNotNull()
                        val sortedCities = cities?.sortedWith(CitySortComparator())

                        val updatedCountry = country.copy(cities = sortedCities)
                        finalizedCountryList.add(updatedCountry)
                    }

                    val finalizedResponse = response.copy(countries = finalizedCountryList)

                    // Nothing is emitted when the response or its country list is null or empty,
                    // so observers keep the previous value.
                    shortsFlow.value = finalizedResponse
                }
            }
        }
    }

    private suspend fun requestSeharIftarTimes(isSehar: Boolean, locationId: String) {
        // Loading is emitted before the request; the listener callbacks run on viewModelScope, so
        // they are dropped if the scope is already cancelled.
        hijriDateFlow.emit(DataState.Loading)
        seharIftarSource.requestSeharIftarTimeApi(isSehar, locationId,
            object : OnSeharIftarTimesListener {

                override fun onSeharIftarTimesSuccess(result: SehrIftarResponse) {
                    viewModelScope.launch {
                        SeharIftarSuccessCoroutine(result, this@FaithViewModel)()
                    }
                }

                override fun onSeharIftarTimesFailure(message: String?) {
                    viewModelScope.launch {
                        SeharIftarFailureCoroutine(this@FaithViewModel, message)()
                    }
                }
            })
    }

    private fun timeDifferenceMillis(time: String): Long {
        return try {
            // The pattern "hh:mm a" depends on the default locale for the AM/PM marker, so a time
            // like "05:30 PM" can fail to parse under other locales and yield 0.
            val sdf: DateFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
            val now = Calendar.getInstance()
            val parsedTime =
                sdf.parse(time) ?: return 0L
            // The parsed value only carries the time of day, so the date fields are copied from
            // now before comparing.
            val targetTime = Calendar.getInstance().apply {
                this.time = parsedTime
                set(Calendar.YEAR, now.get(Calendar.YEAR))
                set(Calendar.MONTH, now.get(Calendar.MONTH))
                set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH))
            }

            // If the time has passed today, assume it’s for tomorrow
            if (targetTime.before(now)) {
                targetTime.add(Calendar.DAY_OF_MONTH, 1)
            }
            // The result is always between 0 and one day, e.g. at 18:00 a target of "05:00 AM"
            // gives 11 hours. Parse errors give 0 instead of throwing.
            targetTime.timeInMillis - now.timeInMillis
        } catch (e: Exception) {
            0L
        }
    }

    private fun mergeWidgetLists(
        masterWidgetList: List<WidgetMainResponseList?>?,
        mappedWidgetList: ArrayList<CarouselWidgetList?>,
        widgetMainList: List<WidgetMainResponseList>,
        dataMatchList: List<CarouselWidgetList?>,
        scheduleUpdatedList: List<WidgetMainResponseList?>
    ) {
        // Collect one carousel item per widget, preferring the matched items
        if (dataMatchList.isNotEmpty()) {
            // When every master widget has a matched item, the matches are used as-is; otherwise
            // each scheduled widget is matched by deeplinkIdentifier and widgetId,
            // case-insensitively.
            if (masterWidgetList?.size == dataMatchList.size) {
                mappedWidgetList.addAll(dataMatchList)
            } else {
                scheduleUpdatedList.forEach { item ->
                    val firstWidget = item?.carouselWidgetList?.firstOrNull()
                    var isMatched = false
                    dataMatchList.forEach { aItem ->
                        if (firstWidget?.deeplinkIdentifier.equals(
                                aItem?.deeplinkIdentifier,
                                ignoreCase = true
                            ) &&
                            firstWidget?.widgetId.equals(aItem?.widgetId, ignoreCase = true)
                        ) {
                            // A scheduled widget can match several items, and each match is added,
                            // so the list may hold more entries than widgets.
                            mappedWidgetList.add(aItem)
                            isMatched = true
                        }
                    }
                    if (!isMatched) {
                        // Unmatched widgets fall back to their first carousel item, which may be
                        // null.
                        mappedWidgetList.add(firstWidget)
                    }
                }
            }
        } else {
            // Without matches, each master widget contributes its first item or null, keeping one
            // entry per widget.
            masterWidgetList?.forEach { item ->
                mappedWidgetList.add(item?.carouselWidgetList?.firstOrNull())
            }
        }

        // Process all widgets in one pass
        val formattedWidgetList = widgetMainList.mapNotNull { widget ->
            when (widget.widgetTypeFormated) {
                "Widget_Ayat_Hadees" -> {
                    // Each Ayat/Hadees widget keeps only the mapped items whose widgetId equals
                    // its own.
                    val filteredList = ArrayList<CarouselWidgetList?>()
                    mappedWidgetList.forEach { item ->
                        if (item?.widgetId == widget.widgetId) {
                            filteredList.add(item)
                        }
                    }
                    widget.copy(carouselWidgetList = filteredList)
                }

                "Widget_Ramzan_Duas" -> {
                    // Ramzan and Ashra widgets return null when Ramzan is disabled, and mapNotNull
                    // drops them from the output.
                    if (isRamzanEnabled()) prioritizeCarouselWidget(widget) else null
                }

                "Widget_Ashra_Duas" -> {
                    if (isRamzanEnabled()) {
                        val sortedList =
                            widget.carouselWidgetList?.sortedWith(AshraDuasSortComparator())
                        widget.copy(carouselWidgetList = sortedList)
                    } else null
                }

                else -> {
                    // All other widget types are sorted with RamzanDuasSortComparator; a null list
                    // stays null.
                    val sortedList =
                        widget.carouselWidgetList?.sortedWith(RamzanDuasSortComparator())
                    widget.copy(carouselWidgetList = sortedList)
                }
            }
        }
        ayatHadeesFlow.value = formattedWidgetList
    }

    private fun findCurrentPrayerIndex(
        todayPrayerTimesData: PrayerMainModel?,
        prayerTimesList: List<PrayerMainModel>,
        activityRef: Context
    ): Int {
        try {
            // The current time is formatted and parsed again with the same helper as the prayer
            // times, so both sides use the same format and time zone.
            val current = Calendar.getInstance().time
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val currentDateTime =
                IslamicAlertManager.parseDateTime(dateFormat.format(current))

            // Parse today's prayer times
            val todayDate = todayPrayerTimesData!!.date
            val fajarTimeDate = IslamicAlertManager.parseDateTime(
                "${todayDate}" + " ${todayPrayerTimesData.fajarTime?.time!!}"
            )
            val zoharTimeDate = IslamicAlertManager.parseDateTime(
                "${todayDate}" + " ${todayPrayerTimesData.zuharTime?.time!!}"
            )
            val asarTimeDate = IslamicAlertManager.parseDateTime(
                "${todayDate}" + " ${todayPrayerTimesData.asarTime?.time!!}"
            )
            val maghribTimeDate = IslamicAlertManager.parseDateTime(
                "${todayDate}" + " ${todayPrayerTimesData.mughribTime?.time!!}"
            )
            val ishaTimeDate = IslamicAlertManager.parseDateTime(
                "${todayDate}" + " ${todayPrayerTimesData.ishaTime?.time!!}"
            )

            // Step 1: Check if current time is before Fajar (late night/early morning)
            if (currentDateTime != null && fajarTimeDate != null && currentDateTime.before(
                    fajarTimeDate
                )
            ) {
                return 1
            }

            // Step 2: Check if between Fajar and Zohar
            if (currentDateTime != null && zoharTimeDate != null && fajarTimeDate != null && currentDateTime.after(
                    fajarTimeDate
                ) && currentDateTime.before(zoharTimeDate)
            ) {
                return 2
            }

            // Step 3: Check if between Zohar and Asar
            if (currentDateTime != null && asarTimeDate != null && zoharTimeDate != null && currentDateTime.after(
                    zoharTimeDate
                ) && currentDateTime.before(asarTimeDate)
            ) {
                return 3
            }

            // Step 4: Check if between Asar and Maghrib
            if (currentDateTime != null && maghribTimeDate != null && asarTimeDate != null && currentDateTime.after(
                    asarTimeDate
                ) && currentDateTime.before(maghribTimeDate)
            ) {
                return 4
            }

            // Step 5: Check if between Maghrib and Isha
            if (currentDateTime != null && ishaTimeDate != null && maghribTimeDate != null && currentDateTime.after(
                    maghribTimeDate
                ) && currentDateTime.before(ishaTimeDate)
            ) {
                return 5
            }

            // A null current time can only reach this point by failing every step, so -1 is
            // returned instead of searching tomorrow.
            if (currentDateTime == null) {
                return -1
            }

            // Step 6: Check if after Isha (late night) - need tomorrow's Fajr
            val tomorrow = IslamicAlertManager.getTomorrowDate()
            var tomorrowFajarTime: PrayerData? = null

            // Find tomorrow's Fajr
            for (i in 0 until prayerTimesList.size) {
                if (isDateMatching(prayerTimesList[i], tomorrow)) {
                    val fajarTime = prayerTimesList[i].fajarTime?.time
                    tomorrowFajarTime = if (AppUtils.isNotEmptyString(fajarTime)) {
                        PrayerData(
                            getPrayerLabel(prayerTimesList[i].fajarTime, activityRef),
                            fajarTime
                        )
                    } else null
                    if (tomorrowFajarTime != null) break
                }
            }

            return if (tomorrowFajarTime != null) {
                // Only this branch sets currentPrayer, to tomorrow's Fajar; the other results
                // leave it unchanged.
                currentPrayer = tomorrowFajarTime
                6
            } else {
                -1
            }
        } catch (e: Exception) {
            AppLogger.debug("TAG_PRAYER_ISSUE", "e: ${e.message}")
            return -1
        }
    }

    private fun addPrayerTime(
        model: PrayerTimeModel?,
        isSwitchOn: Boolean,
        highlightIndex: Int,
        index: Int,
        list: ArrayList<PrayerTimeModel>
    ) {
        if (model != null) {
            // Exactly the model whose index equals highlightIndex is highlighted; null models are
            // skipped, so later positions in the list no longer match their index.
            model.is_highlight = highlightIndex == index
            model.identifier = getPrayerName(index)
            model.isSwitchOn = isSwitchOn
            list.add(model)
        }
    }

    private fun getAlertValue(isEnabled: Boolean): String {
        if (isEnabled) {
            return PrayerAlertKeys.enabledValue()
        }
        return PrayerAlertKeys.disabledValue()
    }

    private fun isAnyPrayerAlertOn(model: IslamicSettingsModel): Boolean {
        // True if at least one of the five prayer alerts is on.
        return model.isFajrOn || model.isZoharOn || model.isAsarOn || model.isMaghribOn || model.isEshaOn
    }

    private fun isEnabledValue(value: String?): Boolean {
        // Null or any value other than the enabled key counts as disabled.
        return value == PrayerAlertKeys.enabledValue()
    }
}
