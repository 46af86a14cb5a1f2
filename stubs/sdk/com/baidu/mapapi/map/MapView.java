package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's map view: a FrameLayout with no tiles. Markers and the info window
 * stand at their positions in a plain projection around the map's centre (256 * 2^zoom pixels to
 * 360 degrees), their bottom centre on the point; a tap elsewhere on the view is a map click at the
 * point under the finger.
 */
public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * These lifecycle calls do nothing here; the real MapView ties its map rendering to the host's
     * resume, pause and destroy.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    private double pixelsPerDegree() {
        return 256 * Math.pow(2, map.zoom) / 360;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LatLng position = map.positionOf(child);
            if (position == null) continue;
            int x = (int) Math.round(getWidth() / 2.0 + (position.longitude - map.target.longitude) * pixelsPerDegree());
            int y = (int) Math.round(getHeight() / 2.0 - (position.latitude - map.target.latitude) * pixelsPerDegree())
                    + map.yOffsetOf(child);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            child.layout(x - w / 2, y - h, x - w / 2 + w, y);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every finger lift counts as a map click here, even at the end of a drag or pinch, and
        // gestures never pan or zoom the map; the real MapView handles those gestures.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            double ppd = pixelsPerDegree();
            map.onMapClick(new LatLng(map.target.latitude - (event.getY() - getHeight() / 2.0) / ppd,
                    map.target.longitude + (event.getX() - getWidth() / 2.0) / ppd));
        }
        return true;
    }
}
