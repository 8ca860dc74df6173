package mapmodel;

/** A dash of a dashed line; its length is the one the map stand-in's Dash uses (20 px). */
public class DashSegment extends StrokePattern {
    public DashSegment() {
        super(DASH, 20.0f);
    }
}
