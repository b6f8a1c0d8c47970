/*
 * Declares the on-device side of the content service: clearing the country cache and the local
 * cache, loading the download list, and reading the stored cloud config. Only clearCountryCache
 * declares ActionException.
 */
package com.dalneno.android.contentsdk.service;

import com.dalneno.android.contentsdk.model.CloudConfig;
import com.dalneno.android.contentsdk.model.offline.DownloadNewsItem;
import com.dalneno.base.android.mob.service.ActionException;
import com.dalneno.base.android.mob.service.IService;

import java.util.List;

public abstract interface INewsContentLocalService extends IService
{
  public abstract void clearCountryCache()
    throws ActionException;

  /**
   * Reports the outcome as a boolean instead of throwing.
   */
  public abstract boolean clearLocalCache();

  public abstract List<DownloadNewsItem> initDownloadNewsList();

  public abstract CloudConfig loadLocalCloudConfig();
}
