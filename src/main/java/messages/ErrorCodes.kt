package messages

/** The failure reasons that the API classes send to analytics. */
object ErrorCodes {

    @JvmStatic
    val instance: ErrorCodes
        get() = this

    /** A signed (MSA) answer whose hash did not match the request. */
    const val errorDescription: String = "Invalid response hash"

    @JvmStatic
    fun invalidResponseHash(): String = errorDescription

    @JvmStatic
    fun getDefaultCode(): String = errorDescription

    @JvmStatic
    fun hashFailureMessage(): String = errorDescription

    @JvmStatic
    fun invalidResponse(): String = errorDescription

    @JvmStatic
    fun responseVerificationFailed(): String = errorDescription

    @JvmStatic
    fun verificationFailedMessage(): String = errorDescription
}
