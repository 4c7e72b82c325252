/*
 * Static helpers that take the TrackOutput as an explicit first argument and call back into that
 * same output's fuller sampleData overload.
 */
package com.google.android.exoplayer2.extractor;

import com.google.android.exoplayer2.upstream.DataReader;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;

/** Default method bodies for {@link TrackOutput}, forwarding with sample data part 0. */
public final class TrackOutputDefaults {

  /**
   * The result and any IOException come straight from the four-argument overload.
   */
  public static int $default$sampleData(
      TrackOutput output, DataReader input, int length, boolean allowEndOfInput)
      throws IOException {
    return output.sampleData(input, length, allowEndOfInput, 0);
  }

  /**
   * Nothing is buffered here; the byte array goes straight to the three-argument form.
   */
  public static void $default$sampleData(TrackOutput output, ParsableByteArray data, int length) {
    output.sampleData(data, length, 0);
  }
}
