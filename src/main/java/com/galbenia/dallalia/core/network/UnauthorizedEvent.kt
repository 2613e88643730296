package com.galbenia.dallalia.core.network

/**
 * Signal dispatched when an authenticated call is found to be unauthorized.
 */
object UnauthorizedEvent
