/** Counts a time down; finished when it has run out or was never started. */
public final class CountdownTimer {

    public boolean active;
    public int remaining;

    public final void start(int ms) {
        this.remaining = ms;
        this.active = true;
    }

    public final void advance(int ms) {
        if (this.active) {
            this.remaining -= ms;
            if (this.remaining <= 0) {
                this.active = false;
            }
        }
    }

    public final boolean isFinished() {
        return !this.active;
    }
}
