// Stand-in for the Baidu map SDK (not served): a plain view with no map tiles. It draws a grid and
// the markers; a tap turns the touched pixel into a point around the map's centre (Web Mercator
// scale of the zoom level) and hands it to the map's click listener.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(0xFFE8F0E0);
        setClickable(true);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** Degrees of longitude per pixel at the map's zoom (256-pixel tiles). */
    private double degreesPerPixel() {
        return 360.0 / (256.0 * Math.pow(2, map.getMapStatus().zoom));
    }

    /** The point under a pixel of this view. */
    public LatLng fromScreenLocation(float x, float y) {
        LatLng c = map.getMapStatus().target;
        double d = degreesPerPixel();
        double lon = c.longitude + (x - getWidth() / 2.0) * d;
        double lat = c.latitude - (y - getHeight() / 2.0) * d * Math.cos(Math.toRadians(c.latitude));
        return new LatLng(Math.max(-85, Math.min(85, lat)), ((lon + 540) % 360) - 180);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            map.tap(fromScreenLocation(event.getX(), event.getY()));
            performClick();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(0xFFBBCCAA);
        for (int x = 0; x < getWidth(); x += 40) {
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
        for (int y = 0; y < getHeight(); y += 40) {
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
        paint.setColor(Color.RED);
        LatLng c = map.getMapStatus().target;
        double d = degreesPerPixel();
        for (OverlayOptions o : map.getOverlays()) {
            if (o instanceof MarkerOptions && ((MarkerOptions) o).getPosition() != null) {
                LatLng p = ((MarkerOptions) o).getPosition();
                float x = (float) (getWidth() / 2.0 + (p.longitude - c.longitude) / d);
                float y = (float) (getHeight() / 2.0 - (p.latitude - c.latitude) / (d * Math.cos(Math.toRadians(c.latitude))));
                canvas.drawCircle(x, y, 12, paint);
            }
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }
}
