package successsheet

/** What the success bottom sheet shows; hidden until a screen sets it visible. */
data class SuccessBottomSheetData(
    val isVisible: Boolean = false
)
