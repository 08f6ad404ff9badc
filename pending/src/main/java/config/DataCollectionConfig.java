/*
 * Decides once, at construction, whether data collection is on by default, and keeps that flag
 * with the context used for storage and the listener it was given. A value saved in the preference
 * file wins; otherwise a boolean in the app manifest's metadata decides; if neither sets it, the
 * result is true.
 */
package config;

import config.ContextColors;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;

import events.DataCollectionListener;

public final class DataCollectionConfig {
    public final DataCollectionListener listener;
    public final boolean enabled;
    public final Context context;

    public DataCollectionConfig(Context context, String persistenceKey, DataCollectionListener settingsProvider) {
        // On API 24 and up, the preferences are read from device-protected storage, so they can
        // also be read before the user first unlocks the device.
        if (Build.VERSION.SDK_INT >= 24) {
            context = ContextColors.createDeviceProtectedStorageContext(context);
        }

        this.context = context;
        // The file name is the fixed prefix plus persistenceKey, so each key gets its own
        // preference file; mode 0 is MODE_PRIVATE.
        SharedPreferences preferences = this.context.getSharedPreferences("com.google.firebase.common.prefs:" + persistenceKey, 0);
        this.listener = settingsProvider;
        boolean isEnabled = true;
        // Example: with no saved preference and manifest metadata set to false, the else branch
        // runs and enabled ends up false; a saved true would override that metadata.
        if (preferences.contains("firebase_data_collection_default_enabled")) {
            isEnabled = preferences.getBoolean("firebase_data_collection_default_enabled", true);
        } else {
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    // Flag 128 is PackageManager.GET_META_DATA; without it metaData would come
                    // back null and the manifest value would never be read.
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 128);
                    if (applicationInfo != null) {
                        BaseBundle metaData = applicationInfo.metaData;
                        if (metaData != null && metaData.containsKey("firebase_data_collection_default_enabled")) {
                            isEnabled = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException exception) {
                // an unknown package keeps collection enabled
            }
        }
        this.enabled = isEnabled;
    }
}
