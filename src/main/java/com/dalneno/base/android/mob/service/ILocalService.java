package com.dalneno.base.android.mob.service;

import com.dalneno.base.android.mob.model.ClientUpdateInfo;

/**
 * 本地服务
 */
public interface ILocalService {
	
	/**
	 * 检查客户端更新
	 * @return 该升级信息为准备好的升级信息
	 */
	ClientUpdateInfo checkClientUpdateDownload();

}
