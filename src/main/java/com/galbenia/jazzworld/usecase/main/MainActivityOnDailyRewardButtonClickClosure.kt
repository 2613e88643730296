/*
 * Function object that takes an Anko AsyncContext of MainActivity; invoking it logs the default
 * analytics event through LogEvents.
 */
package com.galbenia.jazzworld.usecase.main

import com.galbenia.jazzworld.analytics.LogEvents
import org.jetbrains.anko.AsyncContext

object MainActivityOnDailyRewardButtonClickClosure : (AsyncContext<MainActivity>) -> Unit {
    override fun invoke(asyncContext: AsyncContext<MainActivity>) {
        LogEvents.logDefaultEvent()
    }
}
