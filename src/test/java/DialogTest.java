/*
 * Drives the real game through Phone from the main menu into the help dialog: two DOWN presses
 * reach Ajuda, FIRE opens it, each further FIRE turns one page, and one more FIRE on the last page
 * closes it. It then checks that the main list slides back to its resting offset with Ajuda still
 * selected, and that opening help again starts at page 0.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** Ajuda shows the help text page by page, then the menu comes back. */
public class DialogTest {

    @Test
    public void helpIsTurnedPageByPageAndTheMenuComesBack() throws Exception {
        Game game = Phone.startAtMenu();
        Phone.press(Canvas.DOWN);
        Phone.press(Canvas.DOWN);
        assertEquals("Ajuda", Phone.selected(game));
        Phone.press(Canvas.FIRE);
        Phone.waitFor(() -> game.dialog == game.helpDialog);
        // While the dialog is up, the main list sits off screen to the left.
        assertTrue(game.menuScene.mainList.offsetX < 0);
        assertEquals("Ajuda", game.helpDialog.pages[0].lines[0].text);

        int pages = game.helpDialog.pages.length;
        assertTrue(pages > 1);
        for (int page = 1; page < pages; page++) {
            Phone.press(Canvas.FIRE);
            assertEquals(page, game.helpDialog.page);
        }
        Phone.press(Canvas.FIRE);
        assertNull(game.dialog);
        Phone.waitFor(() -> game.menuScene.mainList.done);
        assertEquals(GraphicsUtil.scaleX(15), game.menuScene.mainList.offsetX);
        assertEquals("Ajuda", Phone.selected(game));

        Phone.press(Canvas.FIRE);                      // shown again, from its first page
        Phone.waitFor(() -> game.dialog == game.helpDialog);
        assertEquals(0, game.helpDialog.page);
    }
}
