// Stand-in for the ExoPlayer media library (not served by the reachable registries): only what the
// decompiled ExoPlayer pieces in src/main/java call; no media is extracted or played.
package com.google.android.exoplayer2.extractor;

/** A container-format extractor. */
public interface Extractor {
}
