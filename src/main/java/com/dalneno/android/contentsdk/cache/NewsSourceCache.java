package com.dalneno.android.contentsdk.cache;

import com.dalneno.android.contentsdk.model.NewsSource;

/**
 * News sources by id.
 */
public class NewsSourceCache extends ContentCache<Long, NewsSource> {
}
