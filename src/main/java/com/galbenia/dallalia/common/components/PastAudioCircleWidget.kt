/*
 * Renders one finished audio circle as a card with a title, an "ended" line, a host row with
 * avatar and section label, and a stats line for duration, participants, likes and chats.
 * PastAudioCircleWidget reads every field from the PastAudioCircle it is given. It passes the raw
 * values through three private helpers that turn seconds, ISO-8601 timestamps and integers into
 * display text. The helpers keep no state and build their formatters fresh on each call, so call
 * order does not matter. Nullable fields become empty text or zero before formatting, so missing
 * data shows as blank segments instead of failing.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.regular
import com.galbenia.dallalia.core.ui.theme.semiBold
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.entity.PastAudioCircle
import java.util.TimeZone

/**
 * The widget holds no state and recomposes only from data; the caller's modifier comes first in
 * the card's chain, followed by fillMaxWidth.
 */
@Composable
fun PastAudioCircleWidget(
    data: PastAudioCircle,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.dropdownBackground
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null title becomes an empty string, so the Text still takes its line and the
            // spacing below stays the same.
            val resolvedTitle = data.title ?: ""

            Text(
                text = resolvedTitle,
                style = dallaLiaTypography.labelLarge.copy(
                    fontSize = 14.sp
                ),
                fontWeight = FontWeight.Bold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )

            Spacer(modifier = Modifier.height(4.dp))

            Text(
                buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            color = Color.navBarIconColor
                        )
                    ) {
                        append("Audio circle ended ")
                    }
                    withStyle(
                        style = SpanStyle(
                            color = Color.textColor
                        )
                    ) {
                        // A null endedAt goes in as "", and formatEndedAt returns "" for it, which
                        // leaves only the grey "Audio circle ended " label.
                        append(formatEndedAt(data.endedAt ?: ""))
                    }
                },
                style = dallaLiaTypography.displaySmall.copy(fontSize = 12.sp)
            )

            Spacer(modifier = Modifier.height(12.dp))

            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The cover image is used when the host has no profile picture; if both are null,
                // UserAvatar receives null.
                UserAvatar(
                    imageUrl = data.hostProfilePic ?: data.coverImage,
                    size = 40.dp
                )
                Spacer(modifier = Modifier.width(12.dp))
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        buildAnnotatedString {
                            withStyle(
                                style = SpanStyle(
                                    fontFamily = regular
                                )
                            ) {
                                append("Hosted by ")
                            }
                            withStyle(
                                style = SpanStyle(
                                    fontFamily = semiBold
                                )
                            ) {
                                append(data.hostName ?: "")
                            }
                        },
                        style = dallaLiaTypography.bodyMedium.copy(fontSize = 12.sp),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )

                    // The group name is used only for a community circle whose group name is not
                    // blank. Otherwise a string resource is picked by isPrivate, so a community
                    // circle with a blank group name still shows as private or public.
                    val sectionTitle = if (data.isCommunity && !data.groupName.isNullOrBlank()) {
                        data.groupName
                    } else {
                        if (data.isPrivate) {
                            stringResource(R.string.private_audio_circle)
                        } else {
                            stringResource(R.string.public_audio_circle)
                        }
                    }

                    Text(
                        sectionTitle,
                        style = dallaLiaTypography.labelSmall.copy(
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = semiBold
                        ),
                        maxLines = 2
                    )
                }
            }

            Spacer(modifier = Modifier.height(12.dp))

            Text(
                buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            color = Color.navBarIconColor
                        )
                    ) {
                        append("Duration ")
                    }
                    withStyle(
                        style = SpanStyle(
                            color = Color.textColor
                        )
                    ) {
                        // Falls back to the plain duration when no positive seconds value is present
                        append(formatDuration(data.durationSeconds?.takeIf { it > 0 } ?: data.duration ?: 0))
                    }
                    // Two plain spaces separate duration from participants, while the later items
                    // use a grey "  .  " separator; this unstyled text takes its color from the
                    // Text's style.
                    append("  ")
                    withStyle(
                        style = SpanStyle(
                            color = Color.navBarIconColor
                        )
                    ) {
                        append("Participants ")
                    }
                    withStyle(
                        style = SpanStyle(
                            color = Color.textColor
                        )
                    ) {
                        // Counts go through formatCount, so 1234 participants read "1,234".
                        append(formatCount(data.participantsCount))
                    }
                    withStyle(
                        style = SpanStyle(
                            color = Color.navBarIconColor
                        )
                    ) {
                        append("  .  ")
                    }
                    withStyle(
                        style = SpanStyle(
                            color = Color.navBarIconColor
                        )
                    ) {
                        append("Likes ")
                    }
                    withStyle(
                        style = SpanStyle(
                            color = Color.textColor
                        )
                    ) {
                        append(formatCount(data.likes))
                    }
                    withStyle(
                        style = SpanStyle(
                            color = Color.navBarIconColor
                        )
                    ) {
                        append("  .  ")
                    }
                    withStyle(
                        style = SpanStyle(
                            color = Color.navBarIconColor
                        )
                    ) {
                        append("Chats ")
                    }
                    withStyle(
                        style = SpanStyle(
                            color = Color.textColor
                        )
                    ) {
                        append(formatCount(data.chats))
                    }
                },
                style = dallaLiaTypography.displaySmall.copy(fontSize = 12.sp)
            )
        }
    }
}

