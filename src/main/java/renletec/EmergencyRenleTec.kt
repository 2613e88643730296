/*
 * Builds a home-screen app widget with Jetpack Glance that shows an emergency alert card and opens
 * the main activity when tapped. provideGlance hands the composable tree to Glance.
 * buildAlertContent prepares the launch intent, the night-mode check, the text color and the top
 * image, then lays out a fixed-size rounded column whose children come from buildAlertColumn. That
 * column stacks a logo, a circular button layered from drawables, and a two-line label. Nothing is
 * stored between renders, and each composition reads the current configuration again.
 */
package renletec

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.Image
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.ImageProvider
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.cornerRadius
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.color.ColorProvider
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import navigation.NavRoutes
import app.ui.theme.ColorPalette
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.ui.main.MainActivity

object EmergencyRenleTec : GlanceAppWidget() {
    @Composable
    private fun buildAlertContent(context: Context) {
        // Create Intent
        val intent = Intent(context, MainActivity::class.java).apply {
            // The extras carry the home route and the default panel state under MainActivity's
            // keys, so a tap always lands on the same screen.
            putExtra(MainActivity.PARAM_NAV, NavRoutes.Home.navRoute())
            putExtra(
                MainActivity.PARAM_PANNEL_STATE,
                MainActivity.PARAM_PANNEL_STATE_DEFAULT
            )
            // A widget starts the activity from outside any activity, which needs NEW_TASK.
            // CLEAR_TOP reuses an existing MainActivity and drops whatever sits above it.
            flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        // Masking uiMode keeps only the night bits, and only UI_MODE_NIGHT_YES counts as night, so
        // an undefined night mode gets the light image.
        val isNightMode =
            (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        // The day/night ColorProvider picks its color from the system theme when the widget
        // renders, while the image below is fixed at composition from isNightMode.
        val textColor = ColorProvider(day = ColorPalette.widgetTextDay(), night = Color.White)
        // Night mode uses the plain icon and any other mode uses the light variant.
        val drawable = if (isNightMode) R.drawable.ic_simosa_sos_widget else R.drawable.ic_simosa_sos_widget_light
        val topImage = ImageProvider(resId = drawable)

        //  Create root Column Layout
        Column(
            modifier = GlanceModifier
                .height(184.dp)
                .width(150.dp)
                .background(ColorProvider(day = ColorPalette.widgetBackgroundDay(), night = ColorPalette.widgetBackgroundNight()))
                .padding(10.dp)
                .cornerRadius(20.dp)
                .clickable(actionStartActivity(intent)),
            horizontalAlignment = Alignment.CenterHorizontally,

            content = { buildAlertColumn(topImage, textColor, this) }
        )
    }

    /**
     * Emits the column's children in order: logo, spacer, layered circle button, spacer, then the
     * label split over two Text lines.
     */
    @Composable
    private fun buildAlertColumn(
        topImage: ImageProvider,
        textColor: ColorProvider,
        columnScope: ColumnScope
    ) {
        // The logo is fixed at 60 by 15 dp, inside the 150 dp wide card less 10 dp padding on each
        // side.
        Image(
            provider = topImage,
            contentDescription = "simosa icon",
            modifier = GlanceModifier.size(60.dp, 15.dp)
        )
        Spacer(
            modifier = GlanceModifier.height(10.dp)
        )
        //Add Circles
        Box(
            modifier = GlanceModifier
                .background(
                    ImageProvider(
                        R.drawable.sos_alert_third_outer_circle
                    )
                )
                .padding(5.dp),
            content = EmergencyAlertComposables.secondOuterCircleContent
        )
        // This spacer matches the one above the circles, so the button sits 10 dp from both the
        // logo and the label.
        Spacer(
            modifier = GlanceModifier.height(10.dp)
        )
        //  "SEND EMERGENCY ALERT" Text
        Text(
            text = "SEND EMERGENCY",
            style = TextStyle(
                color = textColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
            )
        )
        //  "SEND EMERGENCY ALERT" Text Second Line
        Text(
            text = "ALERT",
            style = TextStyle(
                color = textColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
            )
        )
    }

    /**
     * This function describe how the content of the widget will look like
     */
    @SuppressLint("RestrictedApi")
    override suspend fun provideGlance(
        context: Context,
        id: GlanceId
    ) {
        // provideContent supplies the composable that Glance turns into the widget's remote views,
        // and each render runs buildAlertContent with this context.
        provideContent {
            buildAlertContent(context)
        }
    }
}
