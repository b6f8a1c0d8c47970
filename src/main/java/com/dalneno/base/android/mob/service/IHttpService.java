/*
 * Contract for a client update check whose failures are reported as ActionException.
 */
package com.dalneno.base.android.mob.service;

import com.dalneno.base.android.mob.model.ClientUpdateInfo;

public interface IHttpService {

    /**
     * 检查客户端更新
     * @return 该升级信息为准备好的升级信息
     */
    ClientUpdateInfo checkClientUpdateDownload() throws ActionException;


}
