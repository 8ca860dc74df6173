package mapmodel;

import com.google.android.gms.maps.model.PatternItem;

/** The name one screen gives to PatternItem. */
public class StrokePattern extends PatternItem {
    public StrokePattern(int type, Float length) {
        super(type, length);
    }
}
