import javax.microedition.lcdui.Graphics;

/**
 * A scene of the game. The engine calls loadResources(), enter() and
 * unloadResources() when the scene starts (renderScene() paints its loading
 * screen meanwhile), then update() and paint() each frame, and exit() when
 * another scene takes its place.
 */
public abstract class BaseScreen {

    public boolean paused;

    /** set by '#' while paused */
    public boolean quitRequested;

    public abstract void enter() throws Exception;

    public abstract void exit() throws Exception;

    public abstract void paint(Graphics g) throws Exception;

    public abstract void update(int milliseconds) throws Exception;

    public void loadResources() {
    }

    public void unloadResources() {
    }

    public void renderScene(Graphics g) {
    }

    public void resetMenu() throws Exception {
    }

    /** true when the player asked to leave the paused scene */
    public final boolean isTalkDone() {
        return this.quitRequested;
    }

    public static void resetClip(Graphics g) {
        g.setClip(0, 0, GameEngine.screenWidth, GameEngine.screenHeight);
    }
}
