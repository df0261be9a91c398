/** Moves a Component's place from where it stands to a target in a given time. */
public final class Animator {

    public int targetX;
    public int targetY;
    public int duration;
    public int elapsed;
    private int startX;
    private int startY;

    public Animator(int targetX, int targetY, int duration) {
        this.targetX = targetX;
        this.targetY = targetY;
        this.duration = duration;
    }

    /** Moves the component on by dt ms; true when it stands at the target. */
    public final boolean step(Component c, int dt) {
        if (this.elapsed == 0) {
            this.startX = c.offsetX;
            this.startY = c.offsetY;
        }
        this.elapsed += dt;
        if (this.elapsed >= this.duration) {
            c.setPosition(this.targetX, this.targetY);
            return true;
        }
        c.setPosition(this.startX + (this.targetX - this.startX) * this.elapsed / this.duration,
                this.startY + (this.targetY - this.startY) * this.elapsed / this.duration);
        return false;
    }
}
