import javax.microedition.lcdui.Canvas;

import org.microemu.app.Headless;

/** Starts the real Game MIDlet in MicroEmulator, in this JVM, and presses its keys. */
public final class Phone {

    public static Game start() throws Exception {
        GameEngine.instance = null;
        Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "--resizableDevice", "176", "132",
                "Game" });
        waitFor(() -> GameEngine.instance != null && GameEngine.instance.currentScene != null);
        return (Game) GameEngine.instance;
    }

    /** Starts the game and presses FIRE through the three splash pages to the main menu. */
    public static Game startAtMenu() throws Exception {
        Game game = start();
        for (int page = 0; page < 3; page++) {
            press(Canvas.FIRE);
        }
        waitFor(() -> game.currentScene == game.menuScene);
        waitFor(() -> game.menuScene.menu.activeMenu.done);
        return game;
    }

    /** Presses a game action (Canvas.UP, FIRE...) and gives the game a few frames to take it. */
    public static void press(int gameAction) throws Exception {
        Game game = (Game) GameEngine.instance;
        int keyCode = game.canvas.getKeyCode(gameAction);
        game.onKeyPressed(keyCode);
        game.onKeyReleased(keyCode);
        Thread.sleep(120);
    }

    /** Presses a key by its code ('*', '#'). */
    public static void pressKey(int keyCode) throws Exception {
        GameEngine.instance.onKeyPressed(keyCode);
        GameEngine.instance.onKeyReleased(keyCode);
        Thread.sleep(120);
    }

    public interface Condition {
        boolean holds() throws Exception;
    }

    public static void waitFor(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** The label shown by the active menu's selected row. */
    public static String selected(Game game) {
        Menu menu = game.menuScene.menu.activeMenu;
        return ((MenuItem) menu.items.elementAt(menu.selectedIndex)).title.text;
    }
}
