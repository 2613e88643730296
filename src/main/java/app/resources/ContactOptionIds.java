/*
 * Names contact actions (phone, more, make primary, edit, delete, cancel) as private constants.
 * Callers read them through instance getters on INSTANCE, and the private constructor keeps
 * INSTANCE the only object.
 */
package app.resources;

public final class ContactOptionIds {
    public static final ContactOptionIds INSTANCE = new ContactOptionIds();

    private static final String phone = "phone";
    private static final String sms = "sms";
    private static final String more = "more";
    /**
     * Unlike its plain-word neighbours, this value is prefixed with "sos".
     */
    private static final String makePrimary = "sosMakePrimary";
    private static final String edit = "edit";
    private static final String delete = "delete";
    private static final String cancel = "cancel";
    private static final String contactName = "name";
    private static final String phoneNumber = "phoneNumber";

    private ContactOptionIds() {
    }

    public final String getCancel() {
        return cancel;
    }

    public final String getMore() {
        return more;
    }

    public final String getPhone() {
        return phone;
    }

    public final String getDelete() {
        return delete;
    }

    public final String getEdit() {
        return edit;
    }

    public final String getMakePrimary() {
        return makePrimary;
    }
}
