// Stand-in for the ExoPlayer media library (not served by the reachable registries): only what the
// decompiled ExoPlayer pieces in src/main/java call; no media is extracted or played.
package com.google.android.exoplayer2.extractor;

import android.net.Uri;

import java.util.Map;

/** The library's shared bodies for {@link ExtractorsFactory}: the empty factory and the URI form. */
public final class ExtractorsFactoryDefaults {

    private ExtractorsFactoryDefaults() {
    }

    /** The empty factory makes no extractors. */
    public static Extractor[] noExtractors() {
        return new Extractor[0];
    }

    /** The URI and headers form falls back to the plain form. */
    public static Extractor[] $default$createExtractors(ExtractorsFactory factory, Uri uri, Map requestHeaders) {
        return factory.createExtractors();
    }
}
