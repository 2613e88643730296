/*
 * Draws the public emergency numbers section: a divider, then, only when the list has entries, a
 * gradient panel with the title above a rounded card of rows. Each row shows the entry's title in
 * the app's current language, its number and a phone icon whose tap hands that row's entry to
 * onCall. Language is read once per composition from the local context, and every row uses that
 * result. Semantics content descriptions carry the row index so each row and its texts can be
 * found on their own.
 */
package app.sos.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.resources.ContactOptionIds
import dimens.scaledDp
import app.ui.theme.ColorPalette
import locale.LanguageHelper
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.sos.response.GovernmentNumbers

/**
 * The value onCall returns is ignored, so the lambda matters only for what it does with the tapped
 * entry.
 */
@Composable
fun SosPublicContent(
    title: String?,
    list: MutableList<GovernmentNumbers>?,
    onCall: (emergencyNumber: GovernmentNumbers) -> Any
){
    // The divider sits before the empty check, so it still shows when list is null or empty and
    // nothing else is drawn.
    Divider(thickness = 1.scaledDp, color = ColorPalette.dividerColor())
    val activity = LocalContext.current
    // When this is false, every row shows titleUr instead of titleEn.
    val isEnglishLang = LanguageHelper.isEnglishLanguage(activity)
    //numbers
    if (!list.isNullOrEmpty()) {
        // Reached only with at least one entry; this outer column paints a vertical gradient
        // behind both the title and the card.
        Column(
            modifier = Modifier
                .background(
                    Brush.verticalGradient(
                        listOf(
                            ColorPalette.backgroundGradientStart(),
                            ColorPalette.backgroundGradientEnd()
                        )
                    )
                )
                .padding(horizontal = 20.scaledDp, vertical = 15.scaledDp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null title becomes empty text, but the spacer and the card below it still render.
            customBoldText(
                text = title ?: ""
            )

            CustomSpacer(height = 15)

            // spacedBy puts 7 scaled dp between rows inside the card.
            Column(
                modifier = Modifier
                    .background(
                        Brush.horizontalGradient(listOf(ColorPalette.cardGradientStart(), ColorPalette.cardGradientEnd())),
                        shape = RoundedCornerShape(10.scaledDp)
                    )
                    .padding(horizontal = 10.scaledDp, vertical = 15.scaledDp)
                    .semantics { contentDescription = "sos_addContactCard" },
                verticalArrangement = Arrangement.spacedBy(7.scaledDp),
                horizontalAlignment = Alignment.Start
            ) {
                // The index feeds each semantics description, so the first row is
                // sos_publicEmergencyCard_0 and the second is sos_publicEmergencyCard_1.
                list?.forEachIndexed { index, it ->
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                        modifier = Modifier
                            .background(Color.White, shape = RoundedCornerShape(18.scaledDp))
                            .semantics { contentDescription = "sos_publicEmergencyCard_$index" }
                            .padding(start = 15.scaledDp, end = 8.scaledDp, top = 5.scaledDp, bottom = 5.scaledDp)
                    ) {
                        // If the field for the chosen language is null, the row shows empty text
                        // and does not fall back to the other language's title.
                        customBoldText(
                            text = if (isEnglishLang) it.titleEn ?: "" else it.titleUr ?: "",
                            color = ColorPalette.primaryTextColor().copy(alpha = 0.6f),
                            lines = 1,
                            overFlow = TextOverflow.Ellipsis,
                            modifier = Modifier.semantics {
                                contentDescription =
                                    "sos_publicEmergencyNameText_$index"
                            }
                        )
                        // NumbePadding
                        CustomSpacer(
                            width = 7
                        )
                        // weight(1f) gives the number all the width left after the title, spacer
                        // and icon, with a floor of 30 scaled dp. TextDirection.Content takes the
                        // text's direction from its own characters, not from the layout direction.
                        normalText(
                            text = it.number ?: "",
                            textAlign = TextAlign.Start,
                            maxLines = 1,
                            textDirection = TextDirection.Content,
                            overflow = TextOverflow.Ellipsis,
                            modifier = Modifier
                                .weight(1f)
                                .widthIn(min = 30.scaledDp)
                                .semantics {
                                    contentDescription =
                                        "sos_publicEmergencyNumberText_$index"
                                }
                        )
                        // Phone icon
                        Image(
                            painter = painterResource(id = R.drawable.ic_phone),
                            contentDescription = ContactOptionIds.INSTANCE.getPhone(),
                            modifier = Modifier
                                .size(24.scaledDp)
                                .clip(CircleShape)
                                .widthIn(min = 24.scaledDp)
                                .background(ColorPalette.iconBackgroundColor())
                                .padding(4.scaledDp)
                                .clickable {
                                    // `it` is the entry captured for this row by forEachIndexed,
                                    // so each icon passes its own row's entry.
                                    onCall(it)
                                },
                            contentScale = ContentScale.Crop
                        )
                    }
                }
            }
        }
    }
}
