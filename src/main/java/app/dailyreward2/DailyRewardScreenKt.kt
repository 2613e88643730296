/*
 * Builds the daily reward screen and its home-page card in Jetpack Compose, and plays an
 * interstitial ad between claim steps. DailyRewardScreen collects the view model's flows (reward
 * response, unlock-popup state, try-again data, ad loading, pending ad request) and redraws from
 * them; popup callbacks act mostly by writing a changed copy of the unlock state back through
 * setUnlockRewardState. A claim that needs an ad is queued with setPendingRewardAdShow, picked up
 * by a keyed effect and played through showInterstitialAd, whose AdStatus callback decides the
 * next popup or claim call. The countdown timer and its running flag live in remembered state, so
 * recomposition does not restart them.
 */
package app.dailyreward2

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.os.SystemClock
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.GarveVoConfig
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardResponse
import com.galbenia.jazzworld.usecase.dailyreward.response.DaysListItem
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.CustomDays
import com.galbenia.jazzworld.data.manager.DataManager
import app.balance.model.TryAgainPopupUi
import app.balance.model.TryAgainPopupData
import app.analytics.AdEventKeys
import app.analytics.AdOptimizationKeys
import app.analytics.AdStatusKeys
import app.analytics.AnalyticsLogger
import app.analytics.AppConfig
import app.analytics.ClaimAction
import app.analytics.RewardTapSources
import app.analytics.RewardTapTracker
import app.ads.InterstitialAds
import app.util.AppConstants
import app.util.AppLogger
import app.util.AppUtils
import app.util.RootValues
import app.presentation.components.LottieSuccessAnimation
import app.widgets.CustomSpacer as AppSpacer
import app.ui.toolbar.CustomToolbar
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.showCustomSnack as ScreenWrapper
import app.dailyreward.ui.DailyRewardComposables
import app.dailyreward.ui.DailyRewardTab
import app.dailyreward.ui.DailyRewardTabToggle
import app.dailyreward.ui.DailyRewardsTabContent
import app.dailyreward.ui.DailyRewardEffects.DailyRewardLaunchEffectHandler as ObserveDailyRewardApi
import app.dailyreward.ui.showDailyRewardCard
import app.dailyreward.popups.TodayRewardClaimPopup
import app.dailyreward.popups.TodayRewardPopup
import app.dailyreward.popups.UnlockRewardConformationPopup
import app.dailyreward.popups.UnlockRewardSuccessPopUp
import app.dailyreward.popups.UnlockTomorrowPopup
import app.dailyreward3.DranoTec
import dimens.scaledDp
import dimens.scaledSp
import app.resources.defaultMaxLine
import app.startup.LoadingDialog
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference

/**
 * Home-page card that shows the reward days and turns taps on a day or on the card into view-model
 * calls. Both handlers are remembered so that showDailyRewardCard gets the same lambda instances
 * until one of their keys changes.
 */
@Composable
fun DailyRewardCard(
    rewardList : List<CustomDays>,
    dailyRewardViewModel: DailyRewardViewModel,
    context: Context
) {
    // Both flows are collected with the lifecycle, so the values stop updating while the owner is
    // below the started state and resume with the latest value afterwards.
    val unlockRewardState = dailyRewardViewModel.unlockRewardState.collectAsStateWithLifecycle().value
    val dailyRewardResponse = dailyRewardViewModel.dailyRewardResponseFlow.collectAsStateWithLifecycle().value
    // The strings are resolved here, during composition, because handleDayClick runs later from a
    // click and stringResource can only be called inside a composable.
    val switchToPrimaryString =
        stringResource(R.string.switch_to_primary_jazz_number)
    val closeString = stringResource(R.string.close)
    // Keyed on the resolved strings as well as the view model and context, so a configuration
    // change that yields new text also yields a handler holding that text.
    val onDayClick: (DaysListItem?) -> Unit = remember(
        dailyRewardViewModel,
        context,
        switchToPrimaryString,
        closeString
    ) {
        { item ->
            handleDayClick(
                dailyRewardViewModel,
                context,
                switchToPrimaryString,
                closeString,
                item
            )
        }
    }
    // Keyed on unlockRewardState and the response so the lambda always copies the latest state;
    // with a stale capture, the copy made in updateTodayReward would write older flags back over
    // newer ones.
    val onDailyRewardCardClick: () -> Unit = remember(dailyRewardViewModel, unlockRewardState, dailyRewardResponse) {
        { updateTodayReward(dailyRewardViewModel, unlockRewardState, dailyRewardResponse) }
    }
    // The card receives the raw list and response plus the two handlers; any drawing and click
    // wiring happen inside showDailyRewardCard.
    showDailyRewardCard(rewardList, dailyRewardResponse, onDayClick, onDailyRewardCardClick)
}

