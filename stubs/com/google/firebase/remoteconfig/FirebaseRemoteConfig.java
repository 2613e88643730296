/*
 * Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which the registry
 * does not serve. There is no config server here: the console publishes the project's parameters,
 * kept in stubs/com/google/firebase/remoteconfig/parameters.json, changed by what a test publishes
 * (publish); fetchAndActivate copies them into the active values and answers whether that changed any. A key with no active value reads its in-app default
 * (setDefaultsAsync), else "" as in the real client. Only the members the app calls are here.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> published = new HashMap<>();
    private final Map<String, String> activeValues = new HashMap<>();
    private final Map<String, String> defaultValues = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig() {
        published.putAll(projectParameters());
    }

    private static Map<String, String> projectParameters() {
        Path file = Paths.get("stubs/com/google/firebase/remoteconfig/parameters.json");
        try {
            if (!Files.isRegularFile(file)) return new HashMap<>();
            return new Gson().fromJson(new String(Files.readAllBytes(file), StandardCharsets.UTF_8),
                    new TypeToken<Map<String, String>>() { }.getType());
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** The parameter set the console publishes (what the next fetch gets): the project's with these changes (null removes). */
    public static synchronized void publish(Map<String, String> changes) {
        getInstance().published.clear();
        getInstance().published.putAll(projectParameters());
        for (Map.Entry<String, String> change : changes.entrySet()) {
            if (change.getValue() == null) getInstance().published.remove(change.getKey());
            else getInstance().published.put(change.getKey(), change.getValue());
        }
    }

    /** Fetches the published parameters and activates them; true when the active values changed. */
    public Task<Boolean> fetchAndActivate() {
        synchronized (FirebaseRemoteConfig.class) {
            boolean changed = !activeValues.equals(published);
            activeValues.clear();
            activeValues.putAll(published);
            return Tasks.forResult(changed);
        }
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        defaultValues.clear();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            defaultValues.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return Tasks.forResult(null);
    }

    public String getString(String key) {
        String value = activeValues.get(key);
        if (value == null) {
            value = defaultValues.get(key);
        }
        return value == null ? "" : value;
    }
}
