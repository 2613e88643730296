/*
 * Renders the SIM care section from widget descriptors, choosing each widget's role by its
 * displayDesign value: "text" widgets become headings, while "exclusive" and "topup" widgets share
 * one ExclusiveCombinedWidget. Clicks leave only through the four callbacks, and no state is kept
 * here.
 */
package app.dashboard.simcare

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import app.dashboard.widgetfortabs.contentHeadingViewMore
import app.toggle.state.ExclusiveCombinedWidget
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.revamp.response.DashboardOffersResponse
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.revamp.response.NetworkTabsAndPackages
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

@Composable
fun WidgetExclusiveSimCareOmno(
    widgets: List<WidgetMainResponseList>?,
    content: DashboardOffersResponse?,
    onWidgetClicked: (WidgetMainResponseList?) -> Unit,
    onTopUpClicked: (DashboardOffersResponse?, Int?) -> Unit,
    onOmnoItemClicked: (DashboardOffersResponse?, String?) -> Unit,
    onPackageItemOrSubscribeClicked: (DashboardOffersResponse?, String?, Int?, String?) -> Unit
) {
    // Keeps list order and drops all other designs, so designs text, topup, banner, exclusive give
    // [topup, exclusive]. A null widgets list gives an empty list.
    val exclWidgets = widgets?.filter {
        it.displayDesign == "exclusive" || it.displayDesign == "topup"
    } ?: emptyList()

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each text widget draws its own heading, so two text entries give two headings, both
        // above the offers block.
        widgets?.forEach { widget ->
            if (widget.displayDesign == "text") {
                // The heading is built from this text widget
                contentHeadingViewMore(
                    list = widget,
                    onWidgetClicked = onWidgetClicked
                )
            }
        }

        if (exclWidgets.isNotEmpty()) {
            CustomSpacer(padStart = 8)

            // Subscribe, item and top-up clicks are forwarded to the caller, while more-info and
            // package selection go to empty lambdas.
            ExclusiveCombinedWidget(
                isWidgetState = true,
                showWidgetCount = 1,
                widgetMainResponseLists = exclWidgets,
                dashboardOffersResponse = content,
                onOmnoSubscribeClick = onPackageItemOrSubscribeClicked,
                onOmnoMoreInfoClick = { _: OfferObject -> /* no-op for simcare */ },
                onOmnoItemClick = onOmnoItemClicked,
                onOmnoTopupClick = onTopUpClicked,
                onOmnoPackagesSelected = { _: NetworkTabsAndPackages -> /* no-op for simcare */ }
            )
        }
    }

    // Lies outside the Column, so it is emitted even when widgets is null or nothing matched.
    CustomSpacer(padStart = 10)
}
