/*
 * The SDK's settings type, with no members beyond MobSettings.
 */
package com.dalneno.news.sdk.core;

import com.dalneno.base.android.mob.MobSettings;

public class SdkSettings extends MobSettings {
}