/**
 * Splits a total number of seconds into hours, minutes and seconds with integer division and
 * remainders. For example, 860 gives 0 hours, 14 minutes (860 / 60) and 20 seconds, shown as
 * "00:14:20". Hours have no cap, so 100 hours or more prints three or more hour digits. Locale.US
 * keeps the digits ASCII whatever the device locale.
 */
private fun formatDuration(totalSeconds: Int): String {
    val hours = totalSeconds / 3600
    val minutes = (totalSeconds % 3600) / 60
    val seconds = totalSeconds % 60
    return String.format(java.util.Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
}

// Turns an ISO-8601 UTC timestamp into text like "16th Mar, 3:38 PM"; returns "" when it can't be parsed
private fun formatEndedAt(endedAt: String): String {
    if (endedAt.isBlank()) return ""
    return try {
        // The pattern depends on whether a fractional-seconds dot is present, because
        // SimpleDateFormat needs the exact shape. A value ending ":17.000Z" uses the .SSS pattern,
        // and one ending ":17Z" uses the plain pattern. Parsing is fixed to UTC.
        val formatter = java.text.SimpleDateFormat(
            if (endedAt.contains(".")) "yyyy-MM-dd'T'HH:mm:ss.SSSZ" else "yyyy-MM-dd'T'HH:mm:ssZ",
            java.util.Locale.US
        ).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        // Pattern letter Z expects an RFC 822 offset such as +0000, so the literal Z suffix is
        // rewritten first. A value that still doesn't match throws and reaches the catch, which
        // returns "".
        val date = formatter.parse(endedAt.replace("Z", "+0000")) ?: return ""
        
        // The day of the month is formatted and then read back as an Int, so the ordinal suffix
        // can be chosen by arithmetic.
        val dayInt = java.text.SimpleDateFormat("d", java.util.Locale.US).format(date).toInt()
        // 11, 12 and 13 are checked first because they end in 1, 2 or 3 yet take "th". For
        // example, 12 gives "12th", 22 gives "22nd" and 31 gives "31st".
        val suffix = when {
            dayInt in 11..13 -> "th"
            dayInt % 10 == 1 -> "st"
            dayInt % 10 == 2 -> "nd"
            dayInt % 10 == 3 -> "rd"
            else -> "th"
        }
        // These formatters, like the "d" formatter above, set no time zone, so day, month and time
        // are shown in the JVM's default zone and not in UTC.
        val monthFormat = java.text.SimpleDateFormat("MMM", java.util.Locale.US)
        val timeFormat = java.text.SimpleDateFormat("h:mm a", java.util.Locale.US)
        "$dayInt$suffix ${monthFormat.format(date)}, ${timeFormat.format(date)}"
    } catch (e: Exception) {
        ""
    }
}

/**
 * Uses US grouping separators whatever the device locale; for example, 1234567 becomes
 * "1,234,567".
 */
private fun formatCount(count: Int): String {
    return java.text.NumberFormat.getNumberInstance(java.util.Locale.US).format(count)
}

/**
 * Design-time preview inside MaterialTheme. With duration 860, the stats line reads "00:14:20"
 * unless durationSeconds is a positive value. The group name appears only if isCommunity is true
 * for this sample.
 */
@Preview(showBackground = true)
@Composable
fun PastAudioCircleWidgetPreview() {
    MaterialTheme {
        PastAudioCircleWidget(
            data = PastAudioCircle(
                id = "1",
                title = "Live audio cicle of demo app",
                endedAt = "2026-03-16T15:38:17.000Z",
                hostName = "Sample Host",
                circleType = "Community",
                groupName = "Women's group on careers",
                participantsCount = 82,
                likes = 100,
                chats = 300,
                duration = 860,
                hostProfilePic = "https://picsum.photos/seed/12/64/64",
                coverImage = "https://picsum.photos/seed/12/200/200"
            )
        )
    }
}
