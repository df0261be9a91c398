/*
 * Runs the game as a MIDlet and drives it from one thread. startApp records the screen size in
 * GameEngine, makes the canvas, sound manager and game, queues the first scene and starts the
 * thread. On each pass, run first swaps in a queued scene. It then lets an open dialog take FIRE,
 * or updates the scene with the milliseconds since the last pass. Last, it paints the scene and
 * the dialog and flushes the canvas. Key callbacks write shared input fields that scenes read and
 * clear, and setState and refresh paint a loading screen only while a scene change is loading.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The engine: the MIDlet that owns the canvas, the game thread, the keys,
 * the scene changes with their loading screen, the dialogs and the pause.
 */
public abstract class GameBase extends MIDlet implements Runnable {

    /**
     * Target length of a frame in ms; run sleeps for whatever part of it a pass did not use.
     */
    private static final int FRAME_TIME = 40;

    public int canvasWidth;
    public int canvasHeight;
    public boolean canvasCreated;
    public boolean useOffscreen = true;
    public Image offscreen;
    public Graphics screenGraphics;
    public Canvas canvas;
    public boolean needsRepaint;

    public boolean soundEnabled = true;

    // loading screen
    public int progressValue;
    public int progressMax;

    // keys
    public int itemDelta;
    public int valueDelta;
    public int verticalAxis;
    public int horizontalAxis;
    public boolean actionPressed;
    public boolean buttonPressed;
    private boolean anyKeyPressed;

    public BaseScreen currentScene;
    private BaseScreen nextScene;
    private BaseScreen loadingScene;
    public Dialog dialog;
    private Thread gameThread;
    private boolean running;

    public abstract int getScreenWidth();

    public abstract int getScreenHeight();

    public abstract Canvas createCanvas();

    public abstract void initGame();

    public abstract void shutdown();

    public abstract Screen createController();

    public abstract BaseScreen getCurrentScene();

    protected void startApp() {
        if (this.gameThread != null) {
            return;                                     // resumed: a paused scene waits for '*'
        }
        // These statics are set before createCanvas, createController and initGame run, so those
        // calls already see the engine and the screen size.
        GameEngine.instance = this;
        GameEngine.screenWidth = this.canvasWidth = getScreenWidth();
        GameEngine.screenHeight = this.canvasHeight = getScreenHeight();

        this.canvas = createCanvas();
        Display.getDisplay(this).setCurrent(this.canvas);

        GameEngine.sound = createController();
        initGame();
        // This only queues the scene; run enters it on the game thread at the start of its first
        // pass.
        setScene(getCurrentScene());

        this.running = true;
        this.gameThread = new Thread(this);
        this.gameThread.start();
    }

    protected void pauseApp() {
        // On resume, startApp returns early and leaves this flag alone, so the scene stays paused
        // until '*' toggles it.
        if (this.currentScene != null) {
            this.currentScene.paused = true;
        }
    }

    protected void destroyApp(boolean unconditional) {
        this.running = false;
        shutdown();
    }

    /** Saves and ends the MIDlet. */
    public final void exit() {
        this.running = false;
        shutdown();
        notifyDestroyed();
    }

    public final void run() {
        long last = System.currentTimeMillis();
        while (this.running) {
            try {
                if (this.nextScene != null) {
                    changeScene();
                    // Loading can take long, so the clock restarts after the change; the next
                    // elapsed value is then near 0 rather than the load time.
                    last = System.currentTimeMillis();
                }
                long now = System.currentTimeMillis();
                int elapsed = (int) (now - last);
                last = now;

                // While a dialog is open, the scene gets no updates but is still painted under the
                // box.
                if (this.dialog != null) {
                    updateDialog();
                } else {
                    this.currentScene.update(elapsed);
                }
                // A pass that queued a scene or stopped the engine paints nothing, so a leaving
                // scene draws no extra frame.
                if (this.nextScene == null && this.running) {
                    this.currentScene.paint(this.screenGraphics);
                    if (this.dialog != null) {
                        this.dialog.paint(this.screenGraphics);
                    }
                    flush();
                }
                long spent = System.currentTimeMillis() - now;
                // For example, a pass that took 15 ms sleeps 25 ms, and one that took 60 ms still
                // sleeps 1 ms.
                Thread.sleep(Math.max(1, FRAME_TIME - spent));
            } catch (Exception e) {
                e.printStackTrace();
                this.running = false;                   // a failed frame or scene change would fail again every pass
            }
        }
    }