/**
 * Routes a day tap by user type. The tap source is recorded first in every case. A prepaid parent
 * account whose login passes the DataManager login check reaches viewModel.onDayClick; a prepaid
 * non-parent account gets the switch-to-primary popup; every other account is ignored after the
 * tap source is set.
 */
private fun handleDayClick(
    viewModel: DailyRewardViewModel,
    context: Context,
    switchToPrimaryMessage: String,
    closeText: String,
    item: DaysListItem?
) {
    // Parent users are tagged with the parent source and all others with the child source, so
    // later analytics from RewardTapTracker can tell the two apart.
    val tappedFrom =
        if (DataManager.getInstance().isCurrentUserParrent()) RewardTapSources.parentUser() else RewardTapSources.childUser()
    RewardTapTracker.setTappedFrom(tappedFrom)
    // The three DataManager checks are read separately on each call, so a change in login state
    // between taps is picked up without any caching here.
    if (!DataManager.getInstance()
            .isNonJazzLogin() && DataManager.getInstance().isPrepaid() && DataManager.getInstance()
            .isCurrentUserParrent()
    ) {
        // The nullable item is passed on unchanged; handling of a null day is left to the view
        // model.
        viewModel.onDayClick(item, context)
    } else if (!DataManager.getInstance().isNonJazzLogin() && DataManager.getInstance()
            .isPrepaid()
    ) {
        // show need switch to primary msisdn
        val data =
            TryAgainPopupData(
                title = "Oops!",
                description = switchToPrimaryMessage,
                firstButtonTitle = closeText,
                showTryAgainPopup = true
            )
        // Setting this data is what shows the popup: DailyRewardScreen collects tryAgainPopupFlow
        // and passes it straight to TryAgainPopupUi.
        viewModel.setTryAgainPopupData(data)
    }
}

/**
 * Opens the today-reward popup for the day whose number equals the response's currentDay. Example:
 * with currentDay 3 and days 1 to 7 in daysList, the day-3 item is chosen. If the response, its
 * data or the list is null, or no day matches, todayRewardItem becomes null but isShowTodayReward
 * is still set.
 */
private fun updateTodayReward(
    viewModel: DailyRewardViewModel,
    unlockRewardState: UnlockRewardState,
    response: DailyRewardResponse?
) {
    val todaysDay = response?.data?.let {
        it.daysList?.find { item -> item.day == it.currentDay }
    }
    // Only the two named fields change; every other popup flag in the state is kept as passed in.
    viewModel.setUnlockRewardState(unlockRewardState.copy(isShowTodayReward = true, todayRewardItem = todaysDay))
}

/**
 * Full daily reward screen with a two-tab toggle, the claim countdown, ad-driven claim flow and
 * every reward popup. rewardType sets the starting tab; claimUrl is only forwarded to the check-in
 * tab; the navigation lambdas are called from the toolbar back button, the unlock-success popup
 * dismiss and the low-balance recharge button.
 */
