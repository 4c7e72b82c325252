package com.google.android.exoplayer2.extractor;

/** Default method body for {@link BinarySearchSeeker.TimestampSeeker}. */
public final class BinarySearchSeekerTimestampSeekerDefaults {

  /** Does nothing by default. */
  public static void $default$onSeekFinished(BinarySearchSeeker.TimestampSeeker seeker) {}
}
