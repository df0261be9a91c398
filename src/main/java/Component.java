/*
 * Keeps a widget's place, size and Graphics anchor, and draws its image, if any, at that place
 * shifted by the caller's origin. Each update hands the component to its attached Animator, which
 * moves it through setPosition; startAnimation and stopAnimation keep animator and done in step.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** A widget: an image or a drawing of its own at a place on the screen, moved by an Animator. */
public class Component {

    public int offsetX;
    public int offsetY;
    public int width;
    public int height;
    /** Graphics anchor */
    public int alignment = Graphics.TOP | Graphics.LEFT;
    /** no animation running */
    public boolean done = true;

    public Image image;
    public Animator animator;

    public Component() {
    }

    /** A component that shows an image resource. */
    public Component(String resource) {
        this.image = GraphicsUtil.loadImage(resource);
        this.width = this.image.getWidth();
        this.height = this.image.getHeight();
    }

    public final void setPosition(int x, int y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    public final void setFrame(int anchor) {
        this.alignment = anchor;
    }

    public final void paint(Graphics g) {
        paint(g, 0, 0);
    }

    public void paint(Graphics g, int x, int y) {
        if (this.image != null) {
            g.drawImage(this.image, x + this.offsetX, y + this.offsetY, this.alignment);
        }
    }

    public void update(int dt) {
        // The animator is released only on the frame its step reports the target reached, so done
        // turns true exactly then.
        if (this.animator != null && this.animator.step(this, dt)) {
            stopAnimation();
        }
    }

    public final void startAnimation(Animator animator) {
        this.animator = animator;
        this.done = false;
    }

    public final void stopAnimation() {
        this.animator = null;
        this.done = true;
    }

    public boolean handleKey(int keyCode) {
        return false;
    }

    public void deactivate() {
        stopAnimation();
        // From here on paint draws nothing unless a subclass overrides it.
        this.image = null;
    }
}