    /** Puts the frame on the canvas. */
    public final void render(Graphics g) {
        // With no offscreen image, or with offscreen drawing off, this draws nothing but still
        // clears needsRepaint.
        if (this.useOffscreen && this.offscreen != null) {
            g.drawImage(this.offscreen, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
        this.needsRepaint = false;
    }

    private void flush() {
        this.canvas.repaint();
        // serviceRepaints waits for the pending paint, so the frame is on screen before
        // screenGraphics is drawn again.
        this.canvas.serviceRepaints();
    }

    /** The scene changes at the start of the next frame. */
    public final void setScene(BaseScreen scene) {
        // If this is called twice before the next frame, only the later scene is entered.
        this.nextScene = scene;
    }

    private void changeScene() throws Exception {
        BaseScreen scene = this.nextScene;
        if (this.currentScene != null) {
            this.currentScene.exit();
        }
        // With loadingScene set, any setState and refresh calls made by loadResources, enter or
        // unloadResources paint this scene's loading screen.
        this.loadingScene = scene;
        scene.loadResources();
        scene.enter();
        scene.unloadResources();
        this.loadingScene = null;

        scene.paused = false;
        scene.quitRequested = false;
        // Input and pause state are cleared so that keys pressed in the old scene or during
        // loading do not act in the new one.
        this.itemDelta = this.valueDelta = this.verticalAxis = this.horizontalAxis = 0;
        this.actionPressed = this.buttonPressed = this.anyKeyPressed = false;

        this.currentScene = scene;
        this.nextScene = null;
    }

    /** Starts a loading screen that n calls of refresh() fill. */
    public final void setState(int n) {
        // For example, setState(4) followed by four refresh calls takes progressValue from 0 to 4
        // of 4, with a repaint at each step.
        this.progressMax = n;
        this.progressValue = 0;
        paintLoading();
    }

    public final void refresh() {
        this.progressValue++;
        paintLoading();
    }

    private void paintLoading() {
        if (this.loadingScene != null) {
            this.loadingScene.renderScene(this.screenGraphics);
            flush();
        }
    }

    /** Lays a dialog over the scene until its last page is turned. */
    public final void show(Dialog dialog) {
        // Showing a dialog again starts it over at its first page.
        dialog.page = 0;
        this.dialog = dialog;
    }

    private void updateDialog() throws Exception {
        if (this.actionPressed) {
            // FIRE is consumed here, so the scene never sees the press that turns a page.
            this.actionPressed = false;
            if (!this.dialog.nextPage()) {
                // The dialog is dropped as soon as nextPage steps past the last page, so paint
                // never reads a page out of range; the scene's resetMenu is called afterwards.
                this.dialog = null;
                this.currentScene.resetMenu();
            }
        }
    }

    /** True once after any key press. */
    public final boolean isKeyPressed() {
        boolean pressed = this.anyKeyPressed;
        this.anyKeyPressed = false;
        return pressed;
    }

    public final void onKeyPressed(int keyCode) {
        // Every key sets this flag, '*' and '#' included.
        this.anyKeyPressed = true;
        BaseScreen scene = this.currentScene;
        // '*' toggles pause even while a dialog is open; '#' only counts while the scene is
        // paused.
        if (keyCode == Canvas.KEY_STAR) {
            if (scene != null) {
                scene.paused = !scene.paused;
            }
            return;
        }
        if (keyCode == Canvas.KEY_POUND) {
            if (scene != null && scene.paused) {
                scene.quitRequested = true;
            }
            return;
        }
        // Nothing here clears the deltas or action flags; readers clear them, and changeScene
        // resets them all.
        switch (gameAction(keyCode)) {
        case Canvas.UP:
            this.itemDelta = -1;
            this.verticalAxis = -1;
            break;
        case Canvas.DOWN:
            this.itemDelta = 1;
            this.verticalAxis = 1;
            break;
        case Canvas.LEFT:
            this.valueDelta = -1;
            this.horizontalAxis = -1;
            break;
        case Canvas.RIGHT:
            this.valueDelta = 1;
            this.horizontalAxis = 1;
            break;
        case Canvas.FIRE:
            this.actionPressed = true;
            this.buttonPressed = true;
            break;
        }
    }

    public final void onKeyReleased(int keyCode) {
        int action = gameAction(keyCode);
        // Only a released LEFT or RIGHT clears an axis; verticalAxis keeps its value until a scene
        // change.
        if (action == Canvas.LEFT || action == Canvas.RIGHT) {
            this.horizontalAxis = 0;
        }
    }

    private int gameAction(int keyCode) {
        // getGameAction throws for a key code that is not valid; 0 matches no case, so such a key
        // only sets anyKeyPressed.
        try {
            return this.canvas.getGameAction(keyCode);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
