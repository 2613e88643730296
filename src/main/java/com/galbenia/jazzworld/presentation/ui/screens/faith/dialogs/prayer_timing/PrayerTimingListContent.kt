/*
 * Builds the content of a lazy list: one leading item holds the date card, fed by the prayer data,
 * settings, Islamic dates and city-click callback, followed by one card per prayer time model.
 * Instances can be passed wherever a LazyListScope lambda is expected.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs.prayer_timing

import androidx.compose.foundation.lazy.LazyListScope
import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel
import com.galbenia.jazzworld.appmodels.islamic.PrayerTimeModel
import com.galbenia.jazzworld.presentation.ui.screens.faith.IslamicDates
import faith.PrayerData
internal class PrayerTimingListContent(
    private val prayerTimeList: List<PrayerTimeModel>?,
    private val prayerData: PrayerData,
    private val islamicSettingsModel: IslamicSettingsModel,
    private val onCityClick: () -> Unit,
    private val islamicDates: IslamicDates,
    private val onSwitched: (PrayerTimeModel) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item {
            PrayerTimingDateCardUi(
                prayerData = prayerData,
                islamicSettingsModel = islamicSettingsModel,
                onCityClick = onCityClick,
                islamicDates = islamicDates,
            )
        }
        // A null list adds only the date card, and an empty list adds no cards after it.
        prayerTimeList?.let { prayers ->
            lazyColumn.items(prayers.size) { index ->
                PrayerTimingCardUi(
                    prayerTimeModel = prayers[index],
                    onSwitched = onSwitched,
                )
            }
        }
    }
}
