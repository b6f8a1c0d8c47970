package com.dalneno.android.contentsdk.cache;

import com.dalneno.android.contentsdk.model.offline.OfflineItemInfo;

/**
 * Offline item infos by item id, which downloadNewsItem reads.
 */
public class OfflineHatItemCache extends ContentCache<Long, OfflineItemInfo> {
}
