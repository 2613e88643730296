/*
 * Holds no logic; it only exposes the injected user session and guest-prompt event bus as public
 * properties.
 */
package com.galbenia.dallalia.core.navigation

import androidx.lifecycle.ViewModel
import com.galbenia.dallalia.core.network.GuestPromptEventBus
import com.galbenia.dallalia.core.session.UserSession
import javax.inject.Inject

class AuthNavViewModel @Inject constructor(
    val userSession: UserSession,
    val guestPromptEventBus: GuestPromptEventBus,
) : ViewModel()
