/** 2D 点 */
public final class Point2D extends GameEngine {
    /** 坐标 */
    public int posX; // X 坐标
    public int posY; // Y 坐标
    public int frame;
    public int timer;

    /**
     * 创建零初始化的点。
     */
    public Point2D() {
        posX = 0;
        posY = 0;
        frame = 0;
        timer = 0;
    }

    /**
     * Copy-constructor.
     */
    public Point2D(Point2D src) {
        copyFrom(src);
    }

    /**
     * Convenience constructor with explicit position.
     *
     * @param x start X
     * @param y start Y
     */
    public Point2D(int x, int y) {
        posX = x;
        posY = y;
        frame = 0;
        timer = 0;
    }

    /**
     * Copy all fields from another point.
     */
    private void copyFrom(Point2D src) {
        posX = src.posX;
        posY = src.posY;
        frame = src.frame;
        timer = src.timer;
    }

    /**
     * Linear interpolation between two points using t (0-1024 fixed-point).
     *
     * @param from source point
     * @param to   target point
     * @param t    interpolation factor (0=from, 1024=to)
     */
    private void interpolate(Point2D from, Point2D to, int t) {
        int invT = 1024 - t;
        int xFrom = (from.posX * invT) >> 10;
        int yFrom = (from.posY * invT) >> 10;
        int xTo   = (to.posX * t) >> 10;
        int yTo   = (to.posY * t) >> 10;
        posX = xFrom + xTo;
        posY = yFrom + yTo;
    }

    /**
     * Evaluate the cubic Bezier curve at parameter t.
     * Uses De Casteljau's algorithm with 5 intermediate points stored in the
     * curve descriptor.
     *
     * @param curve BezierControls struct containing start/end/control points
     * @param t     normalized time (0=start, 1024=end)
     */
    public final void interpolateCurve(BezierControls curve, int t) {
        Point2D p1 = curve.p01;
        Point2D p2 = curve.ctrl1;
        Point2D p3 = curve.ctrl2;
        Point2D p4 = curve.end;
        p1.interpolate(curve.start, p2, t);
        Point2D q2 = p2;
        curve.p12.interpolate(q2, p3, t);
        Point2D q3 = p3;
        curve.p23.interpolate(q3, p4, t);
        curve.p012.interpolate(p1, curve.p12, t);
        curve.p123.interpolate(curve.p12, curve.p23, t);
        this.interpolate(curve.p012, curve.p123, t);
    }

    public final String toString() {
        return new StringBuffer().append("x=").append(posX).append(" y=")
                               .append(posY).toString();
    }
}
