/*
 * Shows the notification history screen, with either a list of notification cards or an
 * empty-state message. The route wraps the screen in the snack host and sends system back to the
 * same callback as the top bar. The screen keeps loading, response-arrived and list values in
 * remembered mutable states and hands those holders to observer objects. Three view-model flows
 * are collected through those observers inside LaunchedEffects, and one fetch is started when the
 * screen enters composition. A tap on a card goes up through onItemClick, which picks the
 * view-model call from the item's status and type. Offer-detail requests from the view model are
 * passed to the caller.
 */
package com.galbenia.jazzworld.presentation.ui.screens.notification

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.notifications.response.NotificationsHistoryListItem
import app.widgets.CustomBoldText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.customGradiantTopBar
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import app.widgets.showCustomSnack
import com.galbenia.jazzworld.presentation.dialog.progressDialog
import com.galbenia.jazzworld.presentation.utils.clickableOnce
import com.galbenia.jazzworld.presentation.utils.trackScreen
import com.galbenia.jazzworld.analytics.AnalyticsEvents3
import app.ui.theme.ThemeColors

import dimens.ScreenDimens

import fieldkeys.NamedFieldsKeys

import launchstate.LaunchNotificationState

import kotlinx.coroutines.flow.collectLatest

@Composable
fun NotificationContent(
    notificationList: List<NotificationsHistoryListItem>,
    isNotificationResponse: Boolean,
    onItemClick: (NotificationsHistoryListItem) -> Unit
) {
    // A non-empty list always wins. The empty state needs the response flag, so before the first
    // response arrives nothing is drawn here.
    if (notificationList.isNotEmpty()) {
        LazyColumn {
            // A null key leaves items keyed by position, so the content type and item content
            // objects both index into the same notificationList.
            items(
                count = notificationList.size,
                key = null,
                contentType = NotificationHistoryItemContentType(
                    { _: NotificationsHistoryListItem -> null },
                    notificationList
                ),
                itemContent = NotificationHistoryItemContent(
                    notificationList,
                    onItemClick
                )
            )
        }
    } else if (isNotificationResponse) {
        // Empty state, shown only once the history response has arrived
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Image(painter = painterResource(R.drawable.no_data), contentDescription = null)
                CustomSpacer(height = 5)
                customNormalText(
                    text = stringResource(R.string.there_are_no_new_notifications),
                    fontSize = ScreenDimens.scaledSp(8),
                    color = ThemeColors.emptyStateTextColor()
                )
            }
        }
    }
    // Runs after the if/else in every case, including when neither the list nor the empty state is
    // drawn.
    trackScreen(screenName = AnalyticsEvents3.ShopEventNames.notificationScreen())
}

@Composable
fun NotificationHistoryRoute(
    onBackClick: () -> Unit,
    onOfferDetailRequest: (LaunchNotificationState) -> Unit,
    viewModel: NotificationHistoryViewModel
) {
    showCustomSnack {
        NotificationHistoryScreen(
            onBackClick = onBackClick,
            onOfferDetailRequest = onOfferDetailRequest,
            viewModel = viewModel
        )
    }
    // Keying remember on onBackClick builds a new back lambda only when the callback changes, so
    // system back and the top bar arrow do the same thing.
    BackHandler(onBack = remember(onBackClick) { { onBackClick() } })
}

