/*
 * Renders a titled swipe-card deck for the widget whose id matches widgetId, hosting a view-based
 * Koloda deck inside Compose. FlashContent picks each matching entry from flashSaleWidget, loads
 * its items into one remembered WidgetCarouselAdapter and draws the heading. FlashCards inflates
 * the layout, wires the adapter and a FlashCardsListener into the deck, and labels the deck for
 * accessibility. Item selection, card touches, new top cards and heading taps all leave through
 * the callback parameters.
 */
package app.carousel2

import android.view.LayoutInflater
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.viewinterop.AndroidView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.CarousalWidgetIdList
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.shared.libraries.kaloda.Koloda
import app.ui.common.customClickable
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import dimens.dp
import dimens.sp

/**
 * The AndroidView factory runs when the view is first created, so the adapter, widget and
 * callbacks captured there stay attached to the deck until the view is created again.
 */
@Composable
fun FlashCards(
    flashSaleAdapter: WidgetCarouselAdapter,
    widget: CarousalWidgetIdList,
    onFlashItemClicked: (WidgetCarousalModel?) -> Unit,
    onFlashSaleCardTouchView: (Int) -> Unit,
    accessibilityLabel: String,
    onNextCard: (Int) -> Unit = {}
) {
    // This scope follows the composable's lifetime, and the listener launches its swipe lookups in
    // it, so pending lookups are cancelled when FlashCards leaves the composition.
    val scope = rememberCoroutineScope()

    AndroidView(
        factory = { context ->
            val view = LayoutInflater.from(context).inflate(R.layout.flash_main, null, false)

            val koloda = view.findViewById<Koloda>(R.id.koloda)

            koloda?.apply {
                // This block runs only when findViewById found the koloda view; otherwise the
                // inflated layout is shown with no adapter or listener.
                setAdapter(flashSaleAdapter)
                setNeedCircleLoading(true)
                // FlashContent passes the same widget whose widgetList it loaded into the adapter,
                // so the listener's index lookups read the list the deck shows.
                setKolodaListener(
                    FlashCardsListener(
                        scope,
                        widget,
                        onFlashItemClicked,
                        onFlashSaleCardTouchView,
                        onNextCard
                    )
                )
            }
            view
        },
        modifier = Modifier.semantics {
            contentDescription = accessibilityLabel
        }
    )
}

@Composable
fun FlashContent(
    isTablet: Boolean = false,
    flashSaleWidget: List<CarousalWidgetIdList>,
    widgetId: String,
    widgetLabel: String,
    onFlashItemClicked: (WidgetCarousalModel?) -> Unit,
    onFlashSaleCardTouchView: (Int) -> Unit,
    onNextCard: (Int) -> Unit = {},
    onWidgetHeadingClicked: () -> Unit
) {
    val context = LocalContext.current
    // remember keeps one adapter across recompositions, and every matching widget in the loop
    // below shares it.
    val flashSaleAdapter: WidgetCarouselAdapter =
        remember { WidgetCarouselAdapter(context) }
    if (flashSaleWidget.isNotEmpty()) {
        for (widget in flashSaleWidget) {
            val widgetList = widget.widgetList

            // Only entries whose widgetId equals widgetId and whose widgetList is non-null and
            // non-empty are drawn. Several entries with the same id each render their own section.
            if (widget.widgetId == widgetId && widgetList != null && widgetList.isNotEmpty()) {
                val itemAlignment = Alignment.Start
                CustomSpacer(height = 15)
                // On phones the column gets 24dp of horizontal padding, and a 25-height spacer is
                // added after the 15-height one, giving 15 + 25 above the section. Tablets get
                // only the 15-height spacer and no padding.
                val columnModifier = if (!isTablet) {
                    val paddedModifier = Modifier.padding(horizontal = dp(24))
                    CustomSpacer(height = 25)
                    paddedModifier
                } else {
                    Modifier
                }
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = itemAlignment,
                    modifier = columnModifier
                ) {
                    // Items are pushed into the adapter during composition, so each recomposition
                    // that reaches a matching widget calls setItems again.
                    flashSaleAdapter.setItems(widgetList)

                    customBoldText(
                        text = widgetLabel,
                        modifier = Modifier.padding(
                            horizontal = dp(15)
                        ).customClickable(onClick = onWidgetHeadingClicked),
                        fontFamily = FontFamily(Font(R.font.poppins_bold)),
                        fontSize = sp(12),
                        textAlign = TextAlign.Start,
                        textDirection = TextDirection.Content,
                        color = Color.Black
                    )

                    // Tablets skip the padded column and the extra top spacer, and get a small gap
                    // between the heading and the deck instead.
                    if (isTablet) {
                        CustomSpacer(height = 5)
                    }

                    // The accessibility label is a fixed string rather than widgetLabel, so the
                    // deck's content description is the same for every widget.
                    FlashCards(
                        flashSaleAdapter,
                        widget,
                        onFlashItemClicked,
                        onFlashSaleCardTouchView,
                        "dashboardbuttonflashsales",
                        onNextCard = onNextCard
                    )
                }
            }
        }
    }
}
