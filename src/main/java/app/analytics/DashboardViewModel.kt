package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under DashboardViewModel.
 */
object DashboardViewModel {
    const val titleKey: String = "Title"
    const val sourceKey: String = "Source"
    const val categoryKey: String = "Category"
    const val typeKey: String = "Type"
    const val sectionKey: String = "Section"
    const val eventName: String = "Event Name"
}
