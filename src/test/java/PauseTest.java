import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** '*' pauses and resumes the fight, '#' while paused goes back to the menu; the phone's pause pauses too. */
public class PauseTest {

    @Test
    public void starPausesAndResumesAndPoundLeaves() throws Exception {
        Game game = Phone.startAtMenu();
        PlayerProfile p = Phone.startFight(game, 0);

        Phone.pressKey(Canvas.KEY_STAR);
        assertTrue(p.paused);
        int left = p.talkTimer.remaining;
        // One below '#' is some other key, which must neither resume nor leave.
        Phone.pressKey(Canvas.KEY_POUND - 1);          // any other key changes nothing
        // 300 ms paused must leave the talk timer untouched.
        Thread.sleep(300);
        assertEquals(left, p.talkTimer.remaining);
        Phone.pressKey(Canvas.KEY_STAR);
        assertFalse(p.paused);
        Thread.sleep(200);
        assertTrue(p.talkTimer.remaining < left);

        // The MIDlet's own pause must pause the fight like '*'.
        game.pauseApp();
        assertTrue(p.paused);
        Phone.pressKey(Canvas.KEY_POUND);
        Phone.waitFor(() -> game.currentScene == game.menuScene);
    }
}
