/*
 * Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which the package
 * registry does not serve. It keeps the in-app defaults the app sets (setDefaultsAsync) and the
 * values fetched from the backend stand-in (GET remote_config at the `backend.url` setting) in
 * place of Firebase's servers; activate makes the fetched values active over the defaults. Every
 * fetch asks the backend (no fetch interval); a failed fetch leaves the values as they were. The
 * calls have the real SDK's shapes and return Tasks (play-services-tasks).
 */
package com.google.firebase.remoteconfig;

import android.app.AppGlobals;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private static Object instanceApplication;

    private static final Executor FETCH_EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "remote-config-fetch");
        thread.setDaemon(true);
        return thread;
    });

    private final Map<String, String> defaults = new ConcurrentHashMap<>();
    private final Map<String, String> active = new ConcurrentHashMap<>();
    private volatile Map<String, String> fetched;
    private final CopyOnWriteArrayList<ConfigUpdateListener> listeners = new CopyOnWriteArrayList<>();

    /** One instance per application, as the SDK keeps its values in the app's own storage. */
    public static synchronized FirebaseRemoteConfig getInstance() {
        // This stub needs no FirebaseApp and makes a new instance whenever the initial application
        // changes, unlike the SDK, which returns the default FirebaseApp's instance and throws if
        // that app is not initialized.
        Object application = AppGlobals.getInitialApplication();
        if (instance == null || instanceApplication != application) {
            instance = new FirebaseRemoteConfig();
            instanceApplication = application;
        }
        return instance;
    }

    /**
     * The settings are ignored in this stub, unlike the SDK, which applies their minimum fetch
     * interval and fetch timeout; here the connection timeouts are fixed.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** Replaces the in-app defaults with the entries of a <defaultsMap> XML resource. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> values = new HashMap<>();
        try (XmlResourceParser parser = AppGlobals.getInitialApplication().getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    value = parser.getText().trim();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        values.put(key, value == null ? "" : value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        replaceDefaults(values);
        return Tasks.forResult(null);
    }

    /** Replaces the in-app defaults with the given map (values are kept as their strings). */
    public Task<Void> setDefaultsAsync(Map<String, Object> defaultsMap) {
        Map<String, String> values = new HashMap<>();
        for (Map.Entry<String, Object> entry : defaultsMap.entrySet()) {
            values.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        replaceDefaults(values);
        return Tasks.forResult(null);
    }

    private void replaceDefaults(Map<String, String> values) {
        defaults.clear();
        defaults.putAll(values);
    }

    /**
     * Listeners are only stored in this stub and are never called, unlike the SDK, which opens a
     * real-time connection and calls onUpdate or onError.
     */
    public ConfigUpdateListenerRegistration addOnConfigUpdateListener(ConfigUpdateListener listener) {
        listeners.add(listener);
        return () -> listeners.remove(listener);
    }

    public Task<Void> fetch() {
        return Tasks.call(FETCH_EXECUTOR, () -> {
            fetched = fetchFromBackend();
            return null;
        });
    }

    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return fetch();
    }

    /** Makes the last fetched values active; true when there were fetched values to activate. */
    public Task<Boolean> activate() {
        Map<String, String> values = fetched;
        fetched = null;
        if (values == null) {
            return Tasks.forResult(false);
        }
        active.clear();
        active.putAll(values);
        return Tasks.forResult(true);
    }

    public Task<Boolean> fetchAndActivate() {
        return fetch().onSuccessTask(FETCH_EXECUTOR, ignored -> activate());
    }

    /** The backend stand-in's answer: {"entries": {key: value, ...}}. */
    private static Map<String, String> fetchFromBackend() throws IOException {
        String backendUrl = System.getProperty("backend.url");
        if (backendUrl == null || backendUrl.trim().isEmpty()) {
            throw new IOException("no backend.url set");
        }
        String base = backendUrl.endsWith("/") ? backendUrl : backendUrl + "/";
        HttpURLConnection connection = (HttpURLConnection) new URL(base + "remote_config").openConnection();
        connection.setConnectTimeout(5_000);
        connection.setReadTimeout(5_000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("remote config fetch failed: HTTP " + connection.getResponseCode());
            }
            String body;
            try (InputStream in = connection.getInputStream()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            Map<String, String> values = new HashMap<>();
            try {
                JSONObject entries = new JSONObject(body).getJSONObject("entries");
                for (java.util.Iterator<String> keys = entries.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    values.put(key, entries.getString(key));
                }
            } catch (org.json.JSONException e) {
                throw new IOException("remote config answer is not valid", e);
            }
            return values;
        } finally {
            connection.disconnect();
        }
    }

    public String getString(String key) {
        return value(key).asString();
    }

    public boolean getBoolean(String key) {
        return value(key).asBoolean();
    }

    public long getLong(String key) {
        return value(key).asLong();
    }

    public double getDouble(String key) {
        return value(key).asDouble();
    }

    public Map<String, FirebaseRemoteConfigValue> getAll() {
        Map<String, String> values = new HashMap<>(defaults);
        values.putAll(active);
        Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            all.put(entry.getKey(), new FirebaseRemoteConfigValue(entry.getValue()));
        }
        return Collections.unmodifiableMap(all);
    }

    private FirebaseRemoteConfigValue value(String key) {
        String value = active.get(key);
        return new FirebaseRemoteConfigValue(value != null ? value : defaults.get(key));
    }
}
