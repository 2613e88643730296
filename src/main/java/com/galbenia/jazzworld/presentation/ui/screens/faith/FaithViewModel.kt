/*
 * Extension coroutine bodies on FaithViewModel apply loaded responses to the view model's shared
 * list states, refresh flows, popups and the global audio playlist. Most of them first clear a
 * list state, then add the new data, then call a follow-up step and emit a Success or Error event.
 * SectionMerger is a function object that builds the faith section list. It appends matched or
 * mapped schedule items and then static items into tempSchedule, sorts them by sortOrder, filters
 * them through the view model and publishes the result to lansalorItemsState.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith

import android.content.Context
import events.ByobUiEvent
import cachedSubtitle.AudioPlayerState
import com.galbenia.jazzworld.data.appmodels.islamic.response.FaithSectionResponse
import com.galbenia.jazzworld.appmodels.islamic.response.PrayerTimingsResponse
import com.galbenia.jazzworld.data.appmodels.islamic.response.ScheduleAndStaticContent
import com.galbenia.jazzworld.data.appmodels.islamic.response.ScheduleContent
import com.galbenia.jazzworld.appmodels.islamic.response.SehrIftarResponse
import com.galbenia.jazzworld.data.appmodels.islamic.response.StreamingFormatedListItem
import com.galbenia.jazzworld.data.appmodels.islamic.response.StreamingResponse
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.appmodels.islamic.QuranStreamModel
import playlist.AudioPlaylist
import bundles.BundleEntry
import app.util.AppLogger
import utils.ScheduleContentMapper
import utils.StringUtils
import java.util.Comparator

// Coroutine bodies launched by FaithViewModel.

private suspend fun FaithViewModel.streamLoader(
    response: StreamingResponse,
    quranTempList: ArrayList<QuranStreamModel>
) {
    // Only the first stream entry's streamList is used, and a missing stream or streamList becomes
    // an empty list.
    val quranTempListTemp = response.stream?.firstOrNull()?.streamList ?: emptyList()
    loadDefaultStreamingFromModel(quranTempListTemp, quranTempList)
}

private suspend fun FaithViewModel.audioPlaylistUpdater(
    audioList: List<CarouselWidgetList>,
    streamingFormatedList: ArrayList<StreamingFormatedListItem>
) {
    // The ArrayList constructor copies audioList into BundleEntry.audioObj, so later changes to
    // the caller's list do not reach it.
    BundleEntry.audioObj = ArrayList(audioList)
    val firstStreamingItem = streamingFormatedList.firstOrNull()
    // The popup title is the first audio item of the first formatted item, and the title and the
    // clicked item are both null when streamingFormatedList is empty.
    setPopups(
        popupsState.value.copy(
            audioPlayerPopup = AudioPlayerState(
                audioTitle = firstStreamingItem?.audioListForPlayer?.firstOrNull()
            ),
            quranStreamClicked = firstStreamingItem
        )
    )
    val audioListTemp = firstStreamingItem?.audioListForPlayer ?: listOf()
    // The playlist is cleared and refilled so it holds only the first item's audio, and reload is
    // called only after the refill.
    AudioPlaylist.audioItems.clear()
    AudioPlaylist.audioItems.addAll(audioListTemp)
    audioServiceConnection.reload()
}

private suspend fun FaithViewModel.listReplacer(inputList: List<DynamicCity>?) {
    // Clearing first means a null inputList leaves the city list empty instead of keeping old
    // entries.
    if (streamingCitiesListState.isNotEmpty()) streamingCitiesListState.clear()
    inputList?.let { streamingCitiesListState.addAll(it) }
}

private suspend fun FaithViewModel.emitEmptyState() {
    prayerTimingsRefreshState.emit(ByobUiEvent.Error(""))
}

private suspend fun FaithViewModel.prayerTimingsLoader(
    response: PrayerTimingsResponse,
    context: Context
) {
    // Success is emitted before prayerMainsState is replaced and before updatePrayerTimes runs.
    prayerTimingsRefreshState.emit(ByobUiEvent.Success(""))
    if (prayerMainsState.isNotEmpty()) prayerMainsState.clear()
    response.data?.prayerTimings?.let {
        prayerMainsState.addAll(it)
    }
    updatePrayerTimes(context, prayerMainList)
}

private suspend fun FaithViewModel.seharIftarFailureCoroutine(msg: String?) {
    sehriftarRefreshState.emit(ByobUiEvent.Error(msg!!))
}

private suspend fun FaithViewModel.seharIftarSuccessCoroutine(response: SehrIftarResponse?) {
    // Both resultCode and responseCode go to isSuccessResponse, and a null response passes nulls
    // for both.
    when (StringUtils.isSuccessResponse(response?.resultCode, response?.responseCode)) {
        true -> {
            // The list is cleared before the data check, so a success with no timings leaves the
            // list empty and still emits Success.
            if (sehrAftarState.isNotEmpty()) sehrAftarState.clear()
            response?.data?.let {
                it.sehriftarTimings?.let { timings ->
                    sehrAftarState.addAll(timings)
                    // Highlighting runs only when timings were present, after they were added.
                    highlightSehrAftarFromModel()
                    AppLogger.logW("TAG_SEHR_IFTAR", "onSuccess: ${response.data?.sehriftarTimings.toString()}")
                }
            }
            sehriftarRefreshState.emit(ByobUiEvent.Success(""))
        }
        else -> {
            // The error text combines msg and responseDesc.
            val msg = StringUtils.buildErrorMessage(response?.msg, response?.responseDesc)
            sehriftarRefreshState.emit(ByobUiEvent.Error(msg))
        }
    }
}

internal class SectionMerger(
    private val scheduleContents: List<ScheduleAndStaticContent>,
    private val tempSchedule: ArrayList<ScheduleAndStaticContent>,
    private val scheduleContentsList: List<ScheduleContent>,
    private val response: FaithSectionResponse,
    private val viewModel: FaithViewModel
) : (List<ScheduleAndStaticContent>, List<ScheduleAndStaticContent>) -> Unit {
    override fun invoke(
        dataMatchList: List<ScheduleAndStaticContent>,
        scheduleUpdatedList: List<ScheduleAndStaticContent>
    ) {
        mergeData(dataMatchList, scheduleUpdatedList)
    }

    private fun mergeData(
        dataMatchList: List<ScheduleAndStaticContent>,
        scheduleUpdatedList: List<ScheduleAndStaticContent>
    ) {
        when {
            dataMatchList.isNotEmpty() -> {
                // When the counts match, dataMatchList is appended in its own order. Otherwise
                // each scheduleContent collects every matched item with the same
                // categoryIdentifier, ignoring case. A category with no match is mapped from its
                // first data entry, for example two matches among three categories give two
                // matched items and one mapped item.
                if (dataMatchList.size == scheduleContents.size)
                    tempSchedule.addAll(dataMatchList)
                else {
                    scheduleContentsList.forEach { scheduleContent ->
                        var processed = false
                        dataMatchList.forEach { matchedItem ->
                            if (scheduleContent.categoryIdentifier.equals(matchedItem.categoryIdentifier, ignoreCase = true)) {
                                tempSchedule.add(matchedItem)
                                processed = true
                            }
                        }
                        if (!processed)
                            tempSchedule.add(ScheduleContentMapper.toScheduleItem(scheduleContent.data?.firstOrNull(), scheduleContent))
                    }
                }
            }
            else -> scheduleContentsList.forEach {
                // With no matches, every schedule content is mapped from its first data entry, or
                // from null when data is null or empty.
                tempSchedule.add(ScheduleContentMapper.toScheduleItem(it.data?.firstOrNull(), it))
            }
        }
        // Static items are added after schedule items, so only sortOrder decides their final
        // position.
        response.staticContent?.forEach { staticContent ->
            tempSchedule.add(ScheduleContentMapper.toStaticItem(staticContent))
        }
        val tempList =
            viewModel.filterScheduleContentFromModel(tempSchedule.sortedWith(ScheduleComparator()))
        viewModel.lansalorItemsState.value = tempList
    }

    private class ScheduleComparator : Comparator<ScheduleAndStaticContent?> {
        override fun compare(
            first: ScheduleAndStaticContent?,
            second: ScheduleAndStaticContent?
        ): Int {
            // A null item, a null sortOrder or a non-numeric sortOrder counts as 0. For example,
            // "2", "abc" and "1" sort as abc, 1, 2.
            val order1 = first?.sortOrder?.toIntOrNull() ?: 0
            val order2 = second?.sortOrder?.toIntOrNull() ?: 0
            return order1.compareTo(order2)
        }
    }
}
