// Stand-in for the ExoPlayer media library (not served by the reachable registries): only what the
// decompiled ExoPlayer pieces in src/main/java call; no media is extracted or played.
package com.google.android.exoplayer2.extractor;

import com.google.android.exoplayer2.upstream.DataReader;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;

/** Receives the samples of one track. */
public interface TrackOutput {

    int sampleData(DataReader input, int length, boolean allowEndOfInput, int sampleDataPart) throws IOException;

    void sampleData(ParsableByteArray data, int length, int sampleDataPart);
}