@Composable
fun DailyRewardScreen(
    dailyRewardViewModel: DailyRewardViewModel,
    rewardType: DailyRewardTab? = DailyRewardTab.DailyRewards,
    claimUrl : String? = null,
    navigateVoiceNavBot : () -> Unit = {},
    navigatelogin : () -> Unit = {},
    onRechargeClick: () -> Unit,
    onNavigateToRoute: (String) -> Unit
) {
    val rewardList = dailyRewardViewModel.daysListItems
    val context = LocalContext.current

    // Ad unit id used to load the interstitial ad on this screen.
    val adUnitId =
        (RootValues.getInstance().adUnitMap[AppConstants.NavigationRoutes.getDailyRewardsAd()]) ?: ""
    // These three states hold the card text and icon. They start in the claim-now look and are
    // rewritten by the timer branch below and by the timer's own callbacks.
    val rewardTitle: MutableState<String> =
        remember { mutableStateOf(context.getString(R.string.todays_rewards)) }
    val claimText: MutableState<String> =
        remember { mutableStateOf(context.getString(R.string.claim_it_now)) }
    val rewardIcon: MutableState<Int> = remember { mutableStateOf(R.drawable.daily_reward_ic) }
    val rewardResponse = dailyRewardViewModel.dailyRewardResponseFlow.collectAsStateWithLifecycle().value
    val unlockRewardState = dailyRewardViewModel.unlockRewardState.collectAsStateWithLifecycle().value
    val tryAgainPopupData = dailyRewardViewModel.tryAgainPopupFlow.collectAsStateWithLifecycle().value
    val isLoading by dailyRewardViewModel.adLoadingFlow.collectAsStateWithLifecycle()

    // Toggled from outside this function: it is handed to ObserveDailyRewardApi, and LoadingDialog
    // is drawn whenever it is true.
    val showLoadingDialog = remember {
        mutableStateOf(false)
    }
    if (showLoadingDialog.value) {
        LoadingDialog()
    }
    // isTimerRunning guards the timer branch, since that branch runs during composition and would
    // otherwise build a new timer on every recomposition. The AtomicReference survives
    // recomposition so a later pass can cancel the timer it holds.
    val isTimerRunning = remember { mutableStateOf(false) }
    val countDownTimer = remember { AtomicReference<CountDownTimer?>() }
    // Keyed on Unit, so the effect is set up once when the screen enters composition and its
    // dispose result runs once when it leaves; TimerDisposable receives the same reference the
    // timer is stored in.
    DisposableEffect(Unit) {
        TimerDisposable(countDownTimer)
    }

    val daysList = dailyRewardViewModel.dailyRewardResponseFlow.collectAsStateWithLifecycle().value

    // Manage timer based on daily reward state
    if (daysList != null) {
        // A null data or claimed field compares as null, which is not true, so such a response
        // falls through to the ad-loading branch rather than the timer branch.
        if (daysList.data?.claimed?.equals(
                utils.AppConstants.ClaimStatus.claimed(),
                ignoreCase = true
            ) == true
        ) {
            AppLogger.debug("TAG_DEBUG", "daily reward is  claimed")
            val dialogMessages = daysList.data?.dialogueMessage
            if (dialogMessages != null) {
                // When isClaimed is true, the next reward can be claimed now. The card is put back
                // to its claim-now look, and any running timer is cancelled and its flag
                // cleared.
                if (dialogMessages.isClaimed) {
                    countDownTimer.get()?.cancel()
                    countDownTimer.set(null)
                    // user can claim reward for next day. Reset the icon, timer, and text.
                    rewardTitle.value = context.getString(R.string.todays_rewards)
                    claimText.value = context.getString(R.string.claim_it_now)
                    rewardIcon.value = R.drawable.daily_reward_ic
                    isTimerRunning.value = false
                } else if (!isTimerRunning.value) {
                    // start the countdown until the next reward can be claimed
                    countDownTimer.get()?.cancel()
                    countDownTimer.set(null)
                    val timer = object :
                        CountDownTimer(dailyRewardViewModel.getRemainingMillis(), 1000L) {
                        override fun onFinish() {
                            rewardTitle.value = context.getString(R.string.todays_rewards)
                            claimText.value = context.getString(R.string.claim_it_now)
                            rewardIcon.value = R.drawable.daily_reward_ic
                            isTimerRunning.value = false
                        }

                        override fun onTick(l: Long) {
                            claimText.value = dailyRewardViewModel.formatCountdown(l)
                        }
                    }
                    countDownTimer.set(timer)
                    timer.start()
                    // Title and icon switch to the tomorrow look at once, while claimText keeps
                    // its old value until the first onTick replaces it.
                    rewardTitle.value = context.getString(R.string.claim_tomorrow)
                    rewardIcon.value = R.drawable.reward_new_clock
                    isTimerRunning.value = true
                }
            }
        } else {
            // Read only for the log line below; the effect checks the ad again itself when it
            // runs.
            val isLoadedGarveVo = (InterstitialAds.getInstance().interstitialAd != null)
            AppLogger.debug(
                "TAG_INTERSTITIAL_AD",
                "is ad loaded: $isLoadedGarveVo currentStatus ${daysList.data?.currentStatus} isUserParent ${
                    DataManager.getInstance().isCurrentUserParrent()
                }"
            )
            // Keyed on the response object, so the check runs again each time a new response
            // arrives rather than on every recomposition.
            LaunchedEffect(daysList) {
                daysList.data?.currentStatus?.let { status ->
                    if (status.equals(
                            "0",
                            ignoreCase = true
                        ) && DataManager.getInstance().isCurrentUserParrent()
                    ) {
                        // A new load is requested only when the status is "0", the user is a
                        // parent and the cached ad is missing or reported expired, so a
                        // still-valid ad is not replaced.
                        if (!(InterstitialAds.getInstance().interstitialAd != null) || InterstitialAds.getInstance().isExpired()) {
                            AppLogger.debug(
                                "TAG_INTERSTITIAL_AD",
                                "Reward Screen loading ad Request..."
                            )
                            AppLogger.debug(
                                "TAG_INTERSTITIAL_AD",
                                "Reward Screen ad ID: $adUnitId"
                            )
                            InterstitialAds.getInstance()
                                .load(context, adUnitId, AdEventKeys.dailyRewardScreen())
                        }
                    }
                }
            }
        }
    }

    // Receives showLoadingDialog, the same state that decides above whether LoadingDialog is
    // drawn.
    ObserveDailyRewardApi(dailyRewardViewModel, showLoadingDialog, context)

    // Effect to show interstitial ad when required
    val rewardadShow = dailyRewardViewModel.pendingRewardAdShowFlow.collectAsStateWithLifecycle().value
    // Despite its name, this holds the collected config state and is passed as the last argument
    // to DailyRewardsTabContent.
    val scaffoldState = dailyRewardViewModel.garveVoConfigFlow.collectAsStateWithLifecycle()
    // Runs once per non-null pending request. The request is cleared before the ad is shown, so
    // the key changes to null and the relaunched effect returns at once. showInterstitialAd does
    // not suspend, and its result comes back through callbacks set on the ad object, so
    // relaunching this effect does not stop that callback.
    LaunchedEffect(rewardadShow) {
        val request = rewardadShow ?: return@LaunchedEffect
        dailyRewardViewModel.clearPendingRewardAdShow()
        showInterstitialAd(
            context, adUnitId,
            AdEventKeys.dailyRewardScreen()
        ) { adStatus: AdStatus ->
            AnalyticsLogger.logAdResult(
                "Daily Reward Screen",
                AdStatusKeys.adCategory(),
                AdStatusKeys.adSource(),
                adStatus
            )
            // Flags are checked in order, pill first, then claim dialog, and every other request
            // is logged as a cancel. Example: a request built with isFromCancelDialog = true logs
            // CANCEL_DIALOG.
            val claimAction = if (request.isFromClamPill) {
                ClaimAction.CLAIM_PILL
            } else if (request.isFromOnClamDialog) {
                ClaimAction.CLAIM_DIALOG
            } else {
                ClaimAction.CANCEL_DIALOG
            }
            AnalyticsLogger.logClaimAction(
                claimAction,
                if (adStatus.adShow == true) "YES" else "NO",
                adStatus.adAvailableFailureReason ?: "-",
                adStatus
            )
            // A fresh load follows every outcome, shown, failed or not loaded, so the next claim
            // has an ad ready.
            InterstitialAds.getInstance().load(context, adUnitId, AdEventKeys.dailyRewardScreen())
            // unlockRewardState and rewardResponse here are the values captured when the effect
            // started, so each copy builds on that snapshot. A request with none of the three
            // flags set is logged above but changes no state.
            if (request.isFromClamPill) {
                AppLogger.debug("TAG_DEBUG_Dialog_Status", "isFromClamPill")
                dailyRewardViewModel.setUnlockRewardState(
                    unlockRewardState.copy(isShowSuccessRewardPopup = true, adStatus = adStatus)
                )
            } else if (request.isFromOnClamDialog) {
                AppLogger.debug("TAG_DEBUG_Dialog_Status", "isFromOnClamDialog")
                dailyRewardViewModel.setUnlockRewardState(unlockRewardState.copy(adStatus = adStatus))
                // For the claim-dialog path the claim is made whether or not the ad showed; the ad
                // outcome is only stored in the state first.
                dailyRewardViewModel.claimDailyReward(
                    unlockRewardState.todayRewardItem,
                    rewardResponse?.data?.currentStatus ?: ""
                )
            } else if (request.isFromCancelDialog) {
                AppLogger.debug("TAG_DEBUG_Dialog_Status", "isFromCancelDialog")
                dailyRewardViewModel.setUnlockRewardState(unlockRewardState.copy(adStatus = adStatus))
            }
        }
    }
    // Local tab selection: it starts from rewardType, is overwritten by the LaunchedEffect
    // whenever the caller passes a new rewardType, and is changed by the toggle and the check-in
    // tab's back lambda in between.
    val dailyRewardTabSave = remember {
        mutableStateOf(rewardType)

    }
    LaunchedEffect(rewardType) {
        dailyRewardTabSave.value = rewardType
    }
    Box(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxWidth()) {
            CustomToolbar(
                modifier = Modifier.padding(start = scaledDp(16), end = scaledDp(20)),
                title = DailyRewardComposables.toolbarTitle(),
                onBack = { navigateVoiceNavBot() },
                contentDescription = "dailyReward_backButton"
            )
            // A null selection is drawn as the DailyRewards tab.
            DailyRewardTabToggle(
                dailyRewardTabSave.value ?: DailyRewardTab.DailyRewards,
                { tab -> dailyRewardTabSave.value = tab },
                Modifier.padding(horizontal = scaledDp(30))
            )
            AppSpacer(height = 8)

            when (dailyRewardTabSave.value) {
                DailyRewardTab.DailyRewards -> {
                    DailyRewardsTabContent(
                        isLoading,
                        rewardTitle.value,
                        claimText.value,
                        rewardIcon.value,
                        rewardResponse,
                        rewardList,
                        dailyRewardViewModel,
                        context,
                        scaffoldState.value
                    )
                    // This runs once each time the tab enters the composition, so it logs once
                    // per visit.
                    LaunchedEffect(Unit) {
                        AnalyticsLogger.logScreenView("Daily Rewards")
                    }
                }

                DailyRewardTab.DailyCheckIn -> {
                    // The lambda lets the check-in content switch the screen back to the daily
                    // rewards tab; claimUrl is handed on unchanged.
                    DranoTec(
                        { dailyRewardTabSave.value = DailyRewardTab.DailyRewards },
                        claimUrl
                    )
                    LaunchedEffect(Unit) {
                        AnalyticsLogger.logScreenView("Daily Check-In")
                    }
                }

                else -> throw NoWhenBranchMatchedException()
            }
        }

        // Always composed; whether anything shows depends on showTryAgainPopup in the collected
        // data, and the first button hides it by writing back a copy with that flag false.
        TryAgainPopupUi(
            tryAgainPopupData,
            firstAction = {
                dailyRewardViewModel.setTryAgainPopupData(tryAgainPopupData.copy(showTryAgainPopup = false))
            },
            isOutsideClickable = true,
            isDismissible = false
        )
        // Dismissing closes this popup and then calls navigatelogin; picking an item instead moves
        // to the confirmation popup for that day with the action source "Pop".
        UnlockRewardSuccessPopUp(response = rewardResponse, unlockRewardState = unlockRewardState, onDismiss = {
            dailyRewardViewModel.setUnlockRewardState(unlockRewardState.copy(isShowUnlockSuccessRewardPopup = false))
            navigatelogin()
        }, onItemClick = { item ->
            dailyRewardViewModel.setUnlockRewardState(unlockRewardState.copy(isShowUnlockSuccessRewardPopup = false,
                nextDayItem = item, isShowTomorrowRewardConformationPopup = true, actionSource = "Pop"))
        })
        // The first lambda claims and the second cancels. Claiming does nothing when the
        // DataManager login check is true or the today item has no day value.
        TodayRewardClaimPopup(rewardResponse, unlockRewardState, {
            if (!DataManager.getInstance().isNonJazzLogin()) {
                val nextDayItem = unlockRewardState.todayRewardItem
                if (AppUtils.isNotNullOrEmpty(nextDayItem?.day)) {
                    dailyRewardViewModel.setUnlockRewardState(unlockRewardState.copy(isShowSuccessRewardPopup = false))

                    //show popup confirmation and process the next day unlock api.
                    if (unlockRewardState.adStatus != null && unlockRewardState.adStatus?.adShow == false) {
                        // handle ad here
                        dailyRewardViewModel.setPendingRewardAdShow(
                            RewardAdShowRequest(isFromOnClamDialog = true)
                        )
                    } else {
                        AnalyticsLogger.logClaimAction(
                            ClaimAction.CLAIM_DIALOG,
                            AdOptimizationKeys.notRequired(),
                            AdOptimizationKeys.emptyReason(),
                            unlockRewardState.adStatus
                        )
                        dailyRewardViewModel.claimDailyReward(
                            unlockRewardState.todayRewardItem,
                            rewardResponse?.data?.currentStatus ?: ""
                        )
                    }
                }
            }
        }, {
            // Same ad rule as the claim path, but this popup is hidden in every case, after the ad
            // request is queued or the cancel is logged.
            if (unlockRewardState.adStatus != null && unlockRewardState.adStatus?.adShow == false
            ) {
                // handle ad here
                dailyRewardViewModel.setPendingRewardAdShow(
                    RewardAdShowRequest(isFromCancelDialog = true)
                )
            } else {
                AnalyticsLogger.logClaimAction(
                    ClaimAction.CANCEL_DIALOG,
                    AdOptimizationKeys.notRequired(),
                    AdOptimizationKeys.emptyReason(),
                    unlockRewardState.adStatus
                )
            }
            dailyRewardViewModel.setUnlockRewardState(unlockRewardState.copy(isShowSuccessRewardPopup = false))
        })
    }

    // The popups below are composed on every pass; which one shows is chosen inside each from the
    // flags in unlockRewardState.
    UnlockTomorrowPopup(
        viewModel = dailyRewardViewModel,
        unlockRewardState = unlockRewardState,
        onDismiss = {
            dailyRewardViewModel.setUnlockRewardState(unlockRewardState.copy(isShowTomorrowRewardPopup = false))
        },
        onItemSelect = { item ->
            dailyRewardViewModel.setUnlockRewardState(
                unlockRewardState.copy(
                    isShowTomorrowRewardPopup = false,
                    nextDayItem = item,
                    isShowTomorrowRewardConformationPopup = true,
                    actionSource = "Pop"
                )
            )
        }
    )
    // Choosing an item closes this popup and opens the confirmation popup for that day with the
    // action source "Reward Homepage".
    TodayRewardPopup(
        dailyRewardViewModel = dailyRewardViewModel,
        unlockRewardState = unlockRewardState,
        onDismiss = {
            dailyRewardViewModel.setUnlockRewardState(unlockRewardState.copy(isShowTodayReward = false))
        },
        onItemClick = { item ->
            dailyRewardViewModel.setUnlockRewardState(
                unlockRewardState.copy(
                    isShowTodayReward = false,
                    nextDayItem = item,
                    isShowTomorrowRewardConformationPopup = true,
                    actionSource = "Reward Homepage"
                )
            )
        }
    )
    // Confirming closes the popup before claiming, using the item and current status that the
    // popup supplies.
    UnlockRewardConformationPopup(
        unlockRewardState = unlockRewardState,
        onDismiss = {
            dailyRewardViewModel.setUnlockRewardState(unlockRewardState.copy(isShowTomorrowRewardConformationPopup = false))
        },
        onConfirm = { item, currentStatus ->
            dailyRewardViewModel.setUnlockRewardState(unlockRewardState.copy(isShowTomorrowRewardConformationPopup = false))
            dailyRewardViewModel.claimDailyReward(item, currentStatus)
        }
    )

    // The popup data is rebuilt on every composition from the current responseDescription. Each of
    // the three button actions clears showLowBalancePopup; only thirdAction also calls
    // onRechargeClick.
    if (unlockRewardState.showLowBalancePopup) { // reward ke balance is not sufficient to open
        val popupData = AtomicReference<TryAgainPopupData?>()
        val insufficientBalanceData = TryAgainPopupData(
            title = context.getString(R.string.insufficient_balance),
            description = unlockRewardState.responseDescription,
            firstButtonTitle = context.getString(R.string.recharge_capital),
            secondButtonTitle = context.getString(R.string.close)
                .uppercase(Locale.ROOT),
            showTryAgainPopup = true,
            showRechargeButton = true
        )
        popupData.set(insufficientBalanceData)
        TryAgainPopupUi(
            insufficientBalanceData,
            firstAction = {
                dailyRewardViewModel.setUnlockRewardState(unlockRewardState.copy(showLowBalancePopup = false))
                popupData.set(TryAgainPopupData())
            },
            fourthAction = {
                dailyRewardViewModel.setUnlockRewardState(unlockRewardState.copy(showLowBalancePopup = false))
                popupData.set(TryAgainPopupData())
            },
            thirdAction = {
                dailyRewardViewModel.setUnlockRewardState(unlockRewardState.copy(showLowBalancePopup = false))
                popupData.set(TryAgainPopupData())
                onRechargeClick()
            },
            onButtonClick = onNavigateToRoute
        )
    }

}

