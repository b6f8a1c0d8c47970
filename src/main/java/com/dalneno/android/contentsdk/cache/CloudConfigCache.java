package com.dalneno.android.contentsdk.cache;

import com.dalneno.android.contentsdk.model.CloudConfig;

/**
 * Cloud configs by key.
 */
public class CloudConfigCache extends ContentCache<String, CloudConfig> {
}
