/**
 * Statics shared by the whole game: the running engine, the screen size and
 * the sound manager.
 */
public class GameEngine {

    /** the running game */
    public static GameBase instance;

    public static int screenWidth;
    public static int screenHeight;

    /** sound manager */
    public static Screen sound;

    public static void collectGarbage() {
        System.gc();
    }
}
