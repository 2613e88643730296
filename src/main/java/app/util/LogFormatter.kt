package app.util

/**
 * Helpers for formatting request/response log banners.
 */
object LogFormatter {
    /**
     * Each banner is followed by the message on its own line and ends with a trailing newline.
     */
    fun formatRequest(message: String): String =
        " 🌐 🌍 🌍 🌍 🌍 REQUEST 🌍 🌍 🌍 🌍  🌐 \n$message\n"

    fun formatResponse(message: String): String =
        "📥 ✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅ RESPONSE ✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅ 📥 \n$message\n"
}
