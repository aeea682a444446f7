// Part of the Google Maps stand-in (the served Maps SDK needs androidx): the view shown by SupportMapFragment.
// It draws the GoogleMap's markers around the camera target (Web Mercator scale of the camera's zoom) and the
// info window of the tapped marker; a tap on that info window goes to the map's OnInfoWindowClickListener.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

class MapSurface extends View {

    private final GoogleMap map;
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF infoWindow = new RectF();

    MapSurface(Context context, GoogleMap map) {
        super(context);
        this.map = map;
        this.density = context.getResources().getDisplayMetrics().density;
        // Unlike Google Maps, no map tiles are drawn: markers sit on a plain grey background.
        setBackgroundColor(Color.rgb(229, 227, 223));
    }

    private static double mercatorY(double latitude) {
        return Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2)));
    }

    PointF toScreen(LatLng position) {
        LatLng target = map.camera.target;
        double pixelsPerDegree = 256 * density * Math.pow(2, map.camera.zoom) / 360;
        float x = (float) (getWidth() / 2f + (position.longitude - target.longitude) * pixelsPerDegree);
        // Tilt and bearing are ignored, unlike the real map, which tilts and rotates the view by
        // them.
        float y = (float) (getHeight() / 2f - (mercatorY(position.latitude) - mercatorY(target.latitude)) * pixelsPerDegree);
        return new PointF(x, y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = 8 * density;
        for (Marker marker : map.markers) {
            PointF point = toScreen(marker.getPosition());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(219, 68, 55));
            // Every marker is the same red circle; the MarkerOptions icon is not used, unlike the
            // real SDK.
            canvas.drawCircle(point.x, point.y - radius, radius, paint);
        }
        Marker shown = map.infoWindowMarker;
        if (shown != null) {
            placeInfoWindow(shown);
            paint.setColor(Color.WHITE);
            canvas.drawRect(infoWindow, paint);
            paint.setColor(Color.BLACK);
            canvas.drawText(text(shown.getTitle()), infoWindow.left + 8 * density, infoWindow.top + 20 * density, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(text(shown.getSnippet()), infoWindow.left + 8 * density, infoWindow.top + 40 * density, paint);
        }
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    private void placeInfoWindow(Marker marker) {
        float radius = 8 * density;
        paint.setTextSize(14 * density);
        float width = Math.max(paint.measureText(text(marker.getTitle())), paint.measureText(text(marker.getSnippet())))
                + 16 * density;
        float height = 48 * density;
        PointF point = toScreen(marker.getPosition());
        infoWindow.set(point.x - width / 2, point.y - 2 * radius - height - 4 * density,
                point.x + width / 2, point.y - 2 * radius - 4 * density);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Unlike Google Maps, drags and pinches neither pan nor zoom; only the finger lifting is
        // handled.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        if (map.infoWindowMarker != null) {
            placeInfoWindow(map.infoWindowMarker);
        }
        if (map.infoWindowMarker != null && infoWindow.contains(x, y)) {
            if (map.infoWindowClickListener != null) {
                map.infoWindowClickListener.onInfoWindowClick(map.infoWindowMarker);
            }
            return true;
        }
        float radius = 8 * density;
        Marker tapped = null;
        for (Marker marker : map.markers) {
            PointF point = toScreen(marker.getPosition());
            if (Math.abs(point.x - x) <= 2 * radius && Math.abs(point.y - radius - y) <= 2 * radius) {
                tapped = marker;
            }
        }
        map.infoWindowMarker = tapped;
        invalidate();
        return true;
    }
}
