/*
 * Reports a pause position from an Anko async block: invoking it passes the owning service, the id
 * of the carousel item at AudioPlayIndex.index and the stored pause time to updateBajaoStreamTime.
 */
package com.galbenia.jazzworld.usecase.myworld

import com.galbenia.jazzworld.data.network.genericapis.myworld.BajaoAudioStreamUpdate
import java.util.concurrent.atomic.AtomicReference
import org.jetbrains.anko.AnkoAsyncContext

internal class MyWordAudioPauseTimeReporter(
    private val owner: MyWordAudioService,
    private val currentAudioPauseTime: AtomicReference<Long?>
) : (AnkoAsyncContext<MyWordAudioServiceEventListenerClosure>) -> Unit {
    override fun invoke(asyncContext: AnkoAsyncContext<MyWordAudioServiceEventListenerClosure>) {
        // A null id or pause time reaches the call as null.
        BajaoAudioStreamUpdate.updateBajaoStreamTime(
            owner,
            CarouselCache.items[AudioPlayIndex.index].id?.toInt(),
            currentAudioPauseTime.get()?.toInt()
        )
    }
}
