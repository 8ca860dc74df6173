package mapmodel;

/** A gap of a dashed line; its length is the one the map stand-in's Gap uses (10 px). */
public class GapSegment extends StrokePattern {
    public GapSegment() {
        super(GAP, 10.0f);
    }
}
