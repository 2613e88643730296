package app.validation

/** Input patterns the app's text fields accept. */
object ValidationPatterns {
    /** A city search: letters and spaces, at most 30 characters (empty allowed while editing). */
    val searchRegex = Regex("^[\\p{L} ]{0,30}$")

    /** A person's name: letters and spaces only. */
    fun nameRegex(): Regex = Regex("^[\\p{L} ]+$")

    /** A place: letters, digits, spaces, commas, full stops and hyphens. */
    fun locationRegex(): Regex = Regex("^[\\p{L}\\p{N} ,.\\-]+$")

    /** The tags of an HTML heading (<h1> to <h6> and their ends), which a plain title leaves out. */
    fun headingPattern(): Regex = Regex("</?h[1-6][^>]*>", RegexOption.IGNORE_CASE)

    /** Any HTML tag, which a plain text leaves out. */
    fun textPattern(): Regex = Regex("<[^>]*>")

    /** Patterns the input fields accept while the user types. */
    object InputPatterns {
        /** A scratch card number: digits only (empty allowed while editing). */
        fun scratchCardRegex(): Regex = Regex("^[0-9]*$")

        /** A name as typed: letters and spaces (empty allowed while editing). */
        val nameRegex = Regex("^[\\p{L} ]*$")

        /** A number as typed: digits only (empty allowed while editing). */
        val numberRegex = Regex("^[0-9]*$")

        /** Search text as typed: letters, digits, spaces and common punctuation (empty allowed while editing). */
        object NORMAL { val inputPattern = Regex("^[\\p{L}\\p{N}\\s.,?!'&()-]*$") }
    }
}
