/*
 * Shows prayer timings in a bottom sheet inside a full-window dialog, and nothing at all while
 * showDialog is false. A transparent backdrop fills the window and calls onDismiss when tapped.
 * The sheet holds a centered title bar with a dismiss icon above a height-capped lazy list.
 * PrayerTimingListContent builds that list from the prayer times, prayer data, settings, dates and
 * the city and switch callbacks. Closet receives the prayer timing screen name whenever the dialog
 * is composed.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs.prayer_timing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel
import com.galbenia.jazzworld.appmodels.islamic.PrayerTimeModel
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.TobBarCenter
import com.galbenia.jazzworld.presentation.ui.screens.faith.IslamicDates
import faith.PrayerData
import com.galbenia.jazzworld.presentation.utils.Closet
import com.galbenia.jazzworld.presentation.utils.customClickable
import com.galbenia.jazzworld.shared.analytics.ScreenName
import app.ui.theme.ThemeColors
import accessibility.ContentDescriptions
import dimens.Dimens

/**
 * The nullable inputs are passed unchanged to PrayerTimingListContent, so how empty or null data
 * looks is decided there. islamicDates has no default, so every caller must pass it, even as null.
 */
@Composable
fun PrayerTimingDialog(
    showDialog: Boolean,
    onDismiss: () -> Unit = {},
    prayerTimeList: List<PrayerTimeModel>? = null,
    prayerData: PrayerData? = null,
    islamicSettingsModel: IslamicSettingsModel? = null,
    onSwitched: (PrayerTimeModel) -> Unit = {},
    onCityClick: () -> Unit = {},
    islamicDates: IslamicDates?
) {
    // The dialog leaves the screen only when the caller sets showDialog to false. onDismiss, from
    // the back press, the backdrop or the icon, does not hide it by itself.
    if (showDialog) {
        // Turning off the platform default width lets the outer Box fill the whole window, so its
        // dismiss tap covers everything outside the sheet. The inner Box's BottomCenter alignment
        // overrides the outer TopStart alignment, which pins the sheet to the bottom.
        Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(usePlatformDefaultWidth = false),
            content = {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .customClickable { onDismiss() }
                        .background(color = Color.Transparent),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Empty click handlers keep taps on the sheet from reaching the dismissing backdrop
                    Box(
                        modifier = Modifier
                            .customClickable {}
                            .background(
                                color = ThemeColors.sheetBackgroundColor(),
                                shape = RoundedCornerShape(
                                    topStart = Dimens.scaledDp(30), topEnd = Dimens.scaledDp(30)
                                )
                            )
                            .customClickable {}
                            .align(Alignment.BottomCenter)
                    ) {
                        // Sheet height is capped at 500 scaled dp and padded 20 on every side.
                        // Once the rows need more space than the cap allows, the LazyColumn
                        // scrolls inside it.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .heightIn(max = Dimens.scaledDp(500))
                                .padding(
                                    horizontal = Dimens.scaledDp(20),
                                    vertical = Dimens.scaledDp(20)
                                ),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {

                            // The right icon calls the same onDismiss as the backdrop and the back
                            // press, so all three close paths act the same way.
                            TobBarCenter(
                                centerTitle = stringResource(R.string.prayer_timings),
                                rightIcon = ContentDescriptions.dismissIcon(),
                                onClickRightImg = onDismiss
                            )
                            CustomSpacer(height = 10)
                            // PrayerTimingListContent is called during composition and returns the
                            // item-building lambda that the list runs. Rows are spaced 16 scaled
                            // dp apart, with 20 scaled dp of padding at the top and bottom of the
                            // scrolling content.
                            LazyColumn(
                                modifier = Modifier
                                    .fillMaxWidth(),
                                verticalArrangement = Arrangement.spacedBy(Dimens.scaledDp(16)),
                                contentPadding = PaddingValues(vertical = Dimens.scaledDp(20)),
                                content = PrayerTimingListContent(
                                    prayerTimeList,
                                    prayerData,
                                    islamicSettingsModel,
                                    onCityClick,
                                    islamicDates,
                                    onSwitched
                                )
                            )


                        }
                    }
                }
            }
        )

        // Closet sits in the same composition as the Dialog, so it is called only while showDialog
        // is true.
        Closet(ScreenName.prayerTimingScreenName())
    }
}
