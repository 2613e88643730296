package contract

/**
 * Marks the widget-list adapters that show ad-space widgets. The ad clicks themselves reach them
 * through their own WidgetAdClickListener; no caller invokes a member through this type.
 */
interface AdClickCallback
