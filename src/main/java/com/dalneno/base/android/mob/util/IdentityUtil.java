package com.dalneno.base.android.mob.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class IdentityUtil {

    /**
     * The MD5 of imei and android id. A device that gives neither gets a random id, kept so that
     * it stays the same.
     */
    public static String buildClientId(Context context, String imei, String androidId) {
        if (StringUtils.isEmpty(imei) && StringUtils.isEmpty(androidId)) {
            SharedPreferences sp = context.getSharedPreferences("mob_identity", Context.MODE_PRIVATE);
            String id = sp.getString("client_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString("client_id", id).apply();
            }
            return id;
        }
        return CommonHeaderEncoder.md5(imei + "|" + androidId);
    }
}
