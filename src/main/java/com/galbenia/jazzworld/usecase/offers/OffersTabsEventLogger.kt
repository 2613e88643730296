/*
 * Async task body that calls the offers activity's logEvents only while the shared
 * OffersActivity.logEventsCalled flag is false.
 */
package com.galbenia.jazzworld.usecase.offers

internal class OffersTabsEventLogger(private val activity: OffersActivity) : (org.jetbrains.anko.AnkoAsyncContext<OffersActivity>) -> Unit {
    override fun invoke(p1: org.jetbrains.anko.AnkoAsyncContext<OffersActivity>) {
        if(!OffersActivity.logEventsCalled) activity.logEvents()
    }
}
