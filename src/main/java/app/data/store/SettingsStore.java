/*
 * Declares operations for checking, listing, replacing, clearing and storing named long settings.
 */
package app.data.store;

public interface SettingsStore {

    boolean hasSetting(String key);

    String[] getSettingNames();

    void setSettingNames(String[] names);

    void clearSettings();

    void putSetting(String key, long value);

}
