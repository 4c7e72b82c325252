package com.google.android.exoplayer2.extractor;

import android.net.Uri;

import java.util.Map;

/** Shared {@link ExtractorsFactory} instance whose extractors come from {@link OooO0OO_2}. */
public final class OooO00o_2 implements ExtractorsFactory {

  /** The single instance of this factory. */
  public static final OooO00o_2 OooO00o = new OooO00o_2();

  /**
   * Private, so OooO00o is the only instance and every caller shares it.
   */
  private OooO00o_2() {
  }

  @Override
  public final Extractor[] createExtractors() {
    return OooO0OO_2.OooO00o();
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map requestHeaders) {
    // The URI and headers are handed, together with this factory, to the shared default body in
    // OooO0OO_2.
    return OooO0OO_2.$default$createExtractors(this, uri, requestHeaders);
  }
}
