package complaints

/** The tab of the submitted-complaints screen: complaints still open, or those closed. */
enum class ComplaintState {
    ACTIVE,
    CLOSE
}
