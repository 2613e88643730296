package contract

/**
 * The screen a layout's action views (info buttons, switches) belong to; the screen sets their
 * listeners itself, so the layout only holds it.
 */
interface ScreenContract
