/*
 * Builds the daily reward screen in Compose from a DailyRewardViewModel: the route wraps the
 * screen in showCustomSnack, and the screen starts loading rewards once, then collects the view
 * model's flows for the reward popup, the claim popup, the ad and the reward response. A header
 * shows today's reward state and switches to a countdown when the response says the reward is
 * claimed and its dialogue message is not yet marked claimed. Timer callbacks write to the
 * remembered header state, and a remembered AtomicReference holds the running CountDownTimer.
 * Tapping a reward card sends popup data back through the view model, whose claim popup flow then
 * drives DailyRewardClaimPopup.
 */
package com.galbenia.jazzworld.presentation.ui.screens.daily_reward

import android.os.CountDownTimer
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.CustomDays
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.presentation.ads.renderSmallAdView
import app.widgets.CustomBoldText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.customGradiantTopBar
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import app.widgets.showCustomSnack
import com.galbenia.jazzworld.presentation.dialog.progressDialog
import com.galbenia.jazzworld.presentation.ui.screens.daily_reward.content.DailyRewardCardUi
import com.galbenia.jazzworld.presentation.ui.screens.daily_reward.content.DailyRewardLaunchEffectHandler
import com.galbenia.jazzworld.presentation.ui.screens.daily_reward.popups.DailyRewardClaimPopup
import com.galbenia.jazzworld.presentation.ui.screens.daily_reward.popups.DailyRewardPopup
import com.galbenia.jazzworld.presentation.utils.trackScreenView
import com.galbenia.jazzworld.analytics.AnalyticsEvents3
import config.Constants
import com.galbenia.jazzworld.shared.utils.Tools
import app.ui.theme.ThemeColors
import dimens.Dimens
import java.util.concurrent.atomic.AtomicReference
import strings.AppStrings

/**
 * Wraps DailyRewardCardUi with a tap handler. Taps do nothing when isNonJazzLogin() is true or the
 * item's day has no value. Otherwise the claim popup data is rebuilt with withItem(item, true) and
 * stored in the view model. If the current claim popup data is null, the safe call passes null to
 * setClaimPopupData.
 */
@Composable
private fun DailyRewardCard(
    rewardList: List<CustomDays>,
    dailyRewardClaimPopupData: DailyRewardPopUpData?,
    dailyRewardViewModel: DailyRewardViewModel
) {
    DailyRewardCardUi(rewardList, { item ->
        if (!DataManager.getInstance().isNonJazzLogin()) {
            if (Tools.hasValue(item?.day)) {
                dailyRewardViewModel.setClaimPopupData(
                    dailyRewardClaimPopupData?.withItem(item, true)
                )
            }
        }
    })
}

/**
 * Entry point for navigation; onBackClick and onRewardClaimed default to no-ops.
 */
@Composable
fun DailyRewardScreenRoute(
    dailyRewardViewModel: DailyRewardViewModel,
    onBackClick: () -> Unit = {},
    onRewardClaimed: () -> Unit = {}
) {
    showCustomSnack {
        DailyRewardScreen(dailyRewardViewModel, onBackClick, onRewardClaimed)
    }
}

