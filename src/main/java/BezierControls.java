/** The four points of a cubic Bezier curve and the work points that evaluate it. */
public final class BezierControls {

    public Point2D start;
    public Point2D ctrl1;
    public Point2D ctrl2;
    public Point2D end;

    public Point2D p01 = new Point2D();
    public Point2D p12 = new Point2D();
    public Point2D p23 = new Point2D();
    public Point2D p012 = new Point2D();
    public Point2D p123 = new Point2D();

    public BezierControls(Point2D start, Point2D ctrl1, Point2D ctrl2, Point2D end) {
        this.start = start;
        this.ctrl1 = ctrl1;
        this.ctrl2 = ctrl2;
        this.end = end;
    }
}
