/*
 * Gathers everything the faith screen shows into one immutable value that pulls in lansalor,
 * prayer, date and sun-time models. Every property has a default, so FaithUiState() is a valid
 * starting state with null models and empty lists. Changes mean making a new instance, usually
 * with copy, because every property is val.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.uiState

import androidx.annotation.Keep
import com.galbenia.jazzworld.appmodels.islamic.PrayerTimeModel
import com.galbenia.jazzworld.appmodels.islamic.SehrAftarModel
import com.galbenia.jazzworld.data.appmodels.islamic.SunRiseAndSunSetModel
import com.galbenia.jazzworld.appmodels.islamic.LansalorModel
import com.galbenia.jazzworld.appmodels.islamic.LansalorServerModel
import faith.IslamicDateData
import faith.PrayerData

@Keep
data class FaithUiState(
    val lansalorModel: LansalorModel? = null,
    val counterData: CounterData = CounterData(),
    val serverLansalorList: List<LansalorServerModel> = emptyList(),
    val prayerTimeList: List<PrayerTimeModel> = emptyList(),
    val prayerData: PrayerData? = null,
    val countdownTime: String? = null,
    val speakerState: LansalorSpeaker = LansalorSpeaker.SPEAKER_ON,
    val islamicDateData: IslamicDateData = IslamicDateData(),
    val todaySahrIftarTime: SehrAftarModel? = null,
    val sunRiseAndSunSetModel: SunRiseAndSunSetModel? = null,
    val rozaCount: Int = 0,
)
