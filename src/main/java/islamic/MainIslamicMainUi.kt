package islamic

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import faith.FaithPopups
import faith.FaithPopupsAudios
import faith.FaithViewModel
import faith.IslamicDateData
import faith.PrayerData
import faith.nimazprayer.components.NamazAlertsItemComponent
import faith.nimazprayer.components.timingsAndTracker
import faith.widgets.CarouselWidget
import faith.widgets.WidgetAshraDua
import faith.widgets.WidgetBannerMedia
import faith.widgets.WidgetDailyAyatHadith
import faith.widgets.WidgetExclusiveBannerCarousal
import faith.widgets.WidgetIslamicChanelCarousal
import faith.widgets.WidgetIslamicNames
import faith.widgets.WidgetIslamicTilesRevamp
import faith.widgets.WidgetNaatCarousal
import faith.widgets.WidgetQuranKareem
import faith.widgets.WidgetSehrIftar
import faith.widgets.lansalorCounterWidget
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The faith screen's body: the date and next-prayer header (a tap on the city opens the settings
 * dialog), then the faith section's widgets as the server publishes them ("faith_revamp"), each
 * drawn by its type; a tapped card goes to onCarouselClicked. Unknown types draw nothing.
 */
@Composable
fun MainIslamicMainUi(
    faithViewModel: FaithViewModel,
    prayerData: PrayerData?,
    islamicDates: IslamicDateData,
    settingsModel: IslamicSettingsModel?,
    onResetClicked: () -> Unit,
    faithPopups: FaithPopups,
    faithPopupsAudio: FaithPopupsAudios,
    onPlayClick: (String?, CarouselWidgetList?) -> Unit,
    onCarouselClicked: (CarouselWidgetList?) -> Unit,
    identifier: String,
) {
    val context = LocalContext.current
    val uiState by faithViewModel.uiState.collectAsStateWithLifecycle()
    val widgets by faithViewModel.getAyatHadeesFlow().collectAsStateWithLifecycle()
    val quranState by faithViewModel.dialogState.collectAsStateWithLifecycle()

    LaunchedEffect(Unit) {
        withContext(Dispatchers.IO) { faithViewModel.loadFaithCarousel() }
    }

    LazyColumn {
        item {
            timingsAndTracker(settingsModel, prayerData, uiState.countdownTime, islamicDates) {
                faithViewModel.setFaithPopupState(faithPopups.copy(showCityDialog = true))
            }
        }
        items(widgets.orEmpty().filterNotNull()) { widget ->
            val onCardClick: (CarouselWidgetList?, Int) -> Unit = { item, _ -> onCarouselClicked(item) }
            when (widget.widgetTypeFormated) {
                "Widget_Namaz_Timings" -> uiState.prayerTimeList.forEach { prayerTime ->
                    NamazAlertsItemComponent(prayerTime) { on ->
                        faithViewModel.updatePrayerTime(context, prayerTime.copy(isSwitchOn = on))
                    }
                }
                "Widget_Selfcare_Menu_Faith" -> WidgetIslamicTilesRevamp(widget, onCarouselClicked)
                "Widget_Quran_Kareem" -> WidgetQuranKareem(quranState, widget, onCarouselClicked)
                "Widget_Lansalor_Counter" -> lansalorCounterWidget(
                    faithViewModel, widget, uiState.counterData, uiState.speakerState, context,
                    onEditClicked = { faithViewModel.setFaithPopupState(faithPopups.copy(lansalorMenuDialog = true)) },
                    onResetClicked = onResetClicked,
                    onSpeakerClicked = { faithViewModel.toggleSpeaker(context) },
                    onPlusClick = { faithViewModel.onCounterClick(context) },
                )
                "Widget_Ayat_Hadees" -> WidgetDailyAyatHadith(widget, onCarouselClicked)
                "Widget_Ramzan_Duas" -> WidgetSehrIftar(widget, onCarouselClicked) {}
                "Widget_Ashra_Duas" -> WidgetAshraDua(widget, onCarouselClicked) {}
                "Widget_99_Names" -> WidgetIslamicNames(widget, onCarouselClicked)
                "Widget_Islamic_Details" -> CarouselWidget(widget, onCardClick)
                "Widget_Naat-E-Rasool" -> WidgetNaatCarousal(widget) { item, _ -> onCarouselClicked(item) }
                "Widget_Top_Islamic_Channel" -> WidgetIslamicChanelCarousal(widget, onCardClick)
                "Widget_Banner_Faith" -> WidgetBannerMedia(widget) { item, _ -> onCarouselClicked(item) }
                "Widget_Exclusive_Sale" -> WidgetExclusiveBannerCarousal(widget, onCardClick)
            }
        }
    }
}