@Composable
fun NotificationHistoryScreen(
    onBackClick: () -> Unit,
    onOfferDetailRequest: (LaunchNotificationState) -> Unit,
    viewModel: NotificationHistoryViewModel
) {
    val context = LocalContext.current
    // The holders themselves, not only their delegated values, are kept so the observers below can
    // write into them.
    val isLoadingState = remember { mutableStateOf(false) }
    val isLoading by isLoadingState
    val isNotificationResponseState = remember { mutableStateOf(false) }
    val isNotificationResponse by isNotificationResponseState
    val notificationListState = remember { mutableStateOf<List<NotificationsHistoryListItem>>(emptyList()) }
    val notificationList by notificationListState
    // Remembered so the same flow instance is collected across recompositions instead of asking
    // the view model again each time.
    val offerDetailRequestFlow = remember { viewModel.getOfferDetailRequestFlow() }
    val offerDetailRequest = offerDetailRequestFlow.collectAsStateWithLifecycle()

    if (isLoading) {
        progressDialog()
    }

    // This check runs during composition, so the callback fires on every recomposition while the
    // pair's first value stays true.
    if (offerDetailRequest.value.first) {
        onOfferDetailRequest(offerDetailRequest.value.second)
    }

    // The branches are checked in order. An unread item, matched without regard to case (so "u"
    // counts), takes the first branch even if its type is "2" or "6". A read item of type "2"
    // opens the welcome reward page, and type "6" calls the read API without it. Any other read
    // item does nothing.
    val onItemClick: (NotificationsHistoryListItem) -> Unit = { currentNotification ->
        when {
            currentNotification.status.equals("U", true) -> {
                // Unread notifications are marked as read first
                currentNotification.status = "R"
                viewModel.onNotificationClicked(context, currentNotification, isReadApi = false, isOpenWelcomeRewardPage = false)
            }
            currentNotification.type.equals("2") -> {
                viewModel.onNotificationClicked(context, currentNotification, isReadApi = true, isOpenWelcomeRewardPage = true)
            }
            currentNotification.type.equals("6") -> {
                viewModel.onNotificationClicked(context, currentNotification, isReadApi = true, isOpenWelcomeRewardPage = false)
            }
        }
    }
    // Keyed on the flow instance, so collection restarts only if the view model returns a
    // different flow. collectLatest drops work on an older value when a newer one arrives.
    LaunchedEffect(viewModel.getNotificationHistoryFlow()) {
        viewModel.getNotificationHistoryFlow().collectLatest(
            NotificationHistoryListStateObserver(
                isLoadingState,
                notificationListState,
                isNotificationResponseState
            )
        )
    }
    // This observer and the detail observer below share the one loading holder with the list
    // observer, so any of the three can turn the progress dialog on or off.
    LaunchedEffect(viewModel.getReadNotificationFlow()) {
        viewModel.getReadNotificationFlow().collectLatest(
            NotificationHistoryReadStateObserver(isLoadingState)
        )
    }
    LaunchedEffect(viewModel.getNotificationDetailFlow()) {
        viewModel.getNotificationDetailFlow().collectLatest(
            NotificationHistoryDetailStateObserver(isLoadingState)
        )
    }

    // The Unit key means the fetch starts once each time the screen enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) { viewModel.fetchNotificationHistory() }

    val title = stringResource(R.string.notifications)
    val topBarTag = NamedFieldsKeys.getTopBarTag()
    customGradiantTopBar(
        header = title,
        backButtonClick = onBackClick,
        topBarStyle = NamedFieldsKeys.getTopBarStyle(),
        topBarTag = topBarTag
    ) {
        NotificationContent(
            notificationList = notificationList,
            isNotificationResponse = isNotificationResponse,
            onItemClick = onItemClick
        )
    }
}

@Composable
fun NotificationItemUi(
    item: NotificationsHistoryListItem,
    onItemClick: (NotificationsHistoryListItem) -> Unit
) {
    // Placed before the card, so every item, the first one included, gets this gap above it.
    CustomSpacer(height = 30)
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = ScreenDimens.scaledDp(20)),
        shape = RoundedCornerShape(ScreenDimens.scaledDp(20)),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickableOnce(NotificationHistoryItemClickHandler(onItemClick, item))
                .padding(horizontal = ScreenDimens.scaledDp(20), vertical = ScreenDimens.scaledDp(12))
        ) {
            CustomBoldText(
                text = item.title ?: "",
                color = getNotificationTitleColor(item.type ?: "")
            )
            customNormalText(
                text = item.description ?: "",
                textAlign = TextAlign.Start
            )
        }
    }
}

// Title color depends on the notification type
internal fun getNotificationTitleColor(type: String?): Color {
    // Matching is on exact strings. For example, "13" gives the accent color, while "7", "" or
    // null give the default. Type "2" maps to the same default color as unknown types.
    return when (type) {
        "1" -> ThemeColors.accentTextColor()
        "2" -> ThemeColors.defaultTextColor()
        "3" -> ThemeColors.accentTextColor()
        "4" -> ThemeColors.highlightTextColor()
        "5" -> ThemeColors.highlightTextColor()
        "6" -> ThemeColors.accentTextColor()
        "13" -> ThemeColors.accentTextColor()
        else -> ThemeColors.defaultTextColor()
    }
}
