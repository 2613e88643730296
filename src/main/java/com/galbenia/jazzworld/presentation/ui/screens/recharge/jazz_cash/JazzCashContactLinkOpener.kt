/*
 * When invoked as a no-argument action, opens the link given by
 * AnalyticsEvents3.jazzCashContactEvent() using the context stored at construction.
 */
package com.galbenia.jazzworld.presentation.ui.screens.recharge.jazz_cash

import android.content.Context

import com.galbenia.jazzworld.presentation.utils.openLink
import com.galbenia.jazzworld.analytics.AnalyticsEvents3

internal class JazzCashContactLinkOpener(private val context: Context): Function0<Unit>
{
    override fun invoke() {
        openLink(context, AnalyticsEvents3.jazzCashContactEvent())
    }
}
