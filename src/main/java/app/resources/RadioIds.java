/*
 * Returns a back-button id and a radio-title id through static getters; unlike the other id
 * classes, these values carry no screen prefix.
 */
package app.resources;

public abstract class RadioIds {
    private static final String backButton = "backButton";
    private static final String radioTitle = "radioTitle";

    public static final String getBackButton() {
        return backButton;
    }

    public static final String getRadioTitle() {
        return radioTitle;
    }
}