/**
 * Route entry point that passes every argument, in the same order, to DailyRewardScreen inside the
 * ScreenWrapper content lambda.
 */
@Composable
fun DailyRewardScreenRoute(
    dailyRewardViewModel: DailyRewardViewModel,
    rewardType: DailyRewardTab? = DailyRewardTab.DailyRewards,
    claimUrl : String? = null,
    navigateVoiceNavBot : () -> Unit = {},
    navigatelogin: () -> Unit = {},
    onRechargeClick: () -> Unit,
    onNavigateToRoute: (String) -> Unit){

    ScreenWrapper {
        DailyRewardScreen(
            dailyRewardViewModel,
            rewardType,
            claimUrl,
            navigateVoiceNavBot,
            navigatelogin,
            onRechargeClick,
            onNavigateToRoute
        )
    }

}

/**
 * Registers full-screen callbacks on the cached interstitial, then shows it, or reports at once if
 * none is loaded. updateTodayReward receives exactly one AdStatus on the dismiss, show-failure or
 * not-loaded path; the three differ in their first and third flags and in the request-id text. If
 * show throws, the exception is only logged and no AdStatus is sent.
 */
fun showInterstitialAd(
    context: Context,
    adUnitId: String?,
    screenType: String,
    updateTodayReward: (AdStatus) -> Unit
) {
    val tag = "TAG_INTERSTITIAL_AD"
    // elapsedRealtime is monotonic and counts deep sleep, so the logged gaps are not affected by
    // clock changes. Integer division truncates: 4500 ms logs as 4.
    val startTime = SystemClock.elapsedRealtime()


    val ad = InterstitialAds.getInstance().interstitialAd
    // The callback must be attached before show is called, or the dismiss and failure events would
    // not reach updateTodayReward.
    ad?.fullScreenContentCallback =
        object : FullScreenContentCallback() {
            override fun onAdClicked() { // Called when a click is recorded for an ad.
                val endTime = SystemClock.elapsedRealtime()
                val timeDifference = (endTime - startTime) / 1000
                AppLogger.debug("TAG_TIME_DIFFERENCE", "time differnce click: $timeDifference")
                AppLogger.debug(tag, "Ad was clicked.")
                // A null adUnitId is logged as "__" in this and every other ad event here.
                AppUtils.logAdEvent(
                    screenType,
                    AdEventKeys.interstitialAdType(),
                    AdEventKeys.adClicked(),
                    AdEventKeys.adPlacement(),
                    AdEventKeys.adProvider(),
                    adUnitId = adUnitId ?: "__",
                    adErrorCode = AdEventKeys.notApplicable(),
                    adErrorResponse = AdEventKeys.notApplicable(),
                    adFailureMessage = AdEventKeys.notApplicable()
                )
            }

            override fun onAdDismissedFullScreenContent() { // Called when the ad is dismissed.
                // When this method is called, the fullscreen ad has dismissed the screen.
                val endTime = SystemClock.elapsedRealtime()
                val timeDifference = (endTime - startTime) / 1000
                AppLogger.debug("TAG_TIME_DIFFERENCE", "time differnce dismiss: $timeDifference")
                AppLogger.debug(tag, "Ad dismissed fullscreen content.")
                AppUtils.logAdEvent(
                    screenType,
                    AdEventKeys.interstitialAdType(),
                    AdEventKeys.adDismissed(),
                    AdEventKeys.adPlacement(),
                    AdEventKeys.adProvider(),
                    adUnitId = adUnitId ?: "__",
                    adErrorCode = AdEventKeys.notApplicable(),
                    adErrorResponse = AdEventKeys.notApplicable(),
                    adFailureMessage = AdEventKeys.notApplicable()
                )
                // The dismiss path is the success report; the request id is read from
                // InterstitialAds when the event fires, not when the function was called.
                updateTodayReward(
                    AdStatus(
                        true,
                        InterstitialAds.getInstance().requestId,
                        true,
                        AdStatusKeys.adType,
                        adUnitId
                    )
                )
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) { // Called when ad fails to show.
                val endTime = SystemClock.elapsedRealtime()
                val timeDifference = (endTime - startTime) / 1000
                AppLogger.debug("TAG_TIME_DIFFERENCE", "time differnce failed: $timeDifference")
                AppLogger.debug(tag, "error: ${adError.message}")
                val messageNow = adError.message
                AppUtils.logAdEvent(
                    screenType,
                    AdEventKeys.interstitialAdType(),
                    AdEventKeys.adFailedToShow(),
                    AdEventKeys.adPlacement(),
                    AdEventKeys.adProvider(),
                    adUnitId = adUnitId ?: "__",
                    adErrorCode = AdEventKeys.adShowFailed(),
                    adErrorResponse = adError.code.toString(),
                    adFailureMessage = messageNow
                )
                // The failure reason is added to the request-id text, so the error message reaches
                // whoever handles the AdStatus.
                updateTodayReward(
                    AdStatus(
                        true,
                        InterstitialAds.getInstance().requestId
                                + " onAdFailedToShowFullScreenContent:${adError.message}",
                        false,
                        AdStatusKeys.adType,
                        adUnitId
                    )
                )
            }

            override fun onAdImpression() { // Called when an impression is recorded for an ad.
                AppLogger.debug(tag, "Ad recorded an impression.")
                AppUtils.logAdEvent(
                    screenType,
                    AdEventKeys.interstitialAdType(),
                    AdEventKeys.adImpression(),
                    AdEventKeys.adPlacement(),
                    AdEventKeys.adProvider(),
                    adUnitId = adUnitId ?: "__",
                    adErrorCode = AdEventKeys.notApplicable(),
                    adErrorResponse = AdEventKeys.notApplicable(),
                    adFailureMessage = AdEventKeys.notApplicable()
                )
            }

            override fun onAdShowedFullScreenContent() { // Called when ad is shown.
                AppLogger.debug(tag, "Ad showed fullscreen content.")
                AppUtils.logAdEvent(
                    screenType,
                    AdEventKeys.interstitialAdType(),
                    AdEventKeys.adShowed(),
                    AdEventKeys.adPlacement(),
                    AdEventKeys.adProvider(),
                    adUnitId = adUnitId ?: "__",
                    adErrorCode = AdEventKeys.adShownSuccessfully(),
                    adErrorResponse = AdEventKeys.notApplicable(),
                    adFailureMessage = AdEventKeys.notApplicable()
                )
            }
        }

    if (InterstitialAds.getInstance().interstitialAd != null) {
        AppLogger.debug(tag, "The interstitial ad is shown up")
        try { // show ad
            // The cast requires the given context to be an Activity; any exception from the cast
            // or from show is caught and logged.
            InterstitialAds.getInstance().interstitialAd?.show(context as Activity)

        } catch (e: Exception) {
            AppLogger.error("Exception", e.message.toString())
        }
    } else {
        AppLogger.debug(tag, "The interstitial ad is not loaded yet.")
        // No ad means no callbacks will fire, so the result is reported immediately and
        // synchronously.
        updateTodayReward(
            AdStatus(
                false,
                InterstitialAds.getInstance().requestId,
                false,
                AdStatusKeys.adType,
                adUnitId
            )
        )
    }
}

