package com.google.android.exoplayer2.extractor;

/** Default method body for {@link BinarySearchSeeker.TimestampSeeker}. */
public final class OooO0O0_2 {

  /** Does nothing by default. */
  public static void $default$onSeekFinished(BinarySearchSeeker.TimestampSeeker seeker) {}
}
