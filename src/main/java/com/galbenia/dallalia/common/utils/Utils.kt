/*
 * Stateless helpers for duration and date formatting, substring checks on URLs, and password and
 * email checks. The date helpers parse ISO-8601 text with SimpleDateFormat, then show either a
 * local date-time or an age measured against the current clock, and return an empty string for
 * null or blank input.
 */
package com.galbenia.dallalia.common.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object Utils {

    /*
    * Password pattern:
    * Constraints: at least 1 digit , at least 1 lowercase character , at least 1 uppercase character , at least 1 special character (!@#$%) , length at least 8
    * */
    private val PASSWORD_REGEX = Regex("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[!@#\$%])[A-Za-z\\d!@#\$%]{8,}$")

    /**
     * The local part may hold only lowercase letters, digits, underscore, dot and hyphen, and the
     * final label must be 2 to 6 lowercase letters, so any uppercase letter fails the match.
     */
    private val EMAIL_REGEX = Regex("^([a-z0-9_.-]+)@([\\da-z.-]+)\\.([a-z]{2,6})\$")

    /**
     * Integer division drops the leftover milliseconds, and minutes are never wrapped into hours:
     * 125000 ms gives 125 s, so 02:05, and one hour gives 60:00.
     */
    fun formatDuration(millis: Long): String {
        val totalSeconds = millis / 1000
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        return String.format("%02d:%02d", minutes, seconds)
    }

    // Shared formatters for ISO8601 variants, initialized once
    private val isoParsers: List<SimpleDateFormat> = listOf(
        // e.g. 2026-06-10T22:00:00.000+0500
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US),
        // e.g. 2026-06-10T22:00:00+0500 (offsets like +05:00 are normalized first)
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US),
        // e.g. 2026-06-10T22:00:00.000Z
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") },
        // e.g. 2026-06-10T22:00:00Z
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
    )

    // Normalize offsets like +05:00 -> +0500 for SimpleDateFormat compatibility
    private val tzColonRegex = Regex("([+-]\\d{2}):(\\d{2})$")

    fun formatHappeningAt(iso: String?): String {
        if (iso.isNullOrBlank()) return ""
        // Convert +HH:MM -> +HHMM so SimpleDateFormat can parse the offset
        val normalized = tzColonRegex.replace(iso, "$1$2")
        // Each parser is tried in list order and the first that yields a date wins; a value ending
        // in +05:00 becomes +0500, fails the millisecond pattern and parses with the second one.
        var parsedDate: Date? = null
        for (parser in isoParsers) {
            try {
                parsedDate = parser.parse(normalized)
                if (parsedDate != null) break
            } catch (e: Throwable) {
                // try next parser
            }
        }
        val out = SimpleDateFormat("dd MMM h:mm a", Locale.getDefault())
        // The result is day, short month and 12-hour time in the device locale and zone; when no
        // pattern matched, the input text is returned unchanged.
        return parsedDate?.let { out.format(it) } ?: iso
    }

    /**
     * Case-insensitive substring test over the whole string, so dev or stg anywhere, including a
     * path or query, counts.
     */
    fun isDevOrStgUrl(url: String): Boolean {
        return url.contains("dev", ignoreCase = true) || url.contains("stg", ignoreCase = true)
    }

    fun isDevUrl(url: String): Boolean {
        return url.contains("dev", ignoreCase = true)
    }

    fun formatTimestamp(createdAt: String?): String {
        if (createdAt.isNullOrBlank()) return ""
        
        return try {
            // Handle both Z and explicit offset formats
            val pip = createdAt.replace("Z", "+0000")
            val inputFormat = if (createdAt.contains(".")) {
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)
            } else {
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
            }
            inputFormat.timeZone = TimeZone.getTimeZone("UTC")
            val date = inputFormat.parse(pip) ?: return ""
            
            val now = System.currentTimeMillis()
            val timestamp = date.time
            
            // Timestamps ahead of the device clock are shown as Just now rather than as a negative
            // age.
            if (timestamp > now) return "Just now"
            
            val diff = now - timestamp
            val diffMins = diff / (60 * 1000)
            val diffHours = diff / (3600 * 1000)
            val diffDays = diff / (86400 * 1000)
            val diffWeeks = diffDays / 7
            val diffMonths = diffDays / 30
            val diffYears = diffDays / 365
            
            // Branches are checked top down on truncated units: 90 minutes gives 1 hrs ago, 10
            // days gives diffWeeks 1 so 1 week ago, 29 days gives diffMonths 0 so 1 month ago, and
            // 362 days gives diffYears 0 so 1 year ago.
            when {
                diffMins < 1 -> "Just now"
                diffMins < 60 -> "$diffMins mins ago"
                diffHours < 24 -> "$diffHours hrs ago"
                diffDays < 2 -> "1 day ago"
                diffDays < 7 -> "$diffDays days ago"
                diffWeeks < 2 -> "1 week ago"
                diffWeeks < 3 -> "2 weeks ago"
                diffWeeks < 4 -> "3 weeks ago"
                diffMonths < 2 -> "1 month ago"
                diffMonths < 12 -> "$diffMonths months ago"
                diffYears < 2 -> "1 year ago"
                else -> "$diffYears years ago"
            }
        } catch (e: Exception) {
            // Any parse failure is printed to standard error and reported as an empty string.
            e.printStackTrace()
            ""
        }
    }

    /** Short relative time for feed cards (e.g. "5m", "2h", "1d", "3w"). */
    fun formatTimestampShort(createdAt: String?): String {
        if (createdAt.isNullOrBlank()) return ""
        return try {
            val pip = createdAt.replace("Z", "+0000")
            val inputFormat = if (createdAt.contains(".")) {
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)
            } else {
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
            }
            inputFormat.timeZone = TimeZone.getTimeZone("UTC")
            val date = inputFormat.parse(pip) ?: return ""
            val now = System.currentTimeMillis()
            val timestamp = date.time
            if (timestamp > now) return "Just now"
            val diff = now - timestamp
            val diffSec = diff / 1000
            val diffMins = diff / 60_000
            val diffHours = diff / 3_600_000
            val diffDays = diff / 86_400_000
            val diffWeeks = diffDays / 7
            // Ages under a week show days, 7 to 28 days show whole weeks (28 days gives 4w), and
            // from 29 days on the date itself is shown as month and day in the device time zone.
            when {
                diffSec < 60 -> "Just now"
                diffMins < 60 -> "${diffMins}m"
                diffHours < 24 -> "${diffHours}h"
                diffDays < 7 -> "${diffDays}d"
                diffDays < 29 -> "${diffWeeks}w"
                else -> SimpleDateFormat("MMM d", Locale.US).format(date)
            }
        } catch (e: Exception) {
            ""
        }
    }

    fun isPasswordValid(password: String): Boolean {
        // Twelve characters is the minimum length; each check below stops scanning at its first
        // qualifying character, and lowercase letters are not required.
        if (password.isEmpty() || password.length < 12) {
            return false
        }

        var hasDigit = false
        for (c in password.indices) {
            if (password[c].isDigit()) {
                hasDigit = true
                break
            }
        }

        var hasUpperCase = false
        for (c in password.indices) {
            if (password[c].isUpperCase()) {
                hasUpperCase = true
                break
            }
        }

        var hasSpecialCharacter = false
        // Only these fourteen ASCII symbols count as special; a space or a dot, for example, does
        // not.
        val specialChars = "!@#\$%^&*()_+-="
        for (c in password.indices) {
            if (specialChars.contains(password[c])) {
                hasSpecialCharacter = true
                break
            }
        }

        return hasDigit && hasUpperCase && hasSpecialCharacter
    }

    fun isValidEmail(email: String): Boolean {
        return email.isNotBlank() && EMAIL_REGEX.matches(email)
    }
}
