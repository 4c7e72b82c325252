// Stand-in for the ExoPlayer media library (not served by the reachable registries): only what the
// decompiled ExoPlayer pieces in src/main/java call; no media is extracted or played.
package com.google.android.exoplayer2.source.ads;

import android.view.View;

import java.util.List;

public interface AdsLoader {

    interface AdViewProvider {
        View[] getAdOverlayViews();

        List<OverlayInfo> getAdOverlayInfos();
    }

    /** A view drawn over the ad, with its purpose. */
    final class OverlayInfo {
        public final View view;
        public final int purpose;

        public OverlayInfo(View view, int purpose) {
            this.view = view;
            this.purpose = purpose;
        }
    }
}
