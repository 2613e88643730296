package com.galbenia.jazzworld.usecase.fulloverlay

import android.app.Activity
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.bannerredirection.BannerRedirection
import com.galbenia.jazzworld.appmodels.overlay.FullOverlayListItem
import com.galbenia.jazzworld.appmodels.symebex.SymeBexResponse
import com.galbenia.jazzworld.network.genericapis.symebex.RequestGetSymeBex
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.dialogs.jazzadvancedialogs.SymeBexDialogs
import dialogs.DialogHelper
import org.jetbrains.anko.AnkoAsyncContext

/** Background task that logs a shown full overlay with its visit counts; exceptions are printed and dropped. */
internal class BelriViaOverlayShownLogger(private val fullOverlayListItem: FullOverlayListItem) : (AnkoAsyncContext<BelriVia>) -> Unit {
    override fun invoke(it: AnkoAsyncContext<BelriVia>) {
        try {
            LogEvents.logOverlayItemWithCounts(fullOverlayListItem)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/** Background task that logs the redirection a full overlay's button starts (with its type). */
internal class BelriViaRedirectionScreenClosure(private val fullOverlayListItem: FullOverlayListItem?) : (AnkoAsyncContext<BelriVia>) -> Unit {
    override fun invoke(it: AnkoAsyncContext<BelriVia>) {
        try {
            fullOverlayListItem?.let { item -> LogEvents.logOverlayItem(item) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/** The zero-rated question of a web redirection: Continue opens the page in the in-app web view. */
internal class ShowRedirectDialogListener(
    private val activity: Activity?,
    private val bannerRedirection: BannerRedirection,
    private val redirectionCategoryValue: String,
    private val url: String,
    private val webUrl: String
) : DialogHelper.DialogButtonListener {
    override fun ContinueButtonClick() = BelriVia.openInAppWebView(activity, bannerRedirection)
    override fun CancelButtonClick() {}
}

/** The zero-rated question of a browser redirection: Continue opens [webUrl] in the device's browser. */
internal class RedirectWebUrlDialogListener(
    private val activity: Activity?,
    private val bannerRedirection: BannerRedirection,
    private val redirectionCategoryValue: String,
    private val url: String,
    private val webUrl: String
) : DialogHelper.DialogButtonListener {
    override fun ContinueButtonClick() {
        if (Tools.isActivityAlive(activity)) Tools.openUrl(activity, webUrl)
    }
    override fun CancelButtonClick() {}
}

/**
 * The advance asked for from the overlay's offer: its message on success or failure, the
 * not-eligible dialog otherwise; the overlay closes in each case.
 */
internal class SymeBexApiCallback(private val activity: Activity?) : RequestGetSymeBex.SymeBexApiListener {
    override fun onSymeBexSuccess(result: SymeBexResponse) {
        BelriVia.showErrorPopup(activity, Tools.firstNonEmpty(result.msg, result.responseDesc))
        BelriVia.getDialog()?.dismiss()
    }

    override fun onSymeBexFailure(errorCode: String?) {
        if (Tools.isValidValue(errorCode)) BelriVia.showErrorPopup(activity, errorCode)
        BelriVia.getDialog()?.dismiss()
    }

    override fun onSymeBexNotEligible() {
        SymeBexDialogs.showNotEligibleDialog(activity)
        BelriVia.getDialog()?.dismiss()
    }
}
