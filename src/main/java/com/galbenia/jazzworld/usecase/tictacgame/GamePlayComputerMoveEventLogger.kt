/*
 * Logs the computer-move analytics event with the adapter's version number; as an object of
 * function type, it fits where a GamePlay Anko async callback is expected, ignoring that context.
 */
package com.galbenia.jazzworld.usecase.tictacgame

import com.galbenia.jazzworld.analytics.GameEventNames
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.usecase.myworld.adapters.MyWorldMultiListAdapter
import org.jetbrains.anko.AnkoAsyncContext

internal object GamePlayComputerMoveEventLogger : (AnkoAsyncContext<GamePlay>) -> Unit {
    override fun invoke(it: AnkoAsyncContext<GamePlay>) {
        LogEvents.modeAnyResult(
            MyWorldMultiListAdapter.getVersionNumber(),
            GameEventNames.getComputerMoveEvent()
        )
    }
}
