package com.galbenia.dallalia.common.utils

/**
 * Canonical normalization for phone input so the same number always produces the same string.
 * Input longer than the allowed maximum length returns null so callers can decline to call the
 * API or update state.
 */
object PhoneNumberNormalizer {

    const val MINIMUM_PHONE_LENGTH = 10
    const val PAKISTAN_DIAL_CODE = "+92"
    private const val NEUTRAL_MAX_LENGTH = 15
    private const val E164_MAX_DIGITS = 15

    /**
     * Order matters: longer prefixes must come before their shorter suffixes, otherwise "923..."
     * would match "3" first. Each number is the full length allowed for input with that prefix.
     */
    private val RECOGNIZED_PREFIXES = listOf(
        "009203" to 15,
        "00923" to 14,
        "+9203" to 14,
        "+923" to 13,
        "9203" to 13,
        "923" to 12,
        "03" to 11,
        "3" to 10
    )

    private val ALLOWED_CHARS_REGEX = Regex("^[0-9+]*$")

    /**
     * For Pakistan, true only when [phone] starts with a recognized prefix and has exactly that prefix's
     * length; otherwise true when it has at least [MINIMUM_PHONE_LENGTH] chars.
     */
    fun isPhoneComplete(phone: String, dialCode: String?): Boolean {
        val raw = phone.trim()
        if (raw.isEmpty()) return false
        if (dialCode == PAKISTAN_DIAL_CODE) {
            val (isValid, maxLen) = validatePhoneNumberFormat(raw)
            // Exact length is required, so an over-long Pakistan number is never treated as
            // complete.
            return isValid && raw.length == maxLen
        }
        return raw.length >= MINIMUM_PHONE_LENGTH
    }

    /**
     * Convert raw input to canonical form for the given country dial code.
     * Returns null if the input is longer than the max length allowed for it.
     */
    fun normalize(raw: String, dialCode: String): String? {
        if (dialCode == PAKISTAN_DIAL_CODE) return normalizePakistan(raw)
        return normalizeGeneric(raw, dialCode)
    }

    private fun normalizePakistan(raw: String): String? {
        // A leading '+' is kept only when it comes first; other non-digits, including a '+' later
        // in the string, are dropped.
        val hasPlus = raw.trimStart().startsWith("+")
        val digits = raw.filter { it.isDigit() }
        val input = (if (hasPlus) "+" else "") + digits
        if (input.isEmpty()) return ""
        val (_, maxLength) = validatePhoneNumberFormat(input)
        // Unrecognized prefixes fall back to the neutral 15-character limit instead of being
        // rejected here.
        if (input.length > maxLength) return null
        return input
    }

    private fun normalizeGeneric(raw: String, dialCode: String): String? {
        val digits = raw.filter { it.isDigit() }
        val dialDigits = dialCode.filter { it.isDigit() }
        // Example: dial code "+44" leaves 15 - 2 = 13 local digits.
        val maxLocalDigits = (E164_MAX_DIGITS - dialDigits.length).coerceAtLeast(0)

        var result = digits

        if (dialDigits.isNotEmpty()) {
            val hasExplicitPlus = raw.trimStart().startsWith("+")
            when {
                // International "00" plus the country code is always stripped. A bare leading
                // country code is stripped only after an explicit '+', or when the number is too
                // long to be local.
                result.startsWith("00$dialDigits") -> result = result.removePrefix("00$dialDigits")
                (hasExplicitPlus || result.length > (maxLocalDigits + 1)) && result.startsWith(dialDigits) ->
                    result = result.removePrefix(dialDigits)
            }
        }

        // One extra digit is allowed for a leading trunk '0'.
        val limit = if (result.startsWith("0")) maxLocalDigits + 1 else maxLocalDigits
        if (result.length > limit) return null
        return result
    }

    /** Best-effort extraction of the subscriber-significant portion of a number. */
    fun significantNumber(phone: String, dialCode: String? = null): String {
        var significant = phone.trim().removePrefix("+")
        val dialDigits = dialCode?.filter { it.isDigit() } ?: ""
        if (dialCode == PAKISTAN_DIAL_CODE && dialDigits.isNotEmpty()) {
            if (significant.startsWith("00$dialDigits")) {
                significant = significant.removePrefix("00$dialDigits")
            } else if (significant.startsWith(dialDigits)) {
                significant = significant.removePrefix(dialDigits)
            }
        }
        // Leading zeros are removed for every dial code, including when no dial code is stripped.
        return significant.trimStart('0')
    }

    fun validatePhoneNumberFormat(input: CharSequence): Pair<Boolean, Int> {
        val value = input.toString()
        // Empty input counts as valid so partial typing is not flagged; the limit is the neutral
        // one.
        if (value.isEmpty()) return true to NEUTRAL_MAX_LENGTH
        if (!value.matches(ALLOWED_CHARS_REGEX)) return false to NEUTRAL_MAX_LENGTH
        val matchedPrefix = RECOGNIZED_PREFIXES.firstOrNull { (prefix) -> value.startsWith(prefix) }
        return if (matchedPrefix != null) true to matchedPrefix.second
        else false to NEUTRAL_MAX_LENGTH
    }
}
