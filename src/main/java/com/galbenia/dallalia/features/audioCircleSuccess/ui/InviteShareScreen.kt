/*
 * Shows the invite screen for one audio circle: a share link with a copy button and a QR code of
 * that link that can be shared as an image. The link starts as the value built by
 * ShareManager.getShareUrl and is replaced when resolveShareUrl's callback delivers a resolved
 * URL. Because the QR bitmap is remembered under the link as its key, each new link value
 * re-encodes the bitmap during composition. Tapping copy writes the current link to the clipboard
 * and sets isCopied, which a keyed effect clears again after two seconds. InviteShareTopBar and
 * ShareLinkRow are stateless and only draw what they are given and report taps to the main screen.
 */
package com.galbenia.dallalia.features.audioCircleSuccess.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.common.constants.ShareContentType
import com.galbenia.dallalia.core.share.ShareManager
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.bold
import com.galbenia.dallalia.core.ui.theme.semiBold
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import kotlinx.coroutines.delay

@Composable
fun InviteShareScreen(
    audioCircleId: Int,
    circleName: String,
    onBackClick: () -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    // The context is kept for the clipboard lookup and the QR share call, both of which run later
    // inside click handlers.
    val context = LocalContext.current

    // Start with the locally built share URL, then replace it once the resolved one arrives
    var shareUrl by remember(audioCircleId) {
        // Keyed on audioCircleId, so a different circle id throws away the old link and starts
        // again from the locally built one.
        mutableStateOf(ShareManager.getShareUrl(ShareContentType.AUDIO_CIRCLE, "$audioCircleId"))
    }
    // Restarts whenever audioCircleId changes. The callback writes straight into shareUrl, which
    // recomposes the link text and, through the remember key below, rebuilds the QR bitmap.
    LaunchedEffect(audioCircleId) {
        ShareManager.resolveShareUrl(ShareContentType.AUDIO_CIRCLE, "$audioCircleId") { resolvedUrl ->
            shareUrl = resolvedUrl
        }
    }

    // This flag is not keyed on the circle id, so it stays as it is if the id changes while the
    // screen is shown.
    var isCopied by remember { mutableStateOf(false) }

    // The effect restarts only when isCopied changes value. A second tap within the two seconds
    // leaves it true, so the running delay is not extended. When it resets to false, the effect
    // restarts and does nothing.
    LaunchedEffect(isCopied) {
        if (isCopied) {
            delay(2000)
            isCopied = false
        }
    }

    // This runs on the composition thread each time shareUrl changes, so a resolved link causes a
    // second 800 by 800 encode. The theme colors are turned into ARGB ints because the bitmap
    // takes raw pixel values. A null result hides the QR box further down.
    val qrBitmap = remember(shareUrl) {
        generateQrBitmap(
            content = shareUrl,
            size = 800,
            foregroundColor = Color.buttonGradient1.toArgb(),
            backgroundColor = Color.bgPurple.toArgb()
        )
    }

    // The top bar sits outside the scrolling column, so it stays in place while the content below
    // scrolls.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.bgPurple)
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Top Bar
        InviteShareTopBar(onBackClick, onDismiss)

        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(32.dp))

            // Main Heading
            Text(
                text = stringResource(AppResources.string.invite_people_to_circle),
                style = dallaLiaTypography.headlineLarge.copy(
                    color = Color.colorGreen,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.W700,
                    fontFamily = bold
                ),
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(32.dp))

            // Share Link Label
            Text(
                text = stringResource(AppResources.string.share_link),
                modifier = Modifier.fillMaxWidth(),
                style = dallaLiaTypography.labelSmall
            )

            // The row below copies whatever shareUrl holds at tap time. A tap before the resolved
            // link arrives therefore copies the locally built link.
            Spacer(modifier = Modifier.height(8.dp))

            // Share URL Row
            ShareLinkRow(
                shareUrl = shareUrl,
                isCopied = isCopied,
                onCopy = {
                    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("Share Link", shareUrl)
                    clipboard.setPrimaryClip(clip)
                    isCopied = true
                }
            )

            Spacer(modifier = Modifier.height(32.dp))

            // Scan QR Code Label with Share Icon
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(AppResources.string.scan_qr_code),
                    style = dallaLiaTypography.bodyMedium.copy(
                        color = Color.textColor,
                        fontSize = 16.sp,
                        fontFamily = semiBold
                    )
                )

                // The share icon is drawn whether or not qrBitmap was produced, and it passes the
                // current bitmap value through as it is.
                Icon(
                    painter = painterResource(AppResources.drawable.sp_ic_share),
                    contentDescription = stringResource(AppResources.string.share_audio_room),
                    modifier = Modifier
                        .size(20.dp)
                        .clickable {
                            // Share QR code as image
                            ShareManager.shareAudioCircleWithQr(context, audioCircleId, qrBitmap)
                        },
                    tint = Color.textColor
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            // QR Code Image Container
            if (qrBitmap != null) {
                // This part appears only when encoding succeeded. Its 5 dp clip and border use the
                // same rounded shape, so the border follows the clipped corners.
                Box(
                    modifier = Modifier
                        .padding(8.dp)
                        .clip(RoundedCornerShape(5.dp))
                        .border(
                            width = 3.dp,
                            color = Color.buttonGradient1.copy(alpha = 0.5f),
                            shape = RoundedCornerShape(5.dp)
                        )
                        .background(Color.bgPurple),
                    contentAlignment = Alignment.Center
                ) {
                    // The 800 px bitmap is scaled to fit a 280 dp box. The source stays sharp on
                    // most screen densities because 280 dp is at most 800 px up to a density of
                    // about 2.86.
                    Image(
                        bitmap = qrBitmap.asImageBitmap(),
                        contentDescription = "QR Code for $circleName",
                        modifier = Modifier.size(280.dp)
                    )
                }
            }

        }
    }
}

