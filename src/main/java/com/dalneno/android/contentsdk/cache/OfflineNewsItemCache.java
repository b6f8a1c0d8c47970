package com.dalneno.android.contentsdk.cache;

import com.dalneno.android.contentsdk.model.offline.OfflineNews;

/**
 * Offline news by news id, which downloadNewsItem reads.
 */
public class OfflineNewsItemCache extends ContentCache<Long, OfflineNews> {
}
