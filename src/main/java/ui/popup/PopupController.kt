/*
 * Holds one popup's mutable state: its config, position, visibility and enabled flags, overlay
 * layer, lifecycle observer, task handle and hosting activity.
 */
package ui.popup

import android.app.Activity
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.ui.controls.OverlayLayer
import tasks.TaskHandle
import popup.PopupConfig
import popup.PopupPosition
import java.lang.ref.WeakReference

class PopupController(
    val config: PopupConfig,
    initialPosition: PopupPosition,
    activity: Activity,
) {
    var showing: Boolean = false

    var layer: OverlayLayer? = null

    var dismissed: Boolean = false

    var position: PopupPosition = initialPosition

    var visible: Boolean = true

    var enabled: Boolean = true

    var lifecycleOwner: LifecycleOwner? = null

    var lifecycleObserver: LifecycleEventObserver? = null

    /**
     * This is a weak reference, so the controller does not keep the activity alive, and get() may
     * return null.
     */
    var activityRef: WeakReference<Activity> = WeakReference(activity)

    var timestamp: Long = 0L

    var job: TaskHandle? = null

}
