package app.di.entry;

import com.galbenia.dallalia.core.notification.DallaLiaNotificationBadgeEntryPoint;
import com.galbenia.dallalia.core.notification.DallaLiaNotificationRouterEntryPoint;
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.AudioCircleForegroundService;

/**
 * Joins application injection, DallaLia notification entry points and the audio circle
 * foreground service entry point in one type.
 */
public abstract class DallaLiaEntryComponent
    implements MyApplicationInjector, DallaLiaNotificationBadgeEntryPoint,
        DallaLiaNotificationRouterEntryPoint,
            AudioCircleForegroundService.LiveKitEntryPoint,
        A9.b_2.b_3, A9.g_2.a_2, D9.a_2 {
}
