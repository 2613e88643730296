package patterns

/** Input patterns of the new-SIM form: a full name (letters and spaces) and a CNIC (digits and dashes, 13 digits at most). */
object AmountInputPatterns {
    fun fullNamePattern(): Regex = Regex("^[\\p{L} ]*$")
    fun cnicPattern(): Regex = Regex("^[0-9-]{0,15}$")
}
