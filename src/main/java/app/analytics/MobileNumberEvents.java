/*
 * Supplies the mobile-number-entered event name, plus a number-success event and value, through
 * static getters. The success event and the success value hold the same Number_Success text, so
 * both getters yield equal strings.
 */
package app.analytics;

public final class MobileNumberEvents {

    public static final MobileNumberEvents instance = new MobileNumberEvents();

    private static final String mobileNumberEnteredEvent = "Mobile_Number_Entered_AN";
    private static final String numberSuccessEvent = "Number_Success";
    private static final String numberSuccessValue = "Number_Success";

    private MobileNumberEvents() {}

    public static String getNumberSuccessValue() {
        return numberSuccessValue;
    }

    public static String getMobileNumberEnteredEvent() {
        return mobileNumberEnteredEvent;
    }

    public static String getNumberSuccessEvent() {
        return numberSuccessEvent;
    }
}
