/*
 * Keeps one screen's title-text and back-button ids private behind static getters, and both values
 * start with "simosaGpt_".
 */
package app.resources;

public abstract class GptIds {
    private static final String titleText = "simosaGpt_titleText";
    private static final String backButton = "simosaGpt_backButton";

    
    public static final String getBackButton() {
        return backButton;
    }

    public static final String getTitleText() {
        return titleText;
    }
}
