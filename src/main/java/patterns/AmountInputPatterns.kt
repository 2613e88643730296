package patterns

/** Input patterns of the new-SIM form: a full name (letters and spaces), a CNIC (digits and dashes, 13 digits at most), a contact number, a city and a delivery address; and a recharge amount (digits). */
object AmountInputPatterns {
    fun fullNamePattern(): Regex = Regex("^[\\p{L} ]*$")
    fun cnicPattern(): Regex = Regex("^[0-9-]{0,15}$")
    fun phoneNumberRegex(): Regex = Regex("^[+0-9]{0,14}$")
    fun cityRegex(): Regex = Regex("^[\\p{L} ]*$")
    fun addressRegex(): Regex = Regex("^[\\p{L}\\p{N} #,./-]*$")
    val amountRegex = Regex("^[0-9]*$")
}