@Composable
fun DailyRewardScreen(
    dailyRewardViewModel: DailyRewardViewModel,
    onBackClick: () -> Unit = {},
    onRewardClaimed: () -> Unit = {}
) {
    val context = LocalContext.current
    // Read on every recomposition rather than remembered, so the list is whatever the view model
    // returns at that moment.
    val rewardList = dailyRewardViewModel.getRewardList()
    // Header text and icon start in the claimable state and are rewritten by the countdown logic
    // below and by the timer callbacks.
    var titleReward by remember {
        mutableStateOf(context.getString(R.string.todays_rewards))
    }
    var claimItNow by remember {
        mutableStateOf(context.getString(R.string.claim_it_now))
    }
    var claimItImage by remember { mutableStateOf(R.drawable.daily_reward_ic) }
    val dailyRewardPopUpData =
        dailyRewardViewModel.getDailyRewardFlow().collectAsStateWithLifecycle().value
    val dailyRewardClaimPopupData =
        dailyRewardViewModel.getClaimPopupFlow().collectAsStateWithLifecycle().value
    // The flow lookup is remembered, so the same flow instance is collected across recompositions.
    val nativeBannerAd by remember { dailyRewardViewModel.getRewardsStateFlow() }
        .collectAsStateWithLifecycle()
    // The flag is shared with DailyRewardLaunchEffectHandler, which can switch it; progressDialog
    // is composed only while it is true.
    val showPopUpLoader = remember { mutableStateOf(false) }
    if (showPopUpLoader.value) {
        progressDialog()
    }
    // Keyed on Unit, so loading runs once each time the screen enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) { dailyRewardViewModel.loadDailyRewards() }
    // The AtomicReference is remembered, so the DisposableEffect keyed on Unit holds the same
    // reference that every later timer is stored in, and its cleanup reaches the current timer.
    val countDownTimer = remember { AtomicReference<CountDownTimer?>() }
    // Keyed on Unit, so CountDownDisposable is created once and gets the remembered reference
    // rather than a timer captured at this point.
    DisposableEffect(Unit) {
        CountDownDisposable(countDownTimer)
    }
    // Unlike the other flows here, this one uses collectAsState, so it keeps collecting regardless
    // of lifecycle state while composed.
    val dailyRewardResponse =
        dailyRewardViewModel.getDailyRewardResponseFlow().collectAsState().value
    dailyRewardResponse?.let {
        // The comparison ignores case; a null claimed value never matches, so the header keeps its
        // current values.
        if (it.data?.claimed.equals(Constants.ClaimedStatus.CLAIMED, true)) {
            it.data?.dialogueMessage?.let { dialogueMessage ->
                if (!dialogueMessage.isClaimed) {
                    // Keyed on the message object, so a recomposition with an equal message keeps
                    // the running timer, and a new message restarts it.
                    LaunchedEffect(dialogueMessage) {
                    // Restart the countdown until the next reward can be claimed
                    countDownTimer.get()?.cancel()
                    // The old timer is cancelled first so that two timers never write claimItNow
                    // at the same time.
                    countDownTimer.set(null)
                    // Counts down from getTimerMillis() in steps of 1000 ms; each tick replaces
                    // the bold header text with formatTimer's text for the remaining time.
                    val dailyRewardTimer = object : CountDownTimer(dailyRewardViewModel.getTimerMillis(), 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                            claimItNow = dailyRewardViewModel.formatTimer(millisUntilFinished)
                        }

                        // When time runs out, the header returns to the same claimable title, text
                        // and icon that the already-claimed branch sets.
                        override fun onFinish() {
                            titleReward = context.getString(R.string.todays_rewards)
                            claimItNow = context.getString(R.string.claim_it_now)
                            claimItImage = R.drawable.daily_reward_ic
                        }
                    }
                    // Stored before start, so the disposal effect can cancel this timer even if
                    // the screen leaves composition right away.
                    countDownTimer.set(dailyRewardTimer)
                    dailyRewardTimer.start()
                    // While counting down, the title says to claim tomorrow and the clock icon
                    // replaces the reward icon.
                    titleReward = context.getString(R.string.claim_tomorrow)
                    claimItImage = R.drawable.ic_clock
                    }
                } else {
                    // Set directly during composition. With mutableStateOf's default equality
                    // policy, writing equal values does not schedule another recomposition.
                    titleReward = context.getString(R.string.todays_rewards)
                    claimItNow = context.getString(R.string.claim_it_now)
                    claimItImage = R.drawable.daily_reward_ic
                }
            }
        }
    }
    // Gets the reward popup data and the loader flag, so it can react to popup changes and show or
    // hide progressDialog.
    DailyRewardLaunchEffectHandler(
        popupData = dailyRewardPopUpData,
        dailyRewardViewModel = dailyRewardViewModel,
        showPopUpLoader = showPopUpLoader,
        context = context
    )
    // The back action only forwards to onBackClick; the content holds the header panel, the ad,
    // the reward cards and both popups.
    customGradiantTopBar(
        title = stringResource(R.string.daily_rewards),
        primaryText = AppStrings.getPrimaryBarText(),
        secondaryText = AppStrings.getSecondaryBarText(),
        onBack = { onBackClick() },
        content = {
            Column(Modifier.fillMaxWidth(), Arrangement.Top, Alignment.Start) {
                // White panel with 26-unit rounded top corners that holds the header row.
                Column(
                    modifier = Modifier
                        .background(
                            color = Color.White,
                            shape = RoundedCornerShape(
                                topStart = Dimens.getDp(26),
                                topEnd = Dimens.getDp(26)
                            )
                        ),
                    Arrangement.Top, Alignment.Start
                ) {
                    CustomSpacer(height = 20)
                    Row(
                        modifier = Modifier
                            .padding(horizontal = Dimens.getDp(30))
                            .fillMaxWidth(),
                        Arrangement.SpaceBetween,
                        Alignment.CenterVertically
                    ) {
                        // Takes 80% of the row width so the 40-unit icon fits beside the text
                        // under SpaceBetween.
                        Column(
                            modifier = Modifier.fillMaxWidth(0.8f),
                            Arrangement.Top, Alignment.Start
                        ) {
                            customNormalText(
                                modifier = Modifier
                                    .fillMaxWidth(),
                                text = titleReward,
                                textColor = ThemeColors.titleColor,
                                textAlign = TextAlign.Start,
                                textLayoutDirection = TextDirection.Content
                            )
                            CustomBoldText(
                                modifier = Modifier
                                    .fillMaxWidth(),
                                text = claimItNow,
                                textSize = Dimens.getSp(18),
                                fontWeight = FontWeight.ExtraBold,
                                textAlign = TextAlign.Start,
                                textLayoutDirection = TextDirection.Content,
                                customSpanBlocks = AppStrings.getFooterText()
                            )
                        }
                        // Shows claimItImage, which changes between the reward icon and the clock
                        // icon as the countdown state changes.
                        Image(
                            painter = painterResource(claimItImage),
                            contentDescription = "daily reward",
                            modifier = Modifier
                                .size(Dimens.getDp(40))
                        )
                    }
                    CustomSpacer(height = 10)
                }
                // Renders the ad state collected from getRewardsStateFlow, passing false as the
                // second argument.
                renderSmallAdView(
                    nativeBannerAd,
                    false
                )
                CustomSpacer(height = 20)
                // Card taps feed back into the claim popup flow, which the claim popup below reads
                // from dailyRewardClaimPopupData.
                DailyRewardCard(
                    rewardList,
                    dailyRewardClaimPopupData,
                    dailyRewardViewModel
                )
            }
            DailyRewardPopup(
                show = dailyRewardPopUpData?.show,
                item = dailyRewardPopUpData?.item,
                onConfirm = DailyRewardPopupConfirmHandler(
                    dailyRewardViewModel,
                    dailyRewardPopUpData,
                    onRewardClaimed
                )
            )
            DailyRewardClaimPopup(
                show = dailyRewardClaimPopupData?.show,
                item = dailyRewardClaimPopupData?.item,
                onDismiss = DailyRewardClaimHandler(
                    dailyRewardClaimPopupData,
                    dailyRewardViewModel
                ),
                DailyRewardClaimCancelHandler(
                    dailyRewardViewModel,
                    dailyRewardClaimPopupData
                )
            )
        }
    )
    // Called in the composable body after the top bar, with the daily reward screen event.
    trackScreenView(AnalyticsEvents3.dailyRewardScreen)
}
