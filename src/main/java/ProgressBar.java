/*
 * Plays the animations of a SpriteFile sheet. setAnimation picks an animation and resets its
 * clock. advance adds time and either wraps a looping animation or holds it on its last frame and
 * sets done. draw and paint show the frame for the current time. Positions are fixed point with 10
 * fraction bits. A frame's image is built from palette-indexed pixels on its first paint and kept
 * in the sheet's slot, so sprites sharing a sheet reuse it; release clears the sheet only when
 * this sprite created it.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A sprite: plays the animations of a SpriteFile at a place on the screen.
 * An animation is a list of frames shown for its delay each; it loops or
 * stops on its last frame and is then done.
 */
public final class ProgressBar {

    public SpriteFile sheet;
    private boolean ownsSheet;

    public int animation;
    public int animTime;
    public int animLength;
    public boolean done;
    /** ms a frame, 0 for the animation's own */
    public int frameDelay;

    /** place, pixels << 10 */
    public int x;
    public int y;
    public int width;
    /** Graphics anchor, 0 for the frame's hot spot */
    public int anchor;

    public ProgressBar(SpriteFile sheet) {
        this.sheet = sheet;
        this.width = sheet.columnCount;
        setAnimation(0);
    }

    /** A sprite with a sheet of its own. */
    public ProgressBar(String resource) {
        this(new SpriteFile(resource));
        this.ownsSheet = true;
    }

    public final void setAnimation(String name) {
        for (int i = 0; i < this.sheet.animationCount; i++) {
            if (this.sheet.names[i].equals(name)) {
                setAnimation(i);
                return;
            }
        }
    }

    public final void setAnimation(int index) {
        this.animation = index;
        reset();
    }

    public final void reset() {
        this.animTime = 0;
        this.done = false;
        // Total time of the animation; for example, 6 frames at 100 ms give 600 ms.
        this.animLength = frames().size() * delay();
    }

    public final void setFrameDelay(int ms) {
        this.frameDelay = ms;
        // The length depends on the delay, so it is computed again and the animation restarts.
        reset();
    }

    public final void advance(int ms) {
        this.animTime += ms;
        if (this.animTime >= this.animLength) {
            // Looping needs a length above 0, or the modulo would divide by zero; for example, 650
            // ms into a 600 ms loop becomes 50 ms.
            if (this.sheet.loops[this.animation] != 0 && this.animLength > 0) {
                this.animTime %= this.animLength;
            } else {
                this.animTime = this.animLength;
                this.done = true;
            }
        }
    }

    public final void setPosition(int px, int py) {
        // For example, a pixel position of 3 is stored as 3072, and draw shifts it back down by
        // 10.
        this.x = px << 10;
        this.y = py << 10;
    }

    public final void setAnchor(int anchor) {
        this.anchor = anchor;
    }

    public final void draw(Graphics g) {
        paint(g, this.x >> 10, this.y >> 10, frame());
    }

    public final void draw(Graphics g, int px, int py) {
        paint(g, px, py, frame());
    }

    public final void paint(Graphics g, int frame) {
        paint(g, this.x >> 10, this.y >> 10, frame);
    }

    public final void paint(Graphics g, int px, int py, int frame) {
        Slot slot = this.sheet.slots[frame];
        if (slot.image == null) {
            int[] palette = this.sheet.palette;
            int[] argb = new int[slot.pixels.length];
            for (int i = 0; i < argb.length; i++) {
                // Each palette entry takes four ints in the order alpha, red, green, blue. The
                // byte is masked because Java bytes are signed; index 2 reads palette[8] to
                // palette[11].
                int p = (slot.pixels[i] & 0xFF) * 4;
                argb[i] = (palette[p] << 24) | (palette[p + 1] << 16) | (palette[p + 2] << 8) | palette[p + 3];
            }
            slot.image = GraphicsUtil.createImage(argb, slot.width, slot.height);
        }
        // With anchor 0, the frame is drawn so that its hot spot lands on px, py.
        if (this.anchor == 0) {
            g.drawImage(slot.image, px - slot.hotX, py - slot.hotY, Graphics.TOP | Graphics.LEFT);
        } else {
            g.drawImage(slot.image, px, py, this.anchor);
        }
    }

    /** True when the rectangles of both current frames overlap. */
    public final boolean collidesWith(ProgressBar other) {
        Slot a = this.sheet.slots[frame()];
        Slot b = other.sheet.slots[other.frame()];
        int ax = (this.x >> 10) - a.hotX;
        int ay = (this.y >> 10) - a.hotY;
        int bx = (other.x >> 10) - b.hotX;
        int by = (other.y >> 10) - b.hotY;
        // The bounds are half-open, so frames that only touch do not collide: a frame at x 0 with
        // width 10 and one at x 10 give 10 < 10, which is false.
        return ax < bx + b.width && bx < ax + a.width && ay < by + b.height && by < ay + a.height;
    }

    public final void release() {
        if (this.ownsSheet) {
            this.sheet.clear();
        }
        this.sheet = null;
    }

    private Vector frames() {
        return this.sheet.frames[this.animation];
    }

    private int delay() {
        return this.frameDelay != 0 ? this.frameDelay : this.sheet.frameDelays[this.animation];
    }

    private int frame() {
        Vector frames = frames();
        // The index is clamped because a finished animation holds animTime at its length; with a
        // 100 ms delay and 6 frames, 600 ms gives index 6, shown as frame 5.
        int index = Math.min(this.animTime / delay(), frames.size() - 1);
        return ((Integer) frames.elementAt(index)).intValue();
    }
}
