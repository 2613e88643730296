package app.util

/**
 * The colours a faith widget is drawn in, chosen by its widget type. The tree holds one scheme,
 * the defaults of [FaithWidgetConfigColors], so every type gets it.
 */
fun getWidgetColorScheme(@Suppress("UNUSED_PARAMETER") widgetType: String): FaithWidgetConfigColors =
    FaithWidgetConfigColors()
