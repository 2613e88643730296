/*
 * Drives the dashboard's rating popups from three view-model state flows: a boolean that shows the
 * experience popup, the share-feedback popup data and the general popup data. Picking "Bad" writes
 * share-feedback data with show = true, and any other choice writes general popup data asking for
 * a store rating. Each button handler hides its popup by writing back a copy of the current data
 * with show = false, then records the chosen option. The other two popups are composed on every
 * pass with their data passed in, while the experience popup is composed only while the boolean is
 * true.
 */
package app.dashboard2

import analytics.FeedbackEvents
import analytics.OptionChoiceEvents
import app.analytics.RatingGivenPopUpEvents
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbenia.jazzworld.AppResources
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import experience.ExperienceFeedbackPopup
import feedback.ShareFeedBackPopup
import feedback.ShareFeedbackPopupData
import game2.GeneralPopupData
import game2.GeneralPopup
import dialogs.DialogHelper
import app.util.RootValues
import java.util.Locale

@Composable
fun FeedbackPopupsStates(
    dashboardViewModel: DashboardViewModel,
    onShareFeedBack: () -> Unit
) {
    // remember keeps one flow instance across recompositions, so collectAsStateWithLifecycle does
    // not restart collection on each pass; collection stops while the lifecycle is below STARTED.
    val generalPopup by remember { dashboardViewModel.getOfferState() }
        .collectAsStateWithLifecycle()
    val shareFeedbackPopupData by remember { dashboardViewModel.getLoginFlow() }
        .collectAsStateWithLifecycle()
    val ratingPopUpVisible by remember { dashboardViewModel.getBalanceState() }
        .collectAsStateWithLifecycle()
    val context = LocalContext.current

    if (ratingPopUpVisible) {
        // Dismissing hides loading, tracks the rating event and clears both RootValues flags on
        // the shared singleton.
        ExperienceFeedbackPopup(
            onDismiss = {
                dashboardViewModel.setLoadingVisible(false)
                dashboardViewModel.trackRatingEvent()
                RootValues.getInstance().jazzAdvEligibility = false
                RootValues.getInstance().symeBexPrompted = false
            },
            onClick = { experience: String ->
                if (experience == "Bad") {
                    // Only the exact, case-sensitive string "Bad" takes this branch; any other
                    // value, including "bad", is handled as a good experience and leads to the
                    // general popup.
                    dashboardViewModel.setShareFeedbackData(
                        ShareFeedbackPopupData(
                            title = context.getString(AppResources.string.sorry_to_hear_that),
                            subTitle = context.getString(AppResources.string.would_you_like_to_tell_us_what),
                            positiveBtnText = context.getString(AppResources.string.share_feedback),
                            negativeBtnText = context.getString(AppResources.string.cancel),
                            show = true
                        )
                    )
                    dashboardViewModel.saveRating(RatingGivenPopUpEvents.badExperience())
                } else {
                    // Button labels are upper-cased with Locale.ROOT so the result does not depend
                    // on the device locale, for example the Turkish dotted i.
                    dashboardViewModel.setPopupData(
                        GeneralPopupData(
                            title = context.getString(AppResources.string.glad_you_like_it),
                            subTitle = context.getString(AppResources.string.rate_us_now),
                            positiveBtnText = context.getString(AppResources.string.rate_now).uppercase(
                                Locale.ROOT
                            ),
                            negativeBtnText = context.getString(AppResources.string.remind_later)
                                .uppercase(
                                    Locale.ROOT
                                ),
                            show = true
                        )
                    )
                    dashboardViewModel.saveRating(RatingGivenPopUpEvents.goodExperience())
                }
            }
        )
    }

    // Both handlers copy the data read in this composition with show = false; the share handler
    // hides the popup before calling onShareFeedBack and recording the event.
    ShareFeedBackPopup(
        data = shareFeedbackPopupData,
        onCancelClick = {
            dashboardViewModel.setShareFeedbackData(shareFeedbackPopupData.copy(show = false))
            dashboardViewModel.storeOptionChosen(FeedbackEvents.cancel())
        },
        onShareClick = {
            dashboardViewModel.setShareFeedbackData(shareFeedbackPopupData.copy(show = false))
            onShareFeedBack()
            dashboardViewModel.storeOptionChosen(FeedbackEvents.shareFeedback())
        }
    )

    // Both buttons hide the popup the same way; remindLater or rateNow is recorded after hiding
    // and, for rating, after any store launch.
    GeneralPopup(
        popupData = generalPopup,
        onNegativeButtonClick = {
            dashboardViewModel.setPopupData(
                generalPopup.copy(
                    show = false
                )
            )
            dashboardViewModel.saveOptionChoice(OptionChoiceEvents.remindLater())
        },
        onPositiveButtonClick = {
            dashboardViewModel.setPopupData(
                generalPopup.copy(
                    show = false
                )
            )
            // Opens this app's store listing so the user can rate it
            val updateAppIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=${context.packageName}")
            )
            if (updateAppIntent.resolveActivity(context.packageManager) != null) {
                // resolveActivity returns null when no installed app handles the market: link;
                // then nothing is started and onPlayStoreOpened is skipped, yet rateNow is still
                // recorded.
                context.startActivity(updateAppIntent)
                DialogHelper.onPlayStoreOpened(context)
            }
            dashboardViewModel.saveOptionChoice(OptionChoiceEvents.rateNow())
        }
    )
}
