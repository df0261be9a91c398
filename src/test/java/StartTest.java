/*
 * Starts the MIDlet and presses FIRE through the splash scene. Each press advances its phase, and
 * the third leads to the main menu, which has six items with Jogar selected.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** The splash pages lead to the main menu. */
public class StartTest {

    @Test
    public void splashPagesLeadToTheMainMenu() throws Exception {
        Game game = Phone.start();
        Phone.waitFor(() -> game.currentScene == game.splashScene);
        assertEquals(0, game.splashScene.phase);
        Phone.press(Canvas.FIRE);
        assertEquals(1, game.splashScene.phase);
        Phone.press(Canvas.FIRE);
        assertEquals(2, game.splashScene.phase);
        // Phase 2 is the last page; only the next FIRE leaves the splash scene.
        assertSame(game.splashScene, game.currentScene);
        Phone.press(Canvas.FIRE);
        Phone.waitFor(() -> game.currentScene == game.menuScene);
        assertSame(game.menuScene.mainList, game.menuScene.menu.activeMenu);
        assertEquals(6, game.menuScene.mainList.items.size());
        assertEquals("Jogar", Phone.selected(game));
    }
}
