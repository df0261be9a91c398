/*
 * Sets a player name and one level 1 high score in memory, then picks Sair, five DOWN presses from
 * Jogar. Once the MIDlet ends, it reads both values back from the record stores to prove they were
 * written on exit.
 */
import static org.junit.Assert.*;

import java.io.DataInputStream;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** Sair saves the settings and the high scores and ends the MIDlet. */
public class ExitTest {

    @Test
    public void sairSavesAndEndsTheMidlet() throws Exception {
        Game game = Phone.startAtMenu();
        game.playerName = "Zeca";
        game.highScores.entries[1][0].name = "Ana";
        game.highScores.entries[1][0].score = 77;
        for (int i = 0; i < 5; i++) {
            Phone.press(Canvas.DOWN);
        }
        assertEquals("Sair", Phone.selected(game));
        Phone.press(Canvas.FIRE);
        Phone.waitFor(() -> org.microemu.MIDletBridge.getCurrentMIDlet() != game);

        // The settings record begins with the name, written as UTF.
        DataInputStream settings = new RecordStore().openInput("name");
        assertEquals("Zeca", settings.readUTF());
        HighScores stored = new HighScores();
        stored.load();
        assertEquals("Ana", stored.entries[1][0].name);
        assertEquals(77, stored.entries[1][0].score);
    }
}
