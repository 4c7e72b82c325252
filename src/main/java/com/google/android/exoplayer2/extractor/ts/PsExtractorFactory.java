package com.google.android.exoplayer2.extractor.ts;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.util.Map;

/** Shared {@link ExtractorsFactory} instance whose extractors come from {@link PsExtractor}. */
public final class PsExtractorFactory implements ExtractorsFactory {

  /** The single instance of this factory. */
  public static final PsExtractorFactory INSTANCE = new PsExtractorFactory();

  private PsExtractorFactory() {
  }

  @Override
  public final Extractor[] createExtractors() {
    // Each call returns whatever PsExtractor.createExtractors() builds; this factory caches
    // nothing.
    return PsExtractor.createExtractors();
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map requestHeaders) {
    // Fully qualified because ExtractorsFactoryDefaults lives in the extractor package and is not
    // imported here.
    return com.google.android.exoplayer2.extractor.ExtractorsFactoryDefaults
        .$default$createExtractors(this, uri, requestHeaders);
  }
}
