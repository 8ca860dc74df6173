// Part of the stand-in for Google Maps (play-services-maps): the view that SupportMapFragment shows.
// It draws the map's circles, polylines and markers where the camera's projection puts them, and
// turns taps into marker or map clicks.
package com.google.android.gms.maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.Polyline;

import java.util.List;

@SuppressLint("ViewConstructor")
final class MapSurface extends View {

    private final GoogleMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    MapSurface(Context context, GoogleMap map) {
        super(context);
        this.map = map;
        map.surface = this;
    }

    /**
     * Any style makes the map dark without applying its JSON, unlike the library.
     */
    private boolean night() {
        return map.getMapStyle() != null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(night() ? Color.rgb(0x24, 0x2f, 0x3e) : Color.rgb(0xe8, 0xea, 0xed));
        Projection projection = map.getProjection();
        float density = getResources().getDisplayMetrics().density;
        for (Circle circle : map.getCircles()) {
            Point c = projection.toScreenLocation(circle.getCenter());
            // Mercator scale at the centre keeps the circle round on screen, while the library
            // draws the geodesic shape.
            double metresPerPixel = 156543.03392 * Math.cos(Math.toRadians(circle.getCenter().latitude))
                    / (Math.pow(2, map.getCameraPosition().zoom) * density);
            float r = (float) (circle.getRadius() / metresPerPixel);
            paint.setPathEffect(null);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circle.getFillColor());
            canvas.drawCircle(c.x, c.y, r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(circle.getStrokeWidth());
            paint.setColor(circle.getStrokeColor());
            canvas.drawCircle(c.x, c.y, r, paint);
        }
        for (Polyline line : map.getPolylines()) {
            List<LatLng> points = line.getPoints();
            if (points.size() < 2) {
                continue;
            }
            Path path = new Path();
            for (int i = 0; i < points.size(); i++) {
                Point p = projection.toScreenLocation(points.get(i));
                if (i == 0) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(line.getWidth());
            paint.setColor(line.getColor());
            paint.setPathEffect(dashes(line.getPattern()));
            canvas.drawPath(path, paint);
        }
        paint.setPathEffect(null);
        for (Marker marker : map.getMarkers()) {
            Point p = projection.toScreenLocation(marker.getPosition());
            Bitmap icon = marker.getIcon() != null ? marker.getIcon().bitmap : null;
            if (icon != null) {
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), null);
            } else {
                float hue = marker.getIcon() != null ? marker.getIcon().hue : 0f;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.HSVToColor(new float[]{hue, 0.9f, 0.9f}));
                // A dot replaces the library's default pin.
                canvas.drawCircle(p.x, p.y - 12 * density, 8 * density, paint);
            }
            // Only the title is drawn, as plain text, not in the library's info window bubble.
            if (marker.isInfoWindowShown() && marker.getTitle() != null) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(night() ? Color.WHITE : Color.BLACK);
                paint.setTextSize(14 * density);
                canvas.drawText(marker.getTitle(), p.x, p.y - 28 * density, paint);
            }
        }
    }

    /**
     * Items alternate on and off by position, not by type as in the library, and items without a
     * length count as 1.
     */
    private static DashPathEffect dashes(List<PatternItem> pattern) {
        if (pattern == null || pattern.isEmpty()) {
            return null;
        }
        float[] intervals = new float[pattern.size() % 2 == 0 ? pattern.size() : pattern.size() * 2];
        for (int i = 0; i < intervals.length; i++) {
            PatternItem item = pattern.get(i % pattern.size());
            intervals[i] = item.length != null ? Math.max(item.length, 1f) : 1f;
        }
        return new DashPathEffect(intervals, 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift acts; the library's pan, zoom, long-press and drag gestures are absent.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        Projection projection = map.getProjection();
        float slop = 24 * getResources().getDisplayMetrics().density;
        List<Marker> markers = map.getMarkers();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Point p = projection.toScreenLocation(markers.get(i).getPosition());
            if (Math.abs(p.x - event.getX()) <= slop && Math.abs(p.y - slop / 2 - event.getY()) <= slop) {
                map.clickMarker(markers.get(i));
                return true;
            }
        }
        map.clickMap(projection.fromScreenLocation(new Point((int) event.getX(), (int) event.getY())));
        return true;
    }
}
