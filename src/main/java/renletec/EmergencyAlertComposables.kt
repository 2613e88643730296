/*
 * Defines the alert widget's graphic as a reusable Glance composable lambda. The icon sits inside
 * three Boxes, and each Box paints its circle drawable as a background and pads its child by 5 dp.
 */
package renletec

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.background
import androidx.glance.layout.Box
import androidx.glance.layout.padding
import androidx.glance.layout.size
import com.galbenia.jazzworld.R

/**
 * Composable content of the Emergency Alert Widget: the alert icon inside three nested circles.
 */
object EmergencyAlertComposables {

    // second outer circle, wrapping the first outer circle and the inner circle
    val secondOuterCircleContent: @Composable () -> Unit = {
        Box(
            modifier = GlanceModifier
                .background(ImageProvider(R.drawable.sos_alert_second_outer_circel))
                .padding(5.dp)
        ) {
            // This is the middle ring. It wraps the inner box with its own 5 dp padding, which
            // adds 10 dp across.
            Box(
                modifier = GlanceModifier
                    .background(ImageProvider(R.drawable.sos_alert_first_outer_circle))
                    .padding(5.dp)
            ) {
                // This is the only box with a fixed size, 60 dp. The two outer boxes take their
                // size from this box plus their own padding.
                Box(
                    modifier = GlanceModifier
                        .background(ImageProvider(R.drawable.sos_alert_widget_bg_circle))
                        .padding(5.dp)
                        .size(60.dp)
                ) {
                    // Uses a bare modifier, so it has no size of its own and sits within the
                    // padded area of the 60 dp box. Accessibility services announce the
                    // contentDescription text.
                    Image(
                        modifier = GlanceModifier, provider = ImageProvider(R.drawable.ic_sos_alert_dummy),
                        contentDescription = "alert icon"
                    )
                }
            }
        }
    }
}
