/*
 * Works out a device UUID the first time, stores it in the device_id.xml preferences and publishes
 * the stored value through ConstsUtil on every construction.
 */
package com.jalriza.picturebook.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Works out the device UUID once and keeps it in SharedPreferences, so later starts hand the same
 * one to ConstsUtil.setmUUID.
 */
public class DeviceUuidFactory {
    static final String PREFS_FILE = "device_id.xml";
    static final String PREFS_DEVICE_ID = "device_id";

    public DeviceUuidFactory(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        String id = prefs.getString(PREFS_DEVICE_ID, null);
        if (id == null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // With an ANDROID_ID this is the name-based (version 3) UUID of its UTF-8 bytes, so it
            // repeats after the preferences are cleared; without one it is random.
            UUID uuid = androidId == null ? UUID.randomUUID()
                    : UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8));
            id = uuid.toString();
            // apply writes in the background; the id is published below without waiting for the
            // write.
            prefs.edit().putString(PREFS_DEVICE_ID, id).apply();
        }
        ConstsUtil.setmUUID(id);
    }
}
