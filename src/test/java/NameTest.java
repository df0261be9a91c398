/*
 * Opens Opções > Nome and edits the default name Eu in the letter box, using UP and DOWN on each
 * letter and RIGHT to move on. FIRE stores the text without its trailing spaces as the player
 * name. A second edit that blanks every letter is confirmed but leaves the name as it was.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** Opções > Nome edits the player's name in the name box. */
public class NameTest {

    @Test
    public void aNameIsTypedAndAnEmptyOneKeepsTheOld() throws Exception {
        Game game = Phone.startAtMenu();
        Phone.press(Canvas.DOWN);
        Phone.press(Canvas.FIRE);
        Phone.waitFor(() -> Phone.selected(game).equals("Som") && game.menuScene.menu.activeMenu.done);
        Phone.press(Canvas.DOWN);
        assertEquals("Nome", Phone.selected(game));
        Phone.press(Canvas.FIRE);
        Phone.waitFor(() -> game.menuScene.editingName);
        // The name box holds eight letters: the name, padded with spaces.
        assertEquals("Eu      ", new String(game.menuScene.nameBox.letters));

        Phone.press(Canvas.UP);         // E -> F
        Phone.press(Canvas.RIGHT);
        Phone.press(Canvas.DOWN);       // u -> t
        Phone.press(Canvas.RIGHT);
        Phone.press(Canvas.DOWN);       // ' ' -> z
        Phone.press(Canvas.FIRE);
        assertFalse(game.menuScene.editingName);
        assertEquals("Ftz", game.playerName);
        Phone.waitFor(() -> game.menuScene.menu.activeMenu.done);
        assertEquals("Nome", Phone.selected(game));

        Phone.press(Canvas.FIRE);
        Phone.waitFor(() -> game.menuScene.editingName);
        // Each row gives a key and how many presses turn F, t and z back into spaces, followed by
        // RIGHT to reach the next letter.
        int[][] toSpace = { { Canvas.DOWN, 6 }, { Canvas.UP, 7 }, { Canvas.UP, 1 } }; // F, t, z -> ' '
        for (int[] keys : toSpace) {
            for (int i = 0; i < keys[1]; i++) {
                Phone.press(keys[0]);
            }
            Phone.press(Canvas.RIGHT);
        }
        assertEquals("        ", new String(game.menuScene.nameBox.letters));
        Phone.press(Canvas.FIRE);
        assertFalse(game.menuScene.editingName);
        assertEquals("Ftz", game.playerName);
    }
}
