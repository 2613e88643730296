package com.galbenia.dallalia.core.network

/**
 * The caller can tell whether to log out (AUTH_REJECTED) or retry later (TRANSIENT).
 */
enum class RefreshOutcome {
    /** A valid access token now exists. */
    REFRESHED,

    /** Definitively rejected (400/401/403) or no refresh token available. */
    AUTH_REJECTED,

    /** Any other failure (other status codes or exceptions). Stored credentials left intact. */
    TRANSIENT,
}
