/*
 * Renders one self-care dashboard section as a lazy list item under Compose. It checks whether its
 * inputs changed, and if so builds or reuses remembered callbacks bound to the view model,
 * context, navigation and selection lambdas. It passes them, with the widget at the item index, to
 * selfCareMainContent and then logs the section view. The remembered callbacks live in composer
 * slots that are read in a fixed order, so each recomposition must request them in the same
 * sequence. The constructor index is the section's place among all widgets, while the invoke index
 * picks the entry in widgets.
 */
package app.dashboard.carousel

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.playback.selfCareMainContent
import app.popup.PopUpOpenCloseAndDataModel
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import com.galbenia.jazzworld.usecase.dashboard.models.response.Data
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

class DashboardWidgetItemContent(
    private val widgets: List<WidgetMainResponseList>,
    private val dashboardData: Data,
    private val viewModel: DashboardViewModel,
    private val widgetKey: String,
    private val onNavigate: (String) -> Unit,
    private val context: Context,
    private val popupData: PopUpOpenCloseAndDataModel,
    private val onItemSelected: (Resource<CMSAssetManagementVerifyResponse>) -> Unit,
    private val onItemAction: (SelfCareDTHReissueSerialModel) -> Unit,
    private val onCarouselSelected: (CarouselWidgetList?) -> Unit,
    private val logKey: String,
    private val index: Int,
    private val allWidgets: List<WidgetMainResponseList>,
    private val userState: State<Any?>
) : (LazyItemScope, Int, Composer?, Int) -> Unit {

    override fun invoke(lazyItemScope: LazyItemScope, index: Int, composer: Composer?, changed: Int) {
        renderDashboardItem(lazyItemScope, index, composer, changed)
    }

    /**
     * Follows the Compose calling convention, where changed carries per-argument change bits. The
     * composer must be non-null, since every path dereferences it.
     */
    fun renderDashboardItem(lazyItemScope: LazyItemScope, index: Int, composer: Composer?, changed: Int) {
        var changed = changed
        // When the caller gave no information on the scope (bits under mask 6 clear), the composer
        // is asked, and 4 is recorded for changed or 2 for unchanged. The index gets the same
        // treatment under mask 48, with 32 or 16.
        if ((changed and 6) == 0) {
            changed = changed or (if (composer!!.changed(lazyItemScope)) 4 else 2)
        }
        if ((changed and 48) == 0) {
            changed = changed or (if (composer!!.changed(index)) 32 else 16)
        }
        // The body is skipped only when bits 1, 4 and 7 are set and bit 0 is clear, meaning both
        // arguments were reported unchanged. Otherwise it runs. A skip reuses the previous output
        // through skipToGroupEnd.
        if (composer!!.shouldExecute((changed and 147) != 146, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(802480018, changed, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)")
            }
            // Throws IndexOutOfBoundsException if the lazy list asks for an index past the end of
            // widgets.
            val itemWidget = widgets.get(index)
            // Must be matched by endReplaceGroup on the same path below, or the composer's group
            // structure is left unbalanced.
            composer.startReplaceGroup(719686693)
            // Null when the state yields no user data.
            val userCopy = userState.getUserDataFromState()?.copy()
            val data = dashboardData

            // Each remember block follows one pattern. The cached lambda is rebuilt when any
            // captured input reports a change or the slot is still empty. Otherwise the earlier
            // instance is reused, so the callee sees a stable reference.
            val refreshBinding = composer.changedInstance(viewModel)
            var rememberedValue: Any? = composer.rememberedValue()
            if (refreshBinding || rememberedValue == Composer.Empty) {
                rememberedValue = RefreshAction(viewModel)
                composer.updateRememberedValue(rememberedValue)
            }
            val onRefresh = rememberedValue as () -> Unit

            val widgetKey = widgetKey

            val viewModelBinding = composer.changedInstance(viewModel)
            var rememberedValue2: Any? = composer.rememberedValue()
            if (viewModelBinding || rememberedValue2 == Composer.Empty) {
                rememberedValue2 = LoadAndTrackAction(viewModel)
                composer.updateRememberedValue(rememberedValue2)
            }
            val onLoadAndTrack = rememberedValue2 as () -> Unit

            // Keyed only on onNavigate, since the view model plays no part in building this
            // action.
            val onNavigateBinding = composer.changed(onNavigate)
            var rememberedValue3: Any? = composer.rememberedValue()
            if (onNavigateBinding || rememberedValue3 == Composer.Empty) {
                rememberedValue3 = InvokeWithTrackingAction(onNavigate)
                composer.updateRememberedValue(rememberedValue3)
            }
            val onNavigateWithTracking = rememberedValue3 as () -> Unit

            val viewModelBinding2 = composer.changedInstance(viewModel)
            var rememberedValue4: Any? = composer.rememberedValue()
            if (viewModelBinding2 || rememberedValue4 == Composer.Empty) {
                rememberedValue4 = RechargeTypeSelectedHandler(viewModel)
                composer.updateRememberedValue(rememberedValue4)
            }
            val onRechargeTypeSelected = rememberedValue4 as (String) -> Unit

            // Rebuilt if any of the view model, context or navigation lambda changes, since all
            // three are captured.
            val eligibilityBinding = composer.changedInstance(viewModel) or composer.changedInstance(context) or composer.changed(onNavigate)
            var rememberedValue5: Any? = composer.rememberedValue()
            if (eligibilityBinding || rememberedValue5 == Composer.Empty) {
                rememberedValue5 = SymeBexEligibilityAction(viewModel, context, onNavigate)
                composer.updateRememberedValue(rememberedValue5)
            }
            val onSymeBexEligibility = rememberedValue5 as () -> Unit

            // The offer handler captures five inputs, and a change to any one of them replaces it.
            val offerBinding = composer.changedInstance(viewModel) or composer.changedInstance(popupData) or composer.changedInstance(context) or composer.changed(onNavigate) or composer.changed(onItemSelected)
            var rememberedValue6: Any? = composer.rememberedValue()
            if (offerBinding || rememberedValue6 == Composer.Empty) {
                rememberedValue6 = OfferClickHandler(viewModel, popupData, context, onItemSelected, onNavigate)
                composer.updateRememberedValue(rememberedValue6)
            }
            val onOfferClick = rememberedValue6 as (SelfCareEssentialOffersModel) -> Unit

            val billDetailBinding = composer.changed(onNavigate)
            var rememberedValue7: Any? = composer.rememberedValue()
            if (billDetailBinding || rememberedValue7 == Composer.Empty) {
                rememberedValue7 = BillDetailNavigationAction(onNavigate)
                composer.updateRememberedValue(rememberedValue7)
            }
            val onBillDetailClick = rememberedValue7 as () -> Unit

            val onCreateBinding = composer.changedInstance(viewModel) or composer.changedInstance(context)
            var rememberedValue8: Any? = composer.rememberedValue()
            if (onCreateBinding || rememberedValue8 == Composer.Empty) {
                rememberedValue8 = ContextLaunchAction(viewModel, context)
                composer.updateRememberedValue(rememberedValue8)
            }
            val onContextLaunch = rememberedValue8 as () -> Unit

            val postpaidBinding = composer.changedInstance(viewModel)
            var rememberedValue9: Any? = composer.rememberedValue()
            if (postpaidBinding || rememberedValue9 == Composer.Empty) {
                rememberedValue9 = SetPostpaidFlagAction(viewModel)
                composer.updateRememberedValue(rememberedValue9)
            }
            val onSetPostpaidFlag = rememberedValue9 as () -> Unit

            val carouselBinding = composer.changedInstance(context) or composer.changedInstance(viewModel) or composer.changed(onCarouselSelected)
            var rememberedValue10: Any? = composer.rememberedValue()
            if (carouselBinding || rememberedValue10 == Composer.Empty) {
                rememberedValue10 = CarouselWidgetHandler(context, viewModel, onCarouselSelected)
                composer.updateRememberedValue(rememberedValue10)
            }
            // The trailing zeros pass no change information, so the callee compares its own
            // arguments.
            selfCareMainContent(
                itemWidget, data, userCopy, onRefresh,
                widgetKey, onLoadAndTrack, onNavigateWithTracking, onRechargeTypeSelected, onSymeBexEligibility, onOfferClick,
                onItemAction, onBillDetailClick, onContextLaunch, onSetPostpaidFlag,
                rememberedValue10 as (CarouselWidgetList?) -> Unit,
                composer, 0, 0, 0
            )
            // The position logged is the one of this section, not of the item inside it.
            logEventsOfWidget(widgetName = logKey, widgetPosition = this.index + 1, listWidget = allWidgets, composer = composer, changed = 0)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Reached when both inputs are unchanged, leaving the earlier composition in place.
            composer.skipToGroupEnd()
        }
    }

}
