/*
 * Turns one entry of a widget list into its Compose UI inside a lazy list. A caller passes its
 * LazyItemScope and an index, and renderItem looks up the entry, matches its formatted type string
 * against fixed names and composes the matching widget between vertical spacers. Click and scroll
 * handlers are wrapped in callback objects held by remember, so the same instances survive
 * recomposition while their keys stay equal. The shared view model goes to nearly every callback
 * and tracking effect, and three State holders supply screen, location and Quran data read during
 * composition.
 */
package app.faith.widgets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import android.content.Context
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import faith.FaithPopupsAudios
import faith.FaithPopups
import faith.FaithViewModel
import faith.IslamicDateData
import faith.PrayerData
import faith.widgets.NamazTimingWidgetsComponents
import faith.widgets.WidgetBannerMedia
import faith.widgets.WidgetIslamicDetails
import faith.widgets.WidgetIslamicStories
import faith.widgets.IslamicTiles
import faith.widgets.showCarousel
import faith.widgets.WidgetExclusiveBannerCarousal
import faith.widgets.lansalorCounterWidget
import faith.widgets.IslamicChannelCarousel
import faith.widgets.WidgetQuranKareem
import faith.widgets.WidgetDailyAyatHadith
import faith.widgets.AshraDuaCarousel
import faith.widgets.WidgetSehrIftar
import faith.widgets.showIslamicDateTimeWidget
import faith.widgets.CarouselWidget
/**
 * Renders one item of the Faith screen's widget list.
 *
 * The widget is picked by its formatted type; every shown widget also starts
 * a one-time effect with its index. Unknown or missing types render nothing.
 */
