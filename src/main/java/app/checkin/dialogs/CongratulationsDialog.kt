/*
 * Shows a milestone-streak celebration in a full-screen dialog and lets the user share a picture
 * of it. CongratulationsDialogMileStoneDays builds the dialog and hosts the card inside a
 * ComposeView kept in a remembered Ref. It passes share and done callbacks down through
 * CongratulationsDialogCaptureUi to DranoTecContent. When share is pressed, the message travels
 * back up and the stored view is handed to ShareHelper.shareView, so the card itself is what gets
 * shared.
 */
package app.checkin.dialogs

import app.share.ShareHelper
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.galbenia.jazzworld.R
import dimens.scaledDp
import dimens.scaledSp
import app.presentation.components.LottieSuccessAnimation
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.roundedGradiantButtonCustom
import dranotec.components.DranoTecDialogCard

/**
 * Congratulations dialog for a daily check-in milestone streak.
 */
 
@Composable
private fun CongratulationsDialogCaptureUi(
    days: Int,
    badge: String?,
    message: String,
    onShare: (String) -> Unit,
    onDone: () -> Unit
) {
    // DranoTecContent is a ColumnScope extension, so it can only be called inside the column scope
    // that this card's content lambda supplies.
    DranoTecDialogCard {
        DranoTecContent(
            days = days,
            badge = badge,
            onShare = onShare,
            message = message,
            onDone = onDone
        )
    }
}

/**
 * Lays out the card from top to bottom: headline, badge line, trophy over an animation, then the
 * share and done buttons.
 */
@Composable
    private fun ColumnScope.DranoTecContent(
        days: Int,
        badge: String?,
        onShare: (String) -> Unit,
        message: String,
        onDone: () -> Unit
    ) {
        // The resource string is formatted with days, so days = 7 puts 7 into the streak headline.
        customBoldText(
            text = stringResource(R.string.daily_check_in_congratulations_streak, days),
            color = Color.White,
            fontSize = 21.scaledSp,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
            fontFamily = FontFamily(Font(R.font.poppins_bold))
        )

        CustomSpacer(height = 12)

        // A null or empty badge falls back to the default badge string. A badge made only of
        // spaces is not empty, so it is shown as given.
        normalText(
            text = when {
                !badge.isNullOrEmpty() -> badge
                else -> stringResource(R.string.daily_check_in_super_star_badge)
            },
            color = Color.White,
            fontSize = 10.scaledSp,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth()
        )

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(180.scaledDp),
            contentAlignment = Alignment.Center
        ) {
            // The animation is drawn first, so the trophy image that follows sits on top of it,
            // and both are centred in the box.
            LottieSuccessAnimation()
            Image(
                painter = painterResource(R.drawable.img_trophy_check_in),
                contentDescription = null,
                modifier = Modifier.size(140.scaledDp),
                contentScale = ContentScale.Fit
            )
        }

        CustomSpacer(height = 10)

        // Share button
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            // The click sends the message this composable received, so whatever the host
            // normalized is what gets shared.
            roundedGradiantButtonCustom(
                text = stringResource(R.string.share_with_friends).uppercase(),
                onClick = { onShare(message) },
                modifier = Modifier.fillMaxWidth(0.7f),
                analyticsTag = "daily-check-in-share-with-friends"
            )
        }

        CustomSpacer(height = 12)

        // Done button
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            // Outlined style: the gradient is off and the background is transparent. Both buttons
            // take 70% of the width, so they line up.
            roundedGradiantButtonCustom(
                text = stringResource(R.string.done_capital),
                onClick = onDone,
                isGradient = false,
                backgroundColor = Color.Transparent,
                gradientColor = listOf(Color.White, Color.White),
                textFontWeight = FontWeight.Bold,
                textFontSize = 12.scaledSp,
                modifier = Modifier
                    .fillMaxWidth(0.7f)
                    .size(35.scaledDp),
                analyticsTag = "daily-check-in-payment-congratulations-done"
            )
        }

        // Bottom breathing room
        CustomSpacer(height = 25)
    }


/**
 * message is optional. onDoneClick fires from the done button, while onDismiss fires on the
 * dialog's own dismiss request.
 */
@Composable
fun CongratulationsDialogMileStoneDays(
    days: Int,
    badge: String?,
    message: String? = null,
    onDoneClick: () -> Unit,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    // The helper and the Ref are remembered so they survive recomposition. A fresh Ref would lose
    // the view that the factory set, because the factory runs only once.
    val shareHelper = remember { ShareHelper() }
    val captureTargetRef = remember { Ref<View>() }
    val shareTitle = stringResource(R.string.share_with_friends)
    // A null or blank message becomes an empty string through orEmpty, so the card and the share
    // call never receive null.
    val messageText = message?.takeIf { it.isNotBlank() }.orEmpty()

    // usePlatformDefaultWidth = false lets the window span the screen, so the dimmed backdrop
    // covers everything.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.8f)),
            contentAlignment = Alignment.Center
        ) {
            // The card is hosted in a ComposeView so it can be captured as a view when sharing.
            AndroidView(
                factory = { ctx ->
                    ComposeView(ctx).apply {
                        // The view matches the parent's width but wraps its height, so the
                        // captured view is only as tall as the card.
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    }.also { captureTargetRef.value = it }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.scaledDp),
                update = { composeView ->
                    composeView.setContent {
                        // update runs after the factory and again on recomposition, so setContent
                        // refreshes the card with the current values. If the Ref is still null
                        // when share is pressed, the let skips the call and nothing is shared.
                        CongratulationsDialogCaptureUi(
                            days = days,
                            badge = badge,
                            message = messageText,
                            onShare = { msg ->
                                captureTargetRef.value?.let { target ->
                                    shareHelper.shareView(context, target, shareTitle, message = msg)
                                }
                            },
                            onDone = onDoneClick
                        )
                    }
                }
            )
        }
    }
}
