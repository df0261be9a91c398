/*
 * Adds Ana's 77 to level 1's table, opens Recordes and picks Médio, the second records item. It
 * checks the dialog's two pages: a title page, then five table rows, where unused rows show an
 * empty name with 0. Two FIREs close it and the records menu slides back in.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** Recordes > Médio shows the level's five best, then the records menu comes back. */
public class RecordsTest {

    @Test
    public void recordsDialogShowsTheLevelsTable() throws Exception {
        Game game = Phone.startAtMenu();
        game.highScores.addScore("Ana", 77, 1);
        for (int i = 0; i < 4; i++) {
            Phone.press(Canvas.DOWN);
        }
        assertEquals("Recordes", Phone.selected(game));
        Phone.press(Canvas.FIRE);
        Phone.waitFor(() -> Phone.selected(game).equals("Fácil") && game.menuScene.menu.activeMenu.done);
        Menu records = game.menuScene.menu.activeMenu;
        Phone.press(Canvas.DOWN);
        Phone.press(Canvas.FIRE);
        Phone.waitFor(() -> game.dialog != null);

        Dialog dialog = game.dialog;
        // Page 1 lists the level's five entries as name | score.
        assertEquals(2, dialog.pages.length);
        assertEquals("Recordes", dialog.pages[0].lines[0].text);
        assertEquals(5, dialog.pages[1].lineCount);
        assertEquals("Ana | 77", dialog.pages[1].lines[0].text);
        assertEquals("| 0", dialog.pages[1].lines[4].text);

        Phone.press(Canvas.FIRE);
        // One FIRE per page; the second press closes the dialog.
        Phone.press(Canvas.FIRE);
        assertNull(game.dialog);
        Phone.waitFor(() -> records.done);
        assertSame(records, game.menuScene.menu.activeMenu);
        assertEquals(GraphicsUtil.scaleX(15), records.offsetX);
    }
}
