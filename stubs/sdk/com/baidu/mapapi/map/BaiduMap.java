package com.baidu.mapapi.map;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's map: it keeps the centre and zoom, shows each marker as an image
 * and the info window as its view on the MapView at their positions (see MapView), and passes taps
 * on the map and on markers to the listeners. There are no map tiles.
 */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private final MapView mapView;
    private final List<Marker> markers = new ArrayList<Marker>();
    private InfoWindow infoWindow;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    LatLng target = new LatLng(0, 0);
    float zoom = 12;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    /**
     * Nothing changes here, and there are no tiles to restyle; the real map switches between its
     * normal, satellite and blank map types.
     */
    public void setMapType(int type) {
    }

    /**
     * Nothing is shown here; the real map turns on its own my-location layer.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public Marker addOverlay(MarkerOptions options) {
        ImageView view = new ImageView(mapView.getContext());
        if (options.icon != null) view.setImageResource(options.icon.resourceId);
        view.setZ(options.zIndex);
        final Marker marker = new Marker(this, options.position, view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (markerClickListener != null) markerClickListener.onMarkerClick(marker);
            }
        });
        markers.add(marker);
        mapView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return marker;
    }

    void remove(Marker marker) {
        if (markers.remove(marker)) mapView.removeView(marker.view);
    }

    public void clear() {
        for (Marker marker : new ArrayList<Marker>(markers)) remove(marker);
        hideInfoWindow();
    }

    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        window.view.setZ(Float.MAX_VALUE);
        mapView.addView(window.view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void hideInfoWindow() {
        if (infoWindow != null) mapView.removeView(infoWindow.view);
        infoWindow = null;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.target != null) target = update.target;
        if (!Float.isNaN(update.zoom)) zoom = update.zoom;
        mapView.requestLayout();
    }

    /**
     * The centre and zoom jump at once here; the real map moves to the new state with an
     * animation.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    void onMapClick(LatLng point) {
        if (mapClickListener != null) mapClickListener.onMapClick(point);
    }

    /** Where a child view stands: its position and how far below it to show it, or null. */
    LatLng positionOf(View child) {
        for (Marker marker : markers) if (marker.view == child) return marker.position;
        return infoWindow != null && infoWindow.view == child ? infoWindow.position : null;
    }

    int yOffsetOf(View child) {
        return infoWindow != null && infoWindow.view == child ? infoWindow.yOffset : 0;
    }
}
