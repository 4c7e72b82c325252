package com.google.android.exoplayer2.source.ads;

import android.view.View;

import com.google.common.collect.ImmutableList;

import java.util.List;

/** Default method bodies for {@link AdsLoader.AdViewProvider}. */
public final class AdsLoaderAdViewProviderDefaults {

  /** Wraps each of the provider's ad overlay views in an {@link AdsLoader.OverlayInfo}. */
  public static List $default$getAdOverlayInfos(AdsLoader.AdViewProvider provider) {
    // The built list is immutable, so callers cannot add overlays to it.
    ImmutableList.Builder builder = new ImmutableList.Builder<>();
    // When the provider keeps the default getAdOverlayViews below, this loop runs zero times and
    // the list is empty.
    for (View view : provider.getAdOverlayViews()) {
      builder.add(new AdsLoader.OverlayInfo(view, 0));
    }
    return builder.build();
  }

  /** Returns no views by default. */
  @Deprecated
  public static View[] $default$getAdOverlayViews(AdsLoader.AdViewProvider provider) {
    return new View[0];
  }
}
