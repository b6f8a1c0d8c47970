package com.dalneno.android.contentsdk.cache;

import com.dalneno.android.contentsdk.model.detail.ArticleNewsDetail;

/**
 * Article details by id.
 */
public class NewsDetailCache extends ContentCache<Long, ArticleNewsDetail> {
}
