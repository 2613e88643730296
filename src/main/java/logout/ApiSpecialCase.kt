package logout

/**
 * A special case an API response asked the app to handle, published through ApiHelper's
 * apiSpecialCaseFlow: none (Idle), the forced-logout code "1001" (SpecialCode), or a token
 * refresh (RefreshToken).
 */
enum class ApiSpecialCase {
    Idle,
    SpecialCode,
    RefreshToken
}
