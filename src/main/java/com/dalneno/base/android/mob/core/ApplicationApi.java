/*
 * Callback that gets an action's input together with its exception and its output.
 */
package com.dalneno.base.android.mob.core;

import com.dalneno.base.android.mob.action.input.ActionInput;
import com.dalneno.base.android.mob.service.ActionException;

public interface ApplicationApi {

    void receiveResult(ActionInput input, ActionException exception, Object output);
}
