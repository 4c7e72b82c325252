/*
 * A singleton ObjectEncoder that passes the value and its context, cast to ObjectEncoderContext,
 * to JsonDataEncoderBuilder.access$8800. Any throwable from that path leaves encode unchanged
 * through rethrow, checked exceptions included.
 */
package com.google.firebase.encoders.json;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class DefaultFallbackEncoder implements ObjectEncoder {
    public static final DefaultFallbackEncoder INSTANCE = new DefaultFallbackEncoder();

    /**
     * The private constructor keeps INSTANCE as the only instance.
     */
    private DefaultFallbackEncoder() {
    }

    @Override
    public final void encode(Object value, Object context) {
        try {
            JsonDataEncoderBuilder.access$8800(value, (ObjectEncoderContext) context);
            throw null;
        } catch (Throwable thrown) {
            // Returning RuntimeException lets the call be written as a throw, so the compiler sees
            // that the catch block cannot complete, even though rethrow itself never returns.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of erasure the cast to T does nothing at run time, so a checked exception passes
        // out without any throws clause at the callers.
        throw (T) thrown;
    }
}
