package analytics

/** Screen names an OTP request is logged as coming from. */
object OtpSources {
    @JvmStatic fun dashboard(): String = "Dashboard"
}
