/*
 * Shares community membership changes app-wide through a hot flow with no replay; emit never
 * suspends, and up to five events wait for slow collectors before tryEmit drops further ones.
 */
package com.galbenia.dallalia.core.event

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

@Singleton
class CommunityMembershipEventBus @Inject constructor() {
    private val _events = MutableSharedFlow<CommunityMembershipEvent>(extraBufferCapacity = 5)
    val events: SharedFlow<CommunityMembershipEvent> = _events.asSharedFlow()

    fun emit(event: CommunityMembershipEvent) {
        _events.tryEmit(event)
    }
}
