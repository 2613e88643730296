/*
 * Renders a support screen: a fixed top bar with a back arrow and a centred title, above a
 * scrollable list holding one support email row and six social rows. Each row's click lambda
 * captures the Context read from the composition and calls a small private helper. That helper
 * reads its target from string resources and passes it to sendEmail or openUrl, which build an
 * implicit intent and start it. Going back is left to the caller through onNavigateBack, and the
 * screen keeps no state besides the list's scroll position.
 */
package com.galbenia.dallalia.features.profile.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.features.profile.ui.components.contactus.ContactRow
import com.galbenia.dallalia.features.profile.ui.components.contactus.SectionHeader
import com.galbenia.dallalia.features.profile.ui.components.contactus.SocialRow

@Composable
fun ContactUsScreen(
    onNavigateBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The Context is read once here and captured by every click lambda below, because the plain
    // helper functions cannot read LocalContext themselves.
    val context = LocalContext.current
    Column(
        modifier = modifier.fillMaxSize().background(color = Color.bgPurple),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The top bar sits outside the scrolling column, so it stays in place while only the
        // contact list scrolls.
        ContactUsTopBar(
            onNavigateBack = onNavigateBack
        )
        // Only this inner column scrolls, so a long list of rows never pushes the top bar off
        // screen.
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SectionHeader(title = stringResource(R.string.contact_us))
            // The support_email resource is shown as this row's text and also used by
            // openSupportEmail as the mailto address, so editing it changes both together.
            ContactRow(
                value = stringResource(R.string.support_email),
                onClick = {
                    openSupportEmail(context)
                },
                contentDescription = stringResource(R.string.cd_email_icon)
            )
            HorizontalDivider(thickness = 1.dp, color = Color.bottomDivider)
            SectionHeader(title = stringResource(R.string.follow_us))
            // Each social row pairs a drawable, a label and a handle resource with a helper that
            // opens the matching social_url resource, so adding a network needs all four pieces
            // plus a helper.
            SocialRow(
                iconResId = R.drawable.ic_twitter,
                label = stringResource(R.string.social_x),
                handle = stringResource(R.string.social_handle_x),
                onClick = { openXUrl(context) }
            )
            SocialRow(
                iconResId = R.drawable.ic_facebook,
                label = stringResource(R.string.social_facebook),
                handle = stringResource(R.string.social_handle_facebook),
                onClick = { openFacebookUrl(context) }
            )
            SocialRow(
                iconResId = R.drawable.ic_instagram,
                label = stringResource(R.string.social_instagram),
                handle = stringResource(R.string.social_handle_instagram),
                onClick = { openInstagramUrl(context) }
            )
            SocialRow(
                iconResId = R.drawable.ic_tiktok,
                label = stringResource(R.string.social_tiktok),
                handle = stringResource(R.string.social_handle_tiktok),
                onClick = { openTiktokUrl(context) }
            )
            SocialRow(
                iconResId = R.drawable.ic_linkedin,
                label = stringResource(R.string.social_linkedin),
                handle = stringResource(R.string.social_handle_linkedin),
                onClick = { openLinkedInUrl(context) }
            )
            SocialRow(
                iconResId = R.drawable.ic_threads,
                label = stringResource(R.string.social_threads),
                handle = stringResource(R.string.social_handle_threads),
                onClick = { openThreadsUrl(context) }
            )
            HorizontalDivider(thickness = 1.dp, color = Color.bottomDivider)
        }
    }
}

@Composable
private fun ContactUsTopBar(
    onNavigateBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onNavigateBack,
            modifier = Modifier.size(19.dp)) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = stringResource(R.string.cd_top_bar_navigate_up),
                tint = Color.navIconColor
            )
        }
        Text(
            text = stringResource(R.string.support),
            style = dallaLiaTypography.labelSmall.copy(color = Color.textColor, fontSize = 14.sp, fontWeight = FontWeight.W600),
        )
        // This spacer matches the 19 dp back button so that SpaceBetween leaves equal room on both
        // sides and the title sits at the row's centre. The title's offset from centre is (button
        // width minus spacer width) / 2, so a 24 dp button with this 19 dp spacer would shift it
        // 2.5 dp to the right.
        Spacer(Modifier.size(19.dp))
    }
}

/**
 * Each open helper below does the same thing: it resolves one string resource through the Context
 * at click time and forwards it unchanged to sendEmail or openUrl.
 */
private fun openSupportEmail(context: Context) {
    val email = context.getString(R.string.support_email)
    sendEmail(context, email)
}

private fun openLinkedInUrl(context: Context) {
    val url = context.getString(R.string.social_url_linkedin)
    openUrl(context, url)
}

private fun openThreadsUrl(context: Context) {
    val url = context.getString(R.string.social_url_threads)
    openUrl(context, url)
}

private fun openXUrl(context: Context) {
    val url = context.getString(R.string.social_url_x)
    openUrl(context, url)
}

private fun openFacebookUrl(context: Context) {
    val url = context.getString(R.string.social_url_facebook)
    openUrl(context, url)

}
private fun openInstagramUrl(context: Context) {
    val url = context.getString(R.string.social_url_instagram)
    openUrl(context, url)
}

private fun openTiktokUrl(context: Context) {
    val url = context.getString(R.string.social_url_tiktok)
    openUrl(context, url)
}

/**
 * ACTION_SENDTO with a mailto: URI is handled only by apps that accept that scheme. If none is
 * installed, startActivity throws and the empty catch absorbs it, so the tap does nothing.
 */
private fun sendEmail(context: Context, email: String) {
    try {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email"))
        context.startActivity(intent)
    } catch (e: Exception) {
    }
}

/**
 * ACTION_VIEW lets the system choose any app that handles the URL. Any exception from starting it
 * is caught and dropped, which leaves the user on this screen with no feedback.
 */
private fun openUrl(context: Context, url: String) {
    try {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        context.startActivity(intent)
    } catch (e: Exception) {
    }
}
