// Stand-in for the ExoPlayer media library (not served by the reachable registries): only what the
// decompiled ExoPlayer pieces in src/main/java call; no media is extracted or played.
package com.google.android.exoplayer2.extractor.ts;

import com.google.android.exoplayer2.extractor.Extractor;

/** The MPEG program stream extractor. */
public final class PsExtractor implements Extractor {

    /** The body of the library's factory lambda that the decompiled factory calls: one new extractor. */
    public static Extractor[] createExtractors() {
        return new Extractor[]{new PsExtractor()};
    }
}
