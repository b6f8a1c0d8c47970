/*
 * Supplies the ProtocolWrap for the client-update download request.
 */
package com.dalneno.base.android.mob.service;

import com.dalneno.base.android.mob.service.impl.ProtocolWrap;

public interface IProtocolFactory {

    ProtocolWrap checkClientUpdateDownload();
}
