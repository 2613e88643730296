/*
 * Shows a scrollable, numbered list of rules taken from one delimited string, between a top bar
 * carrying the title and a back button and a bottom close button. Both buttons call the same
 * onBackClick callback, so the caller decides what leaving the screen means. The rules text is
 * split on every recomposition, and only the scroll position is remembered.
 */
package app.zalsavel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.widgets.customMediumText
import app.widgets.normalText
import app.widgets.CustomSpacer
import app.widgets.CustomTopBar
import app.widgets.roundedGradiantButtonCustom
import com.galbenia.jazzworld.R
import dimens.DimensionResources

/**
 * An empty description still yields one segment, so it renders a single row reading "1. " with
 * blank text; for example "A :: B" becomes "1. A" and "2. B".
 */
@Composable
fun ZalsaVelRulesScreen(rulesTitle: String, description: String, onBackClick: () -> Unit) {

    // In the content Column, bottom padding comes before verticalScroll, so the scroll area ends
    // above the close button. Top padding comes after it, so that offset scrolls away with the
    // rules.
    Scaffold(
        topBar = {
            CustomTopBar(
                modifier = Modifier
                    .background(Color.White)
                    .padding(end = 20.dp),
                primaryButtonPainter = R.drawable.ic_back_black,
                primaryButtonText = {
                    customMediumText(txt = rulesTitle, fontSize = 15.sp)
                },
                onPrimaryButtonClicked = { onBackClick() },
                contentDescription = "familyBundle_backButton",
            )
        },
        bottomBar = {
            roundedGradiantButtonCustom(
                btnText = stringResource(id = R.string.close).uppercase(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 30.dp, horizontal = 30.dp)
                    .height(DimensionResources.dp(40)),
                fontWeight = FontWeight.ExtraBold,
                fontSize = DimensionResources.sp(12),
                onClick = { onBackClick() },
                test_tag = "semanticsTagSubBtn",
            )
        },
        content = {
            // Rules arrive as one string, separated by "::"
            val rulesList = description.split("::")
            Column(
                modifier = Modifier
                    .padding(bottom = it.calculateBottomPadding())
                    .verticalScroll(rememberScrollState())
                    .padding(
                        start = 30.dp,
                        top = it.calculateTopPadding(),
                        end = 20.dp
                    ),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // This gap sits above the first rule and adds to the 4.dp spacing that spacedBy
                // places between every child.
                CustomSpacer(height = 20)

                // Numbering is index plus one and follows split order, so the first segment is
                // labelled 1.
                rulesList.forEachIndexed { index, rule ->
                    Row(
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.spacedBy(3.dp)
                    ) {
                        // The number is a separate Row child, so a long rule wraps inside its own
                        // column instead of under the number. TextDirection.Content picks
                        // direction from the characters themselves.
                        normalText(
                            txt = "${index + 1}. ",
                            textAlign = TextAlign.Start,
                            textDirection = TextDirection.Content
                        )
                        // Trimming removes the spaces around each "::". Consecutive separators
                        // still leave empty segments, which show as numbered blank rows.
                        normalText(
                            txt = rule.trim(),
                            textAlign = TextAlign.Start,
                            textDirection = TextDirection.Content
                        )
                    }
                }
            }
        },
    )

}