internal class FaithWidgetItemRenderer(
    private val widgetList: List<WidgetMainResponseList>,
    private val faithViewModel: FaithViewModel,
    private val context: Context,
    private val islamicDateData: IslamicDateData,
    private val prayerData: PrayerData,
    private val islamicSettings: IslamicSettingsModel,
    private val onItemClick: (CarouselWidgetList) -> Unit,
    private val faithPopupsState: FaithPopups,
    private val onRetry: () -> Unit,
    private val faithPopupsAudios: FaithPopupsAudios,
    private val onStoryClick: (CarouselWidgetList, Int) -> Unit,
    private val faithState: State<*>,
    private val locationState: State<*>,
    private val quranState: State<*>
) {

    /**
     * Must run inside composition, and index must lie within widgetList.indices or the list lookup
     * throws IndexOutOfBoundsException. The scope parameter exists so that some branches can call
     * animateItem, which is only reachable as a LazyItemScope member.
     */
    @Composable
    fun renderItem(lazyItemScope: LazyItemScope, index: Int) {
        // Looked up on every composition, so if the list holds a new entry at this index,
        // callbacks keyed on item are rebuilt, while the Unit-keyed effects below keep running
        // with the values they first captured.
        val item = widgetList[index]

        // Matching is exact, case-sensitive string equality, so "widget_banner_faith" or a
        // trailing space falls through every branch, and no else branch exists to catch it.
        when (item.widgetTypeFormated) {
            "Widget_Exclusive_Sale" -> {
                // This branch adds a spacer only above the carousel; the number is passed as given
                // to CustomSpacer.
                CustomSpacer(height = 7)
                // remember returns the same callback instance until onItemClick, item or
                // faithViewModel stops being equal to its previous value, and only then builds a
                // new one.
                val onClickCallback = remember(onItemClick, item, faithViewModel) {
                    ExclusiveSaleCallback(onItemClick, item, faithViewModel)
                }
                WidgetExclusiveBannerCarousal(item, onClickCallback)
                // Keyed on the constant Unit, the effect starts when this branch enters
                // composition and is cancelled when it leaves; scrolling the row out of a lazy
                // list and back starts it again, but a changed index or item alone does not.
                LaunchedEffect(Unit) {
                    WidgetExclusiveSaleTrackEffect(
                        widget = item, index = index, faithViewModel = faithViewModel
                    )
                }
            }

            "Widget_Lansalor_Counter" -> {
                // Both counterData and speakerState come from this single read, so the widget gets
                // values taken from the same state object.
                val lansalorState = faithUiStateValue(faithState)
                val counterData = lansalorState.counterData
                val speakerState = lansalorState.speakerState

                // The counter reset handler also receives the popups state, so it is rebuilt when
                // faithPopupsState changes.
                val onCounterReset = remember(faithViewModel, faithPopupsState) {
                    LansalorCounterCallback(faithViewModel, faithPopupsState)
                }
                // Speaker and reset handlers are keyed on context as well as the view model, so a
                // new Context gives new handler objects.
                val onSpeakerClick = remember(faithViewModel, context) {
                    LansalorSpeakerCallback(faithViewModel, context)
                }
                val onResetClick = remember(faithViewModel, context) {
                    LansalorResetCallback(faithViewModel, context)
                }
                // onRetry is passed through unwrapped, exactly as the constructor received it.
                lansalorCounterWidget(
                    faithViewModel,
                    item,
                    counterData,
                    speakerState,
                    context,
                    onCounterReset,
                    onRetry,
                    onSpeakerClick,
                    onResetClick
                )
                LaunchedEffect(Unit) {
                    WidgetLansalorCounterTrackEffect(item = item, index = index, faithViewModel = faithViewModel)
                }
            }

            "Widget_Namaz_Timings" -> {
                CustomSpacer(height = 3)
                // Only the prayer time list is taken from the screen state here; spacing, click
                // handling and tracking follow the same pattern as the other branches.
                val prayerTimeList = faithUiStateValue(faithState).prayerTimeList
                // remember without keys keeps this object for as long as the branch stays composed
                // and never replaces it.
                val onNullPrayerTimeItemClick = remember { NullCheckPrayerTimeConsumer }
                val onClickCallback = remember(onItemClick, item, faithViewModel) {
                    NamazTimingsCallback(onItemClick, item, faithViewModel)
                }
                NamazTimingWidgetsComponents(
                    widget = item,
                    prayerTimeList = prayerTimeList,
                    onNullPrayerTimeItemClick = onNullPrayerTimeItemClick,
                    onItemClick = onClickCallback
                )
                LaunchedEffect(Unit) {
                    WidgetNamazTimingsTrackEffect(
                        widget = item, index = index, faithViewModel = faithViewModel
                    )
                }
            }

            "Widget_Islamic_Details" -> {
                CustomSpacer(height = 15)
                val onClickCallback = remember(onItemClick, item, faithViewModel) {
                    IslamicDetailsCallback(onItemClick, item, faithViewModel)
                }
                WidgetIslamicDetails(item, onClickCallback)
                CustomSpacer(height = 15)
                LaunchedEffect(Unit) {
                    WidgetIslamicDetailsTrackEffect(
                        widget = item, index = index, faithViewModel = faithViewModel
                    )
                }
            }

            "Widget_Ashra_Duas" -> {
                CustomSpacer(height = 15)
                // with(lazyItemScope) brings the item scope into reach so Modifier.animateItem can
                // animate this row's appearance, disappearance and placement; only the Ashra, Ayat
                // Hadees and Ramzan branches wrap their content like this.
                Box(modifier = with(lazyItemScope) { Modifier.animateItem() }) {
                    val onClickCallback = remember(onItemClick, item, faithViewModel) {
                        AshraDuasCallback(onItemClick, item, faithViewModel)
                    }
                    // The scroll handler is keyed on item as well, so a new list entry at this
                    // index gets a fresh handler.
                    val onScroll = remember(faithViewModel, item) {
                        AshraDuasScrollCallback(faithViewModel, item)
                    }
                    AshraDuaCarousel(widget = item, onItemClick = onClickCallback, onScroll = onScroll)
                }
                // This spacer sits outside the Box, so it is not part of the animated content.
                CustomSpacer(height = 5)
                LaunchedEffect(Unit) {
                    WidgetAshraDuasTrackEffect(widget = item, index = index, faithViewModel = faithViewModel)
                }
            }

            "Widget_Quran_Kareem" -> {
                CustomSpacer(height = 12)

                // quranState is read only in this branch, so only composing a Quran widget depends
                // on it.
                val container = quranStateValue(quranState)

                // Built like the other item-keyed click handlers: the same instance is kept until
                // onItemClick, item or the view model changes.
                val onClickCallback = remember(onItemClick, item, faithViewModel) {
                    QuranKareemCallback(onItemClick, item, faithViewModel)
                }
                WidgetQuranKareem(container = container, widget = item, onItemClick = onClickCallback)
                CustomSpacer(height = 10)
                LaunchedEffect(Unit) {
                    WidgetQuranKareemTrackEffect(
                        widget = item, index = index, faithViewModel = faithViewModel
                    )
                }
            }

            "Widget_Ayat_Hadees" -> {
                CustomSpacer(height = 10)
                Box(modifier = with(lazyItemScope) { Modifier.animateItem() }) {
                    // Clicks on the daily verse widget are routed to a fixed object remembered
                    // without keys, and no item or view model is captured.
                    val onClick = remember { NoOpCarouselClick }
                    WidgetDailyAyatHadith(widget = item, onItemClick = onClick)
                }
                CustomSpacer(height = 5)
                LaunchedEffect(Unit) {
                    WidgetAyatHadeesTrackEffect(widget = item, index = index, faithViewModel = faithViewModel)
                }
            }

            "Widget_Ramzan_Duas" -> {
                CustomSpacer(height = 10)
                // Unlike the Ashra branch, the trailing spacer here is placed inside the Box and
                // therefore moves with the animated row.
                Box(modifier = with(lazyItemScope) { Modifier.animateItem() }) {
                    val onClickCallback = remember(onItemClick, item, faithViewModel) {
                        RamzanDuasCallback(onItemClick, item, faithViewModel)
                    }
                    val onScroll = remember(faithViewModel, item) {
                        RamzanDuasScrollCallback(faithViewModel, item)
                    }
                    WidgetSehrIftar(widget = item, onItemClick = onClickCallback, onScroll = onScroll)
                    CustomSpacer(height = 10)
                }
                LaunchedEffect(Unit) {
                    WidgetRamzanDuasTrackEffect(
                        widget = item, index = index, faithViewModel = faithViewModel
                    )
                }
            }

            "Widget_Selfcare_Faith" -> {
                // No spacers surround this widget. The Ramzan flag and the audio list size are
                // fetched from the view model anew on every composition of this branch.
                val isRamzan = faithViewModel.isRamzanEnabled()
                // faithUiStateValue is called separately for each of the three fields read here
                // rather than once into a local variable.
                val sehrIftarTime = faithUiStateValue(faithState).todaySahrIftarTime
                val sunRiseAndSunSet = faithUiStateValue(faithState).sunRiseAndSunSetModel
                val audioSize = faithViewModel.getAudioList().size
                val rozaCount = faithUiStateValue(faithState).rozaCount
                // locationState is read only in this branch, so only composing this widget depends
                // on it.
                val locationData = locationStateValue(locationState)

                // The counter and settings handlers depend only on the view model and are kept
                // until a different view model is passed.
                val onCounterClick = remember(faithViewModel) {
                    SelfcareFaithCallback(faithViewModel)
                }
                val onSettingsClick = remember(faithViewModel) {
                    SelfcareFaithSettingsCallback(faithViewModel)
                }
                // The refresh handler captures only onItemClick, with no item or view model, so it
                // stays the same across list changes as long as that lambda does.
                val onRefreshClick = remember(onItemClick) {
                    SelfcareFaithRefreshCallback(onItemClick)
                }
                showIslamicDateTimeWidget(
                    context = context,
                    isRamzan = isRamzan,
                    islamicDateData = islamicDateData,
                    prayerData = prayerData,
                    islamicSettings = islamicSettings,
                    sahrIftarTime = sehrIftarTime,
                    sunRiseAndSunSetModel = sunRiseAndSunSet,
                    audioSize = audioSize,
                    roza = rozaCount,
                    locationRequestData = locationData,
                    onCounterClick = onCounterClick,
                    onSettingsClick = onSettingsClick,
                    onRefreshClick = onRefreshClick
                )
                LaunchedEffect(Unit) {
                    WidgetSelfcareFaithTrackEffect(widget = item, index = index, faithViewModel = faithViewModel)
                }
            }

            "Widget_99_Names" -> {
                CustomSpacer(height = 5)
                // Keyed like the other click handlers and shown through the shared CarouselWidget.
                val onClick99Names = remember(onItemClick, item, faithViewModel) {
                    NinetyNineNamesCallback(onItemClick, item, faithViewModel)
                }
                CarouselWidget(widget = item, onClick = onClick99Names)
                CustomSpacer(height = 5)
                LaunchedEffect(Unit) {
                    Widget99NamesTrackEffect(widget = item, index = index, faithViewModel = faithViewModel)
                }
            }

            "Widget_Islamic_Stories" -> {
                CustomSpacer(height = 12)
                // Story taps go through a wrapper around onStoryClick, which takes the tapped
                // entry and an Int; it is rebuilt only when that lambda changes.
                val onStoryClickCallback = remember(onStoryClick) {
                    IslamicStoriesCallback(onStoryClick)
                }
                val onScroll = remember(faithViewModel) {
                    IslamicStoriesScrollCallback(faithViewModel)
                }
                // Besides the wrapped story handler, the widget also receives the raw onItemClick,
                // the view model and the audio popup state directly.
                WidgetIslamicStories(
                    faithViewModel = faithViewModel,
                    faithPopupsAudios = faithPopupsAudios,
                    widget = item,
                    onClick = onStoryClickCallback,
                    onScrollState = onScroll,
                    onItemClick = onItemClick
                )
                CustomSpacer(height = 5)
                LaunchedEffect(Unit) {
                    WidgetIslamicStoriesTrackEffect(widget = item, index = index, faithViewModel = faithViewModel)
                }
            }

            "Widget_Naat-E-Rasool" -> {
                CustomSpacer(height = 3)
                // Naat items use the generic showCarousel with a handler keyed on onItemClick,
                // item and the view model.
                val onClickCallback = remember(onItemClick, item, faithViewModel) {
                    NaatCallback(onItemClick, item, faithViewModel)
                }
                showCarousel(widget = item, onClick = onClickCallback)
                CustomSpacer(height = 3)
                LaunchedEffect(Unit) {
                    WidgetNaatTrackEffect(widget = item, index = index, faithViewModel = faithViewModel)
                }
            }

            "Widget_Top_Islamic_Channel" -> {
                CustomSpacer(height = 10)
                // Follows the same pattern of spacer, keyed handler, carousel, spacer and one-time
                // tracking effect.
                val onClickCallback = remember(onItemClick, item, faithViewModel) {
                    TopIslamicChannelCallback(onItemClick, item, faithViewModel)
                }
                IslamicChannelCarousel(widget = item, onItemClick = onClickCallback)
                CustomSpacer(height = 10)
                LaunchedEffect(Unit) {
                    WidgetTopIslamicChannelTrackEffect(
                        widget = item, index = index, faithViewModel = faithViewModel
                    )
                }
            }

            "Widget_Selfcare_Menu_Faith" -> {
                CustomSpacer(height = 3)
                // The key list has no item, so this handler is built from onItemClick and the view
                // model only and keeps the same instance when the entry at this index changes.
                val onClickCallback = remember(onItemClick, faithViewModel) {
                    ValreRenCallback(onItemClick, faithViewModel)
                }
                IslamicTiles(widget = item, onItemClick = onClickCallback)
                // Tracking for this menu type goes through WidgetValreRenTrackEffect, with the
                // same widget, index and view model arguments as the other branches.
                LaunchedEffect(Unit) {
                    WidgetValreRenTrackEffect(
                        widget = item, index = index, faithViewModel = faithViewModel
                    )
                }
            }

            "Widget_Banner_Faith" -> {
                CustomSpacer(height = 10)
                // The banner handler is keyed on onItemClick, item and the view model, so a new
                // entry at this index gets a new handler.
                val onClickCallback = remember(onItemClick, item, faithViewModel) {
                    BannerFaithCallback(onItemClick, item, faithViewModel)
                }
                WidgetBannerMedia(widget = item, onClick = onClickCallback)
                CustomSpacer(height = 5)
                LaunchedEffect(Unit) {
                    WidgetBannerFaithTrackEffect(widget = item, index = index, faithViewModel = faithViewModel)
                }
            }
        }
    }
}