/**
 * Draws a fixed-height bar with a back arrow, the logo and a close icon. It holds no state and
 * only forwards taps to the two callbacks the caller gives it.
 */
@Composable
private fun InviteShareTopBar(
    onBackClick: () -> Unit,
    onClose: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Icon(
            painter = painterResource(AppResources.drawable.sp_ic_arrow_back),
            contentDescription = stringResource(AppResources.string.back),
            modifier = Modifier
                .size(16.dp)
                .clickable(onClick = onBackClick),
            tint = Color.textColor
        )

        Spacer(modifier = Modifier.width(8.dp))

        Image(
            painter = painterResource(AppResources.drawable.logo_header),
            contentDescription = null,
            modifier = Modifier
                .width(100.dp)
                .height(16.dp)
        )

        // Fills the rest of the row so the close control sits at the end.
        Spacer(modifier = Modifier.weight(1f))

        Icon(
            painter = painterResource(AppResources.drawable.ic_close),
            contentDescription = stringResource(AppResources.string.close),
            modifier = Modifier
                .size(24.dp)
                .clickable(onClick = onClose),
            tint = Color.textColor
        )

    }
}

/**
 * Draws the link field and the copy button from values the caller owns. Clipboard work and the
 * copied flag live in the caller's onCopy lambda.
 */
@Composable
private fun ShareLinkRow(
    shareUrl: String,
    isCopied: Boolean,
    onCopy: () -> Unit
) {
    // The link field is the only weighted child. The button is measured first at its natural
    // width, and the field then takes all the width left over, so the 0.7 value has no effect on
    // its own.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // URL Text Field
        Row(
            modifier = Modifier
                .weight(0.7f)
                .clip(RoundedCornerShape(8.dp))
                .background(Color.bgTextField)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Icon(
                painter = painterResource(AppResources.drawable.ic_url_share),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = Color.textColor
            )

            Spacer(modifier = Modifier.width(8.dp))

            // Taking the leftover width with weight and cutting to one line with an ellipsis keeps
            // a long URL from pushing the icon or the button out of place.
            Text(
                text = shareUrl,
                modifier = Modifier.weight(1f),
                style = dallaLiaTypography.labelSmall,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }

        // Copy button - Use Box to maintain stable size
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(20.dp))
                .border(
                    width = 1.dp,
                    color = Color.buttonGradient1,
                    shape = RoundedCornerShape(20.dp)
                )
                .clickable(onClick = onCopy)
                .padding(horizontal = 20.dp, vertical = 6.dp),
            contentAlignment = Alignment.Center
        ) {
            // The hidden and visible labels share one style, so the hidden "copied" text is
            // measured exactly as it would be shown.
            val style = dallaLiaTypography.labelSmall.copy(
                color = Color.textColor,
                fontSize = 13.sp,
                fontWeight = FontWeight.W600
            )

            // Invisible text to hold the width
            Text(
                text = stringResource(AppResources.string.copied),
                modifier = Modifier.alpha(0f),
                maxLines = 1,
                style = style
            )

            // Visible text
            Text(
                text = stringResource(if (isCopied) AppResources.string.copied else AppResources.string.copy),
                maxLines = 1,
                style = style
            )
        }
    }
}

/**
 * Generate QR code bitmap from content string
 */
private fun generateQrBitmap(
    content: String,
    size: Int,
    foregroundColor: Int,
    backgroundColor: Int
): Bitmap? {
    // Any exception from encoding or bitmap allocation is caught, and null is returned instead.
    return try {
        // A margin of 1 keeps a one-module quiet zone around the code. UTF-8 lets non-ASCII
        // characters in the link be encoded.
        val hints = mapOf(
            EncodeHintType.MARGIN to 1,
            EncodeHintType.CHARACTER_SET to "UTF-8"
        )
        val writer = QRCodeWriter()
        // The writer scales the QR modules to fill the requested size. With 800 the matrix is 800
        // by 800, which matches the bitmap loops below.
        val bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, size, size, hints)

        // ARGB_8888 uses 4 bytes per pixel, so 800 by 800 comes to 640,000 pixels, or 2,560,000
        // bytes. Each pixel is filled with its own setPixel call.
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        for (x in 0 until size) {
            for (y in 0 until size) {
                // A true cell is a dark module and takes the foreground color. A false cell takes
                // the background color, which matches the screen's backdrop.
                bitmap.setPixel(x, y, if (bitMatrix[x, y]) foregroundColor else backgroundColor)
            }
        }
        bitmap
    } catch (e: Exception) {
        null
    }
}
