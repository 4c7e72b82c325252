// Stand-in for the vendor map module's fragment presenter (the map SDK is not served and a map
// renderer is not rebuilt). The map is a plain frame in a fragment; the camera starts at the config's
// place and keeps the place it was moved to, and a tap reports the point under the finger to the
// IMapView (onMapClick): its offset from the frame's centre at the zoom level's scale
// (360 / (256 * 2^zoom) degrees a pixel).
// Positioning asks the app's LocationService for the last known place and moves the camera there.
package com.calverex.smart.map.mvp.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.map.inter.MapInitConfig;
import com.calverex.smart.map.inter.ThingMapLocation;
import com.calverex.smart.map.mvp.view.IMapView;
import com.calverex.stencil.location.LocationService;

public class MapFragmentPresenter {

    private final IMapView view;
    private final MapFragment fragment = new MapFragment();
    private final ThingMapLocation camera = new ThingMapLocation();

    public MapFragmentPresenter(Context context, IMapView view) {
        this.view = view;
        fragment.presenter = this;
    }

    public Fragment getMapView() {
        return fragment;
    }

    public void onCreate(Bundle savedInstanceState, MapInitConfig config) {
        camera.setZoomLevel(config.getZoomLevel());
        camera.setLatitude(config.getLatitude());
        camera.setLongitude(config.getLongitude());
        if (savedInstanceState != null) {
            camera.setLatitude(savedInstanceState.getDouble("map_lat"));
            camera.setLongitude(savedInstanceState.getDouble("map_lng"));
        }
        view.mapViewReady();
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putDouble("map_lat", camera.getLatitude());
        outState.putDouble("map_lng", camera.getLongitude());
    }

    /** Moves the camera to the phone's last known place, if there is one. */
    public void manualPositioning() {
        LocationService service = MicroContext.findServiceByInterface(LocationService.class.getName());
        if (service == null) {
            return;
        }
        service.getLocationImmediate((lon, lat) -> {
            camera.setLatitude(lat);
            camera.setLongitude(lon);
            view.onMyLocationChanged(location(lat, lon));
            view.onCameraChangeFinish(location(lat, lon));
        });
    }

    public void changeShowNoPermissionTip(boolean show) {
        view.showNoPermissionTip(show);
    }

    void onTap(float x, float y, int width, int height) {
        double degreesPerPixel = 360.0 / (256 * Math.pow(2, camera.getZoomLevel()));
        double lat = Math.max(-85, Math.min(85, camera.getLatitude() - (y - height / 2f) * degreesPerPixel));
        double lng = camera.getLongitude() + (x - width / 2f) * degreesPerPixel;
        view.onMapClick(location(lat, ((lng + 540) % 360) - 180));
    }

    private ThingMapLocation location(double lat, double lng) {
        ThingMapLocation location = new ThingMapLocation();
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setZoomLevel(camera.getZoomLevel());
        return location;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
        fragment.presenter = null;
    }

    /** The map's frame: taps go to the presenter. */
    public static class MapFragment extends Fragment {

        MapFragmentPresenter presenter;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            FrameLayout frame = new FrameLayout(inflater.getContext());
            frame.setBackgroundColor(0xFFE8EEF2);
            frame.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP && presenter != null) {
                    presenter.onTap(event.getX(), event.getY(), v.getWidth(), v.getHeight());
                    v.performClick();
                }
                return true;
            });
            return frame;
        }
    }
}
