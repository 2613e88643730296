/*
 * Supplies the SOS contact-actions event, its Action, Source and Msisdn keys, and four lower-case
 * action values through static getters. The label methods at the end return separate
 * space-separated, capitalized texts, so getAddValue() gives "add" while addLabel() gives "Add
 * Label". An action value and its label are not interchangeable.
 */
package app.analytics;

public final class SosAlertStrings {

    public static final SosAlertStrings instance = new SosAlertStrings();

    private static final String sosContactActionsEvent = "SOS_Contact_Actions";
    /**
     * Same "Action" text as ScreenSource's action key.
     */
    private static final String actionKey = "Action";
    private static final String sourceKey = "Source";
    private static final String msisdnKey = "Msisdn";
    private static final String addValue = "add";
    private static final String editValue = "edit";
    /**
     * Joined with an underscore, unlike the one-word add, edit and delete values.
     */
    private static final String makePrimaryValue = "make_primary";
    private static final String deleteValue = "delete";

    private SosAlertStrings() {}

    public static String getAddValue() {
        return addValue;
    }

    public static String getActionKey() {
        return actionKey;
    }

    public static String getDeleteValue() {
        return deleteValue;
    }

    public static String getEditValue() {
        return editValue;
    }

    public static String getMakePrimaryValue() {
        return makePrimaryValue;
    }

    public static String getMsisdnKey() {
        return msisdnKey;
    }

    public static String getSosContactActionsEvent() {
        return sosContactActionsEvent;
    }

    public static String getSourceKey() {
        return sourceKey;
    }

    // Names and values its callers use.
    public static String addLabel() {
        return "Add Label";
    }
    public static String editLabel() {
        return "Edit Label";
    }
    public static String deleteLabel() {
        return "Delete Label";
    }
    public static String makePrimaryLabel() {
        return "Make Primary Label";
    }
}
