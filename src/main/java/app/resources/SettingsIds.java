/*
 * Supplies the settings screen's back-button and title ids and its two language buttons as private
 * constants read through static getters.
 */
package app.resources;

public abstract class SettingsIds {

    private static final String backButton = "settingsbackbutton";
    private static final String title = "settingstexttitle";
    /**
     * There is one button id per language, and both start with "settingslanguage".
     */
    private static final String urduLanguageButton = "settingslanguageurdubutton";
    private static final String englishLanguageButton = "settingslanguageenglishbutton";

    public static final String getBackButton() {
        return backButton;
    }

    public static final String getEnglishLanguageButton() {
        return englishLanguageButton;
    }


    public static final String getUrduLanguageButton() {
        return urduLanguageButton;
    }

    public static final String getTitle() {
        return title;
    }
}
