package mapmodel;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** Polyline options under the field names one screen sets; MapController's delegate draws them. */
public class LineOptions {
    public final List<LatLng> points = new ArrayList<>();
    public int color;
    public List<? extends StrokePattern> pattern;
    public float width;
    public int jointType;
}
