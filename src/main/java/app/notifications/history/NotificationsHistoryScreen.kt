/*
 * Shows the user's notification history as a list of cards and turns taps on them into view-model
 * calls. The route wraps the screen in the custom snackbar host and sends the system back gesture
 * to the same callback as the top bar. The screen keeps three pieces of local state (the loading
 * flag, the list and the empty flag) and hands them to collector objects attached to the view
 * model's history, status-change and detail flows. The list and the empty flag go down to
 * NotificationContent, which draws either cards or a placeholder. When the view model's offer
 * state turns true, the screen navigates once to the offer details.
 */
package app.notifications.history

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.analytics.AppConfig
import app.resources.NotificationIds
import app.startup.progressDialog
import app.ui.common.customClickable
import app.ui.common.logScreenViewEvent
import dimens.DimensionResources
import app.ui.theme.ColorPalette
import app.widgets.CustomGradiantTopBar
import app.widgets.CustomSpacer
import app.widgets.showCustomSnack
import app.widgets.customBoldText
import app.widgets.normalText
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.notifications.response.NotificationsHistoryListItem
import com.galbenia.jazzworld.data.model.SearchData
import kotlinx.coroutines.flow.collectLatest

@Composable
fun NotificationHistoryRoute(
    onBackClick: () -> Unit,
    onOfferDetailRequest: (SearchData) -> Unit,
    viewModel: NotificationHistoryViewModel
) {
    showCustomSnack {
        NotificationHistoryScreen(onBackClick, onOfferDetailRequest, viewModel)
    }
    // Intercepts the system back press so it takes the same path as the top bar's back button
    // instead of the default back dispatch.
    BackHandler {
        onBackClick()
    }
}

@Composable
fun NotificationHistoryScreen(
    onBackClick: () -> Unit,
    onOfferDetailRequest: (SearchData) -> Unit,
    viewModel: NotificationHistoryViewModel
) {
    val context = LocalContext.current
    // Given to all three flow collectors, so any of them can show or hide the progress dialog
    // drawn below.
    val loading = remember { mutableStateOf(false) }
    val emptyState = remember { mutableStateOf(false) }
    val notificationList = remember { mutableStateOf(emptyList<NotificationsHistoryListItem>()) }

    // Wrapping the flow in remember keeps the same flow instance across recompositions, so
    // collection is not restarted each time.
    val offerState = remember { viewModel.offerState }.collectAsStateWithLifecycle()

    if (loading.value) {
        progressDialog()
    }

    val pair = offerState.value
    // Whenever offerState holds true, the offer id in its second value is handed to the navigation
    // callback once; the flag is reset first, so a recomposition or a return to this screen does
    // not hand it on again.
    LaunchedEffect(pair) {
        if (pair.first) {
            viewModel.offerState.value = Pair(false, SearchData())
            onOfferDetailRequest(pair.second)
        }
    }

    // An unread notification is only marked as read; read ones of type 2 or 6 are opened
    val onItemClick = { item: NotificationsHistoryListItem ->
        if (item.status.equals("U", ignoreCase = true)) {
            // Mutates the list item in place rather than replacing list state, so no recomposition
            // is triggered. A second tap on the same item then falls through to the type checks.
            // For example, an unread type "2" item is first only marked read; tapping it again
            // opens it with isHtmlOffer and isIdParsing both true.
            item.status = "R"
            viewModel.onNotificationClicked(context, item, isHtmlOffer = false, isIdParsing = false)
        } else if (item.type.equals("2")) {
            viewModel.onNotificationClicked(context, item, isHtmlOffer = true, isIdParsing = true)
        } else if (item.type.equals("6")) {
            viewModel.onNotificationClicked(context, item, isHtmlOffer = true, isIdParsing = false)
        }
    }

    // Keyed on the flow itself, so collection restarts only if the view model exposes a different
    // flow. collectLatest abandons handling of a value when a newer one arrives.
    LaunchedEffect(viewModel.historyStateFlow) {
        viewModel.historyStateFlow.collectLatest(
            HistoryStateCollector(loading, notificationList, emptyState)
        )
    }

    LaunchedEffect(viewModel.changeStatusFlow) {
        viewModel.changeStatusFlow.collectLatest(ResultToastCollector(loading))
    }

    LaunchedEffect(viewModel.detailFlow) {
        viewModel.detailFlow.collectLatest(ResultLoaderCollector(loading))
    }

    // The Unit key runs this once each time the screen enters composition, so returning to the
    // screen loads the history again.
    LaunchedEffect(Unit) {
        viewModel.loadNotificationsHistory()
    }

    val title = stringResource(R.string.notifications)
    CustomGradiantTopBar(
        title = title,
        onBackClick = onBackClick,
        backButtonId = NotificationIds.getBackButton(),
        titleId = NotificationIds.getTitle()
    ) {
        NotificationContent(notificationList.value, emptyState.value, onItemClick)
    }
}

@Composable
fun NotificationContent(
    notificationList: List<NotificationsHistoryListItem>,
    emptyState: Boolean,
    onItemClick: (NotificationsHistoryListItem) -> Unit
) {
    // A non-empty list always wins over the flag. An empty list with the flag false draws nothing,
    // as happens before the first load finishes.
    if (notificationList.isNotEmpty()) {

        LazyColumn {

            items(notificationList) { item ->
                NotificationItem(item, onItemClick)
            }


        }
    } else if (emptyState) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(painterResource(R.drawable.no_data), contentDescription = null)
                CustomSpacer(height = 5)
                normalText(
                    text = stringResource(R.string.there_are_no_new_notifications),
                    fontSize = DimensionResources.scaledSp(8),
                    fontColor = ColorPalette.secondaryTextColor()
                )
            }
        }
    }
    // Sits outside both branches, so it is reached whichever branch is shown, including when
    // nothing is drawn.
    logScreenViewEvent(AppConfig.StepIcons.notificationHistoryScreen())
}

@Composable
fun NotificationItem(
    item: NotificationsHistoryListItem,
    onItemClick: (NotificationsHistoryListItem) -> Unit
) {
    // Emitted inside each lazy item, so every card, the first included, gets a 30-unit gap above
    // it.
    CustomSpacer(height = 30)
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = DimensionResources.scaledDp(20)
            ),
        shape = RoundedCornerShape(
            DimensionResources.scaledDp(20)
        ),
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        )
    ) {
        // The click handler is placed before the padding, so the padded area of the column also
        // responds to taps.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .customClickable {
                    onItemClick.invoke(item)
                }
                .padding(
                    horizontal = DimensionResources.scaledDp(20),
                    vertical = DimensionResources.scaledDp(12)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null title or type becomes an empty string. An empty type falls to the default
            // colour branch. Content text direction is resolved from the text itself, so
            // right-to-left titles align correctly.
            customBoldText(
                text = item.title ?: "",
                fontColor = getTypeColor(item.type ?: ""),
                textAlign = TextAlign.Start,
                textDirection = TextDirection.Content
            )
            normalText(
                text = item.description ?: "",
                textAlign = TextAlign.Start,
                textDirection = TextDirection.Content
            )
        }
    }
}

// Title colour by notification type
private fun getTypeColor(type: String) = when (type) {
    "1", "3", "6", "13" -> ColorPalette.accentColor()
    "2" -> ColorPalette.primaryTextColor()
    "4", "5" -> ColorPalette.highlightColor()
    else -> ColorPalette.primaryTextColor()
}
