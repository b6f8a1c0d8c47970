/*
 * Submits a batch of SDK log events; a failure is thrown as ActionException.
 */
package com.dalneno.news.sdk.service;

import com.dalneno.base.android.mob.service.ActionException;
import com.dalneno.news.sdk.data.LogEvent;

import java.util.List;

public interface INewsSDKHttpService {

    void submitLogEvents(List<LogEvent> items) throws ActionException;
}
