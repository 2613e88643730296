/*
 * Draws a full-width top bar with a back icon and the offer toolbar title on its left side.
 * Tapping the icon calls onBackClick, and testTag is passed through to the title text.
 */
package app.calvivo.content

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import dimens.DimensionResources
import app.ui.common.customClickable
import app.ui.common.mirrorForRtl
import app.widgets.CustomSpacer
import app.widgets.normalText
import com.galbenia.jazzworld.R

@Composable
fun MyobTopBar(
    onBackClick: () -> Unit = {},
    testTag: String = "",
    backContentDescription: String = ""
) {
    // With SpaceBetween and only one child, the inner row sits at the start edge. The padding is
    // 20 horizontally and 10 vertically, both scaled through DimensionResources.dimen.
    Row(
        Modifier.fillMaxWidth()
            .padding(

                horizontal = DimensionResources.dimen(20),
                vertical = DimensionResources.dimen(10)
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {

            // The literal "back" is the Image's own description, and the semantics block below
            // also sets contentDescription from the caller's backContentDescription.
            Image(
                painterResource(R.drawable.ic_back_black),
                "back",
                Modifier.customClickable(onClick = { onBackClick() })
                    .mirrorForRtl()
                    .semantics {
                        contentDescription = backContentDescription
                    },
            )
            CustomSpacer(width = 4)
            // The title comes from a fixed string resource at text size 14, so callers can tag it
            // for tests but cannot change its wording.
            normalText(
                txt = stringResource(R.string.custom_offer_toolbar_title),
                fontSize = DimensionResources.textSize(14),
                testTag = testTag
            )
        }
    }
}
