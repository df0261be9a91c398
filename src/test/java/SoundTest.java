/*
 * Waits for the menu music, track 0, to start, then toggles Opções > Som with LEFT and RIGHT. Off
 * stops the track back to PREFETCHED and on starts it again, while FIRE on the row changes
 * nothing. Closing the app writes the settings record, with the sound flag stored after the name.
 */
import static org.junit.Assert.*;

import java.io.DataInputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Test;

/** Opções > Som switches the music off and on, and the setting is saved. */
public class SoundTest {

    @Test
    public void somSwitchesTheMusicAndIsSaved() throws Exception {
        Game game = Phone.startAtMenu();
        Player menuMusic = (Player) GameEngine.sound.tracks.elementAt(0);
        Phone.waitFor(() -> menuMusic.getState() == Player.STARTED);

        Phone.press(Canvas.DOWN);
        Phone.press(Canvas.FIRE);
        Phone.waitFor(() -> Phone.selected(game).equals("Som") && game.menuScene.menu.activeMenu.done);
        MenuItem som = (MenuItem) game.menuScene.menu.activeMenu.items.elementAt(0);
        assertEquals("Lig.", ((TextLabel) som.children.elementAt(som.valueIndex)).text);

        Phone.press(Canvas.LEFT);
        assertEquals("Desl.", ((TextLabel) som.children.elementAt(som.valueIndex)).text);
        assertFalse(game.soundEnabled);
        assertEquals(Player.PREFETCHED, menuMusic.getState());

        // FIRE on the Som row keeps the submenu open and the setting unchanged.
        Phone.press(Canvas.FIRE);
        assertSame(som, game.menuScene.menu.activeMenu.items.elementAt(0));
        assertFalse(game.soundEnabled);

        Phone.press(Canvas.RIGHT);
        assertTrue(game.soundEnabled);
        assertEquals(Player.STARTED, menuMusic.getState());

        Phone.press(Canvas.LEFT);
        // LEFT has switched sound off again, so the saved flag must read false.
        game.destroyApp(true);
        DataInputStream settings = new RecordStore().openInput("name");
        assertEquals("Eu", settings.readUTF());
        assertFalse(settings.readBoolean());
    }
}