/**
 * Fixed-height box, 170 scaled dp, that centres the success animation.
 */
@Composable
fun LoadingAnimationMainView(config: GarveVoConfig?) {
    Box(modifier = Modifier.fillMaxWidth().height(scaledDp(170)), contentAlignment = Alignment.Center) {
        LottieSuccessAnimation()
    }
}

/**
 * Two-line white header, a title and a bold loading line, both starting at the leading edge.
 */
@Composable
fun LoadingHeaderView(modifier: Modifier = Modifier) {
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

        // Title text
        normalText(
            modifier = Modifier
                .semantics {
                    // Semantic descriptions let accessibility services and UI tests find each text
                    // by a fixed label rather than by its translated content.
                    contentDescription = "Reward Title"
                },
            text = stringResource(R.string.your_reward_is),
            fontColor = Color.White,
            textAlign = TextAlign.Start,
            textDirection = TextDirection.Content
        )

        // Reward description
        customBoldText(
            modifier = Modifier.semantics { contentDescription = "Reward description" },
            text = stringResource(R.string.loading),
            textFontSize = scaledSp(18),
            fontColor = Color.White,
            fontWeight = FontWeight.ExtraBold,
            textAlign = TextAlign.Start,
            textDirection = TextDirection.Content,
            maxLines = defaultMaxLine()
        )
    }
}
