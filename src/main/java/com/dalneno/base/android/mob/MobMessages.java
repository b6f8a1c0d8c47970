package com.dalneno.base.android.mob;

/**
 * Message ids of the application base. They are resource ids, so the handler accepts them.
 */
public final class MobMessages {

    public static final class Ids {
        public static final int msg_release_memory = R.id.msg_release_memory;
        public static final int msg_mob_action_clear_webview_cache = R.id.msg_mob_action_clear_webview_cache;
        public static final int msg_mob_message_end = R.id.msg_mob_message_end;
    }
}
