import java.util.Vector;

/**
 * Moves a point along a path of waypoints: to each in its time, easing as
 * its mode says (0 even, 1 slow start, 2 slow end), then holding there.
 * A new mover plays; in mode 1 (setMode) the path loops.
 */
public final class Mover {

    /** pixels per second of walkTo */
    private static final int WALK_SPEED = 100;

    public int x;
    public int y;
    /** direction of the move on x: -1, 0 or 1 */
    public int dx;
    public boolean finished;

    private int originX;
    private int originY;
    private int startX;
    private int startY;
    /** waypoints: {x, y, ms, hold, mode} */
    private Vector path = new Vector();
    private int index;
    private int elapsed;
    private boolean playing = true;
    private boolean looping;

    public final void reset() {
        this.path.removeAllElements();
        this.x = this.y = this.dx = this.index = 0;
        // setOrigin also zeroes elapsed.
        setOrigin(0, 0);
        this.finished = false;
        this.playing = true;
        this.looping = false;
    }

    /** Places the point where the path starts. */
    public final void setOrigin(int x, int y) {
        this.x = this.originX = this.startX = x;
        this.y = this.originY = this.startY = y;
        this.elapsed = 0;
    }

    public final void addWaypoint(int x, int y, int ms) {
        addHoldWaypoint(x, y, ms, 0, 0);
    }

    public final void addHoldWaypoint(int x, int y, int ms, int hold, int mode) {
        this.path.addElement(new int[] { x, y, ms, hold, mode });
        this.finished = false;
    }

    /** Adds a waypoint reached at walking speed from where its leg starts. */
    public final void walkTo(int x, int y) {
        // A leg starts at the last queued waypoint while the path is unfinished, and otherwise at
        // the current point.
        int[] from = this.index < this.path.size() ? (int[]) this.path.lastElement() : new int[] { this.x, this.y };
        // The distance is the longer axis: 50 px gives 50 * 1000 / 100 = 500 ms.
        int distance = Math.max(Math.abs(x - from[0]), Math.abs(y - from[1]));
        // A zero distance gives a 0 ms leg, which step passes at once without dividing by its
        // time.
        addWaypoint(x, y, distance * 1000 / WALK_SPEED);
    }

    /** 1: the path loops */
    public final void setMode(int mode) {
        this.looping = mode == 1;
    }

    /** 0 pauses, 1 plays */
    public final void setSpeed(int speed) {
        this.playing = speed != 0;
    }

    /** Goes to the point reached after the first i waypoints. */
    public final void setStep(int i) {
        this.index = i;
        this.elapsed = 0;
        // The leg eases from this point, not from where the mover was.
        int[] point = i == 0 ? new int[] { this.originX, this.originY } : (int[]) this.path.elementAt(i - 1);
        this.x = this.startX = point[0];
        this.y = this.startY = point[1];
        this.finished = i >= this.path.size();
    }

    /** Moves on by ms; returns finished. */
    public final boolean step(int ms) {
        // Paused or finished, time does not accumulate.
        if (this.finished || !this.playing) {
            return this.finished;
        }
        this.elapsed += ms;
        while (this.index < this.path.size()) {
            int[] point = (int[]) this.path.elementAt(this.index);
            int time = point[2];
            if (this.elapsed < time) {
                // t is a fraction of 1024. At 250 of 1000 ms, t = 256: mode 1 gives 64 and mode 2
                // gives 1024 - 768 * 768 / 1024 = 448.
                int t = ease(this.elapsed * 1024 / time, point[4]);
                this.x = this.startX + (point[0] - this.startX) * t / 1024;
                this.y = this.startY + (point[1] - this.startY) * t / 1024;
                this.dx = point[0] > this.startX ? 1 : point[0] < this.startX ? -1 : 0;
                return false;
            }
            this.x = point[0];
            this.y = point[1];
            if (this.elapsed < time + point[3]) {
                return false;
            }
            // Leftover time carries into the next leg, so one large ms can pass several waypoints.
            this.elapsed -= time + point[3];
            this.startX = point[0];
            this.startY = point[1];
            this.index++;
            if (this.index == this.path.size() && this.looping) {
                // A loop restarts from the origin; setStep drops the leftover time.
                setStep(0);
                return false;
            }
        }
        // An empty path finishes on the first step.
        this.dx = 0;
        this.finished = true;
        return true;
    }

    private static int ease(int t, int mode) {
        switch (mode) {
        case 1:
            return t * t / 1024;
        case 2:
            return 1024 - (1024 - t) * (1024 - t) / 1024;
        default:
            return t;
        }
    }
}
