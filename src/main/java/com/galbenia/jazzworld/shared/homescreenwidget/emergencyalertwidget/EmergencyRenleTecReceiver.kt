package com.galbenia.jazzworld.shared.homescreenwidget.emergencyalertwidget

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import renletec.EmergencyRenleTec

/**
 * The home-screen emergency alert widget's provider: the SOS screen pins it and asks the widget
 * manager whether one is placed; every placed instance shows EmergencyRenleTec.
 */
class EmergencyRenleTecReceiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget = EmergencyRenleTec
}
