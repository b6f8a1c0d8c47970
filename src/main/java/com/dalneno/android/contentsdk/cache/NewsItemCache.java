package com.dalneno.android.contentsdk.cache;

import com.dalneno.android.contentsdk.model.NewsItem;

/**
 * News items by id.
 */
public class NewsItemCache extends ContentCache<Long, NewsItem> {
}
