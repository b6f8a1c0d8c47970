package com.dalneno.gcm.internal.util;

import android.util.Base64;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * The push payload's transport encoding: Base64 of UTF-8 text.
 */
public class MessageCodec {

    /**
     * Throws IOException when the text is not Base64 or its bytes are not UTF-8.
     */
    public static String decode(String text) throws IOException {
        try {
            byte[] bytes = Base64.decode(text, Base64.DEFAULT);
            return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes)).toString();
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
