/*
 * Fills the faith screen's lazy list: each time it is invoked with a LazyListScope it appends four
 * items in a fixed order, a date row, the top menu, the main content section and a bottom spacer.
 * The first three items wrap a separate content object in a composable lambda, handing each one
 * the state, view model and callbacks captured by this class's constructor.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith

import android.content.Context

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galbenia.jazzworld.appmodels.islamic.IslamicModel
import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.appmodels.ramzanresponse.RamdanContentItem
/**
 * Holds no mutable state of its own; every field is a captured value passed on unchanged, except
 * the two callbacks that are adapted to accept nulls.
 */
internal class FaithMainScreenFaithMainUiClosure7x1x1(
    private val islamicDates: IslamicDates,
    private val prayerData: PrayerData,
    private val islamicSettingsModel: IslamicSettingsModel,
    private val context: Context,
    private val faithViewModel: FaithViewModel,
    private val islamicTopMenuList: List<IslamicModel>,
    private val onIslamicMenuClick: (IslamicModel) -> Unit,
    private val faithPopups: FaithPopupState,
    private val islamicContentsList: List<RamdanContentItem>,
    private val faithQuranStreamingList: List<CarouselWidgetList>,
    private val onPlayClick: (CarouselWidgetList) -> Unit,
    private val onNextClick: () -> Unit,
    private val onPreviousClick: () -> Unit,
    private val onAllNamesRequest: (String, String) -> Unit
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyColumn: LazyListScope) {
        // Items appear in the order they are added here, so moving a call reorders the screen.
        lazyColumn.item(
            content = composableLambdaInstance(
                -1242484764,
                true,
                FaithDateRowItem(
                    islamicDates,
                    prayerData,
                    islamicSettingsModel,
                    context,
                    faithViewModel
                )
            )
        )

        // The lambda accepts a nullable model; a null model is dropped and onIslamicMenuClick is
        // not called.
        lazyColumn.item(
            content = composableLambdaInstance(
                2125405595,
                true,
                FaithTopMenuItem(
                    islamicTopMenuList,
                    { model -> model?.let(onIslamicMenuClick) }
                )
            )
        )

        // As with the menu, a null play item is ignored rather than forwarded to onPlayClick,
        // while the other callbacks pass through as given.
        lazyColumn.item(
            content = composableLambdaInstance(
                1683922716,
                true,
                FaithMainContentItem(
                    faithViewModel,
                    faithPopups,
                    islamicContentsList,
                    faithQuranStreamingList,
                    { item -> item?.let(onPlayClick) },
                    onNextClick,
                    onPreviousClick,
                    onAllNamesRequest
                )
            )
        )

        // Adds 20 dp of empty space after the last content item.
        lazyColumn.item {
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}
