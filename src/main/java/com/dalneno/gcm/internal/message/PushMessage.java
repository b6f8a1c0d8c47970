package com.dalneno.gcm.internal.message;

import java.io.Serializable;

/**
 * A push message as the notification's action carries it.
 */
public class PushMessage implements Serializable {

    /** The page the message opens; none when empty. */
    public String url;

    /** How the url is opened (see PushIntents). */
    public int type;

    /** The server's id of the push task, reported back when the message is acted on. */
    public int taskId;
}
