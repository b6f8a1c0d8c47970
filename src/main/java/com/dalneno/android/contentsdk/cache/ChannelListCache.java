package com.dalneno.android.contentsdk.cache;

import com.dalneno.android.contentsdk.model.Channel;

import java.util.List;

/**
 * Channel lists by language.
 */
public class ChannelListCache extends ContentCache<String, List<Channel>> {
}
