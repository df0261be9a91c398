/*
 * Moves the main menu selection with UP and DOWN, then opens Opções and checks that its three-item
 * submenu slides in to its resting offset. Picking Voltar slides back to the main list with Opções
 * still selected.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** The main menu and its submenus. */
public class MenuTest {

    @Test
    public void selectionMovesAndSubmenusSlideInAndBack() throws Exception {
        Game game = Phone.startAtMenu();
        MenuScene scene = game.menuScene;
        // UP on the first item leaves Jogar selected, and six DOWN presses stop at Sair, the last
        // of six items, so the selection does not wrap.
        Phone.press(Canvas.UP);
        assertEquals("Jogar", Phone.selected(game));
        for (int i = 0; i < 6; i++) {
            Phone.press(Canvas.DOWN);
        }
        assertEquals("Sair", Phone.selected(game));
        // Four UP presses from Sair land on the second item.
        for (int i = 0; i < 4; i++) {
            Phone.press(Canvas.UP);
        }
        assertEquals("Opções", Phone.selected(game));

        Phone.press(Canvas.FIRE);
        Phone.waitFor(() -> scene.menu.activeMenu != scene.mainList && scene.menu.activeMenu.done);
        Menu options = scene.menu.activeMenu;
        assertEquals(3, options.items.size());
        assertEquals("Som", Phone.selected(game));
        assertEquals(GraphicsUtil.scaleX(15), options.offsetX);

        Phone.press(Canvas.DOWN);
        Phone.press(Canvas.DOWN);
        assertEquals("Voltar", Phone.selected(game));
        Phone.press(Canvas.FIRE);
        Phone.waitFor(() -> scene.menu.activeMenu == scene.mainList && scene.mainList.done);
        assertEquals("Opções", Phone.selected(game));
        assertEquals(GraphicsUtil.scaleX(15), scene.mainList.offsetX);
    }
}
