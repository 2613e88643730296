/*
 * Names the event logged when a contact is chosen, the key for how the number was chosen and the
 * two values that key may take. Only the event name is private; the rest are also public fields.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class MgmContactEvents {

    public static final MgmContactEvents INSTANCE = new MgmContactEvents();

    @NotNull
    private static final String mgmContactSelectedEvent = "MGM_Contact_Selected";

    @NotNull
    public static final String numberChosedMethodKey = "Number_Chosed_Method";

    @NotNull
    public static final String contactsValue = "Contacts";

    /**
     * Uses an underscore, unlike the single-word contacts value.
     */
    @NotNull
    public static final String enterNumberValue = "Enter_Number";

    private MgmContactEvents() {
    }

    @NotNull
    public static String getMgmContactSelectedEvent() {
        return mgmContactSelectedEvent;
    }

    @NotNull
    public static String getNumberChosedMethodKey() {
        return numberChosedMethodKey;
    }

    @NotNull
    public static String getContactsValue() {
        return contactsValue;
    }

    @NotNull
    public static String getEnterNumberValue() {
        return enterNumberValue;
    }
}
