package keys

import analytics.OtpSources

/** Keys the home screen passes on: the tax-certificate feature switch and the OTP request's source. */
object AppKeys {
    fun taxCertificateKey(): String = "tax_certificate"

    fun otpSourceKey(): String = OtpSources.dashboard()
}
