package contract

/**
 * Marks the widget-list adapters that keep delayed ad-space callbacks, which their screen pauses
 * and resumes with its own lifecycle. The adapters take those calls through their own methods; no
 * caller invokes a member through this type.
 */
interface AdapterLifecycleCallbacks
