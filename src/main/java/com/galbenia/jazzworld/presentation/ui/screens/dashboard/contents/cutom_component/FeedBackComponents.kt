/*
 * Hosts the dashboard's feedback dialogs: an experience prompt, a share-feedback popup and a
 * rate-us popup, each driven by state collected from DashboardViewModel. The answer to the
 * experience prompt decides which follow-up popup data is written back to the view model. That
 * write returns through the collected flows and drives the matching follow-up dialog. Each dismiss
 * or confirm hides its popup by writing a copy with isVisible set to false, and logs an analytics
 * event for the choice made.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.cutom_component

import android.content.Intent
import android.net.Uri

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.dialog.popups.experience.ExperienceFeedBackPopup
import com.galbenia.jazzworld.presentation.dialog.popups.feedback.PopUpData
import com.galbenia.jazzworld.presentation.dialog.popups.feedback.shareFeedbackPopup
import com.galbenia.jazzworld.presentation.dialog.popups.general.GameResult
import com.galbenia.jazzworld.presentation.dialog.popups.general.GeneralPopup
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import com.galbenia.jazzworld.shared.analytics.RateUsAnalytics
import com.galbenia.jazzworld.shared.analytics.ExperienceFeedbackAnalytics
import com.galbenia.jazzworld.shared.analytics.ShareFeedbackAnalytics
import session.UserSessionHelper

@Composable
fun FeedbackPopupsStates(
    dashboardViewModel: DashboardViewModel,
    onShareFeedBack: () -> Unit
) {
    // remember keeps the same flow object across recompositions, and collectAsStateWithLifecycle
    // collects it only while the lifecycle is at least STARTED.
    val rateUsPlayStorePopupData by remember { dashboardViewModel.getRateUsPlayStorePopupData() }.collectAsStateWithLifecycle()
    val showShareFeedBackPopupData by remember { dashboardViewModel.getShareFeedBackPopupData() }.collectAsStateWithLifecycle()
    val showExperiencePopup by remember { dashboardViewModel.getShowExperienceFeedbackPopup() }.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // The experience popup is composed only while this flag is true, and its dismiss callback
    // clears the flag before notifying the view model.
    if (showExperiencePopup) {
        ExperienceFeedBackPopup(
            onDismissPopUp = {
                dashboardViewModel.setShowExperienceFeedbackPopup(false)
                dashboardViewModel.onExperienceFeedbackPopupDismissed()
            },
            onSubmit = { expression ->
                if (expression == "Bad") {
                    // Only an expression exactly equal to "Bad" reaches this branch. Any other
                    // value, such as "good" or "BAD", falls to the rate-us branch below.
                    val shareFeedBackPopup = PopUpData(
                        title = context.getString(R.string.sorry_to_hear_that),
                        subTitle = context.getString(R.string.would_you_like_to_tell_us_what),
                        confirmBt = context.getString(R.string.share_feedback),
                        cancelBt = context.getString(R.string.cancel),
                        isVisible = true
                    )
                    dashboardViewModel.setShareFeedBackPopupData(shareFeedBackPopup)
                    dashboardViewModel.logExperienceFeedbackEvent(ExperienceFeedbackAnalytics.getBadExperience())

                } else {
                    // The button labels are uppercased here, while the share-feedback popup uses
                    // its strings as given.
                    val gameResultGoodExperience = GameResult(
                        title = context.getString(R.string.glad_you_like_it),
                        subTitle = context.getString(R.string.rate_us_now),
                        confirmBt = context.getString(R.string.rate_now).uppercase(),
                        cancelBt = context.getString(R.string.remind_later).uppercase(),
                        isVisible = true
                    )
                    dashboardViewModel.setRateUsPlayStorePopupData(gameResultGoodExperience)
                    dashboardViewModel.logExperienceFeedbackEvent(ExperienceFeedbackAnalytics.getGoodExperience())
                }
            }
        )
    }

    // Both callbacks build their hidden state from the currently collected value, so only
    // isVisible changes and the texts are kept. On share, the popup is hidden before
    // onShareFeedBack runs, and the event is logged last.
    shareFeedbackPopup(
        popUpData = showShareFeedBackPopupData,
        onDismissRequest = {
            dashboardViewModel.setShareFeedBackPopupData(showShareFeedBackPopupData.copy(isVisible = false))
            dashboardViewModel.logShareFeedbackEvent(ShareFeedbackAnalytics.getCancel())
        },
        onShareRequest = {
            dashboardViewModel.setShareFeedBackPopupData(showShareFeedBackPopupData.copy(isVisible = false))
            onShareFeedBack()
            dashboardViewModel.logShareFeedbackEvent(ShareFeedbackAnalytics.getShareFeedback())
        }
    )

    // The rate-us data is set only by the good-experience branch above. Dismissing it is logged as
    // remind-later.
    GeneralPopup(
        popupData = rateUsPlayStorePopupData,
        onDismissRequest = {
            dashboardViewModel.setRateUsPlayStorePopupData(rateUsPlayStorePopupData.copy(isVisible = false))
            dashboardViewModel.logRateUsEvent(RateUsAnalytics.getRemindLater())
        },
        onConfirmRequest = {
            dashboardViewModel.setRateUsPlayStorePopupData(rateUsPlayStorePopupData.copy(isVisible = false))
            // Opens this app's page in the Play Store, if a store app can handle it
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=${context.packageName}")
            )
            if (intent.resolveActivity(context.packageManager) != null) {
                // Because of the resolveActivity check, startActivity runs only when some app can
                // handle the market link. This avoids an ActivityNotFoundException on devices
                // without a store app.
                context.startActivity(intent)
                // The rated flag is stored only when the store was actually opened, but the
                // rate-now event below is logged in both cases.
                UserSessionHelper.setRateJazzWorld(context)
            }
            dashboardViewModel.logRateUsEvent(RateUsAnalytics.getRateNow())
        }
    )
}
