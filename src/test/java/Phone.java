import javax.microedition.lcdui.Canvas;

import org.microemu.app.Headless;

/** Starts the real Game MIDlet in MicroEmulator, in this JVM, and presses its keys. */
public final class Phone {

    public static Game start() throws Exception {
        // Clearing the instance makes the wait below see this start's game, not one from an
        // earlier test.
        GameEngine.instance = null;
        // A 176 x 132 screen. Records are kept in memory, so each run starts without saved
        // settings.
        Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "--resizableDevice", "176", "132",
                "Game" });
        // Both must hold: the engine exists and its first scene is set.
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
        // Keys are only taken once the menu's slide-in is done.
        waitFor(() -> game.menuScene.menu.activeMenu.done);
        return game;
    }

    /** Presses a game action (Canvas.UP, FIRE...) and gives the game a few frames to take it. */
    public static void press(int gameAction) throws Exception {
        Game game = (Game) GameEngine.instance;
        // The key code is looked up for each device's mapping of game actions.
        int keyCode = game.canvas.getKeyCode(gameAction);
        game.onKeyPressed(keyCode);
        game.onKeyReleased(keyCode);
        // 120 ms lets a few frames run so the press is handled before the next assertion.
        Thread.sleep(120);
    }

    /** Presses a key by its code ('*', '#'). */
    public static void pressKey(int keyCode) throws Exception {
        GameEngine.instance.onKeyPressed(keyCode);
        GameEngine.instance.onKeyReleased(keyCode);
        Thread.sleep(120);
    }

    /** From the main menu: Jogar, then the level (0 Fácil, 1 Médio, 2 Difícil), into the fight scene. */
    public static PlayerProfile startFight(Game game, int level) throws Exception {
        press(Canvas.FIRE);
        // Waits until the level list has replaced the main list and finished sliding in.
        waitFor(() -> game.menuScene.menu.activeMenu != game.menuScene.mainList && game.menuScene.menu.activeMenu.done);
        for (int i = 0; i < level; i++) {
            press(Canvas.DOWN);
        }
        press(Canvas.FIRE);
        waitFor(() -> game.currentScene == game.playerProfile);
        return game.playerProfile;
    }

    /** Plays until the condition holds: Felix walks (the key held) to the enemy and, if asked, punches. */
    public static void fight(Game game, boolean punch, Condition until) throws Exception {
        PlayerProfile p = game.playerProfile;
        // A whole fight may take up to 60 s before the test fails.
        long end = System.currentTimeMillis() + 60000;
        for (int step = 0; !until.holds(); step++) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Keys are sent only while fightPhase is 1.
            if (p.fightPhase == 1) {
                ProgressBar enemy = p.stage == 0 ? p.bodySprite : p.stage == 1 ? p.vavoomSprite : p.professorSprite;
                // Positions carry 10 fraction bits: 102400 >> 10 is 100 px. Half of Felix's width
                // is taken off its x.
                int distance = (enemy.x >> 10) - ((p.felixSprite.x >> 10) - (p.felixSprite.width >> 1));
                game.onKeyReleased(game.canvas.getKeyCode(Canvas.LEFT));
                // Walks only while the enemy is more than 10 px away.
                if (Math.abs(distance) > 10) {
                    game.onKeyPressed(game.canvas.getKeyCode(distance < 0 ? Canvas.LEFT : Canvas.RIGHT));
                }
                // Punches every third 50 ms step, about every 150 ms.
                if (punch && step % 3 == 0) {
                    game.onKeyPressed(game.canvas.getKeyCode(Canvas.FIRE));
                }
            }
            Thread.sleep(50);
        }
        game.onKeyReleased(game.canvas.getKeyCode(Canvas.LEFT));
    }

    public interface Condition {
        boolean holds() throws Exception;
    }

    public static void waitFor(Condition condition) throws Exception {
        // Polls every 20 ms and fails after 20 s.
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
