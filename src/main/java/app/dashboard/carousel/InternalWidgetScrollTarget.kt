/*
 * Holds where a scroll should land: a top-level map key and, optionally, a nested widget key.
 */
package app.dashboard.carousel

data class InternalWidgetScrollTarget(
    val lazyColumnMapKey: String,
    val nestedWidgetKey: String? = null,
)
