package com.google.android.exoplayer2.extractor;

import android.net.Uri;

import java.util.Map;

/**
 * Shared {@link ExtractorsFactory} instance whose extractors come from
 * {@link ExtractorsFactoryDefaults}.
 */
public final class EmptyExtractorsFactory implements ExtractorsFactory {

  /** The single instance of this factory. */
  public static final EmptyExtractorsFactory INSTANCE = new EmptyExtractorsFactory();

  /**
   * Private, so INSTANCE is the only instance and every caller shares it.
   */
  private EmptyExtractorsFactory() {
  }

  @Override
  public final Extractor[] createExtractors() {
    return ExtractorsFactoryDefaults.noExtractors();
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map requestHeaders) {
    // The URI and headers are handed, together with this factory, to the shared default body in
    // ExtractorsFactoryDefaults.
    return ExtractorsFactoryDefaults.$default$createExtractors(this, uri, requestHeaders);
  }
}
