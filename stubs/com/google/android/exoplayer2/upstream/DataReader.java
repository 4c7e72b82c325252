// Stand-in for the ExoPlayer media library (not served by the reachable registries): only what the
// decompiled ExoPlayer pieces in src/main/java call; no media is extracted or played.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

/** Reads bytes from a source. */
public interface DataReader {

    int read(byte[] buffer, int offset, int length) throws IOException;
}
