package com.bralatro.mcc.api.tools;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * A custom ObjectInputStream that maps old class names to new class names
 * for backward compatibility when deserializing.
 */
public class LegacyObjectInputStream extends ObjectInputStream {

    // Class name mapping for backward compatibility
    public static final String[][] CLASS_MAPPING = {
        {"com.bralatro.datalogger.core.batterymanager.BatteryMonitor",
         "com.bralatro.mcc.api.batterymonitor.BatteryMonitor"},
        {"com.bralatro.datalogger.core.batterymanager.DailyBatteryUsage",
         "com.bralatro.mcc.api.batterymonitor.DailyBatteryUsage"},
        {"com.bralatro.datalogger.core.registration.RegistrationDetails",
         "com.bralatro.mcc.api.registration.RegistrationDetails"},
        {"com.bralatro.datalogger.core.types.DataCollection",
         "com.bralatro.mcc.api.types.DataCollection"},
        {"com.bralatro.datalogger.core.types.NeighbouringCell",
         "com.bralatro.mcc.api.types.NeighbouringCell"},
        {"com.bralatro.datalogger.core.types.NeighbouringCellList",
         "com.bralatro.mcc.api.types.NeighbouringCellList"},
        {"com.bralatro.datalogger.core.types.AlertEvent",
         "com.bralatro.mcc.api.types.AlertEvent"},
        {"com.bralatro.datalogger.core.reportedproblems.ReportedProblem",
         "com.bralatro.mcc.api.reportedproblems.ReportedProblem"},
        {"com.bralatro.datalogger.core.reportedproblems.ReportedProblemMessage",
         "com.bralatro.mcc.api.reportedproblems.ReportedProblemMessage"},
        {"com.bralatro.datalogger.core.routetracker.RecordedRoute",
         "com.bralatro.mcc.api.routetracker.RecordedRoute"},
        {"com.bralatro.datalogger.core.routetracker.RecordedRoutePoint",
         "com.bralatro.mcc.api.routetracker.RecordedRoutePoint"},
    };

    public LegacyObjectInputStream(InputStream in) throws IOException {
        super(in);
    }

    /**
     * Every class named in the stream is resolved here. An object saved under an old package name
     * then resolves to its class under com.bralatro.mcc.api, and names with no mapping are
     * resolved as usual. The descriptor keeps the old name, which deserialization accepts because
     * it compares only the simple class names; the serialVersionUID and field layout in the
     * stream must still match the new class.
     */
    @Override
    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
        for (String[] mapping : CLASS_MAPPING) {
            if (desc.getName().equals(mapping[0])) {
                return Class.forName(mapping[1], false, LegacyObjectInputStream.class.getClassLoader());
            }
        }
        return super.resolveClass(desc);
    }
}
