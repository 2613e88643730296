package com.galbenia.dallalia.core.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.galbenia.dallalia.core.network.ConnectivityObserver
import com.galbenia.dallalia.core.network.GuestPromptEventBus
import com.galbenia.dallalia.core.network.NetworkStatus
import com.galbenia.dallalia.core.session.UserSession

import javax.inject.Inject

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

/**
 * Base ViewModel for Social+ ViewModels. Provides network connectivity observation
 * and a [guardWrite] helper that intercepts write actions for guest users and emits
 * a [GuestPromptEventBus] event instead of executing the action.
 */
open class BaseViewModel @Inject constructor(
    connectivityObserver: ConnectivityObserver,
    protected val userSession: UserSession,
    protected val guestPromptEventBus: GuestPromptEventBus,
) : ViewModel() {

    /** Connectivity state tied to [viewModelScope], kept alive 5 seconds after the last subscriber. */
    val networkStatus = connectivityObserver.observe()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), NetworkStatus.Available)

    /** Guard a write action — emits the guest prompt event instead of running if the user is a guest. */
    protected fun guardWrite(block: () -> Unit) {
        // For guests the block is never run; only the prompt event is emitted, so callers must not
        // rely on side effects of the block.
        if (userSession.isGuestUser) guestPromptEventBus.emit() else block()
    }
}
