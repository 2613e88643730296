package com.bralatro.mcc.api.tools;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Field;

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
     * Every class descriptor read from the stream passes through here. An object saved under an
     * old package name then resolves to its class under com.bralatro.mcc.api, and names with no
     * mapping are returned unchanged.
     */
    @Override
    protected ObjectStreamClass readClassDescriptor() throws IOException, ClassNotFoundException {
        ObjectStreamClass desc = super.readClassDescriptor();

        // Check if this class needs to be mapped
        try {
            String originalName = desc.getName();
            for (String[] mapping : CLASS_MAPPING) {
                if (originalName.equals(mapping[0])) {
                    // Found a mapping - rewrite the descriptor's class name
                    String newName = mapping[1];

                    // ObjectStreamClass has no setter for the name, so the private "className"
                    // field is overwritten by reflection before the class is resolved. The
                    // serialVersionUID and field layout in the stream must still match the new
                    // class.
                    Field nameField = desc.getClass().getDeclaredField("className");
                    nameField.setAccessible(true);
                    nameField.set(desc, newName);

                    return desc;
                }
            }
        } catch (Exception e) {
            // If mapping fails, continue with the original descriptor
        }

        // If the reflection fails, the old name is kept, and resolution then succeeds only if the
        // old class can be loaded.
        return desc;
    }
}
