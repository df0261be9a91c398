import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Test;

/** J6: Jogar > Fácil starts the fight; Felix walks, punches and hits the Cylinder. */
public class FightTest {

    @Test
    public void felixWalksAndHitsTheCylinder() throws Exception {
        Game game = Phone.startAtMenu();
        game.playerName = "Ana";
        PlayerProfile p = Phone.startFight(game, 0);
        assertEquals(0, p.difficulty);
        assertEquals(0, p.stage);
        assertEquals("Ana", p.leftName);
        assertEquals("Cilind.", p.rightName);
        assertEquals(650, p.playerHealthMax);
        assertEquals(1000, p.enemyHealthMax);
        assertEquals(Player.STARTED, ((Player) GameEngine.sound.tracks.elementAt(1)).getState());
        assertEquals(Player.PREFETCHED, ((Player) GameEngine.sound.tracks.elementAt(0)).getState());

        Phone.press(Canvas.FIRE);                      // skips the talk to the round banner
        assertEquals(4, p.talkState);
        Phone.waitFor(() -> p.fightPhase == 1);
        assertFalse(p.talkPlaying);

        int x = p.felixSprite.x;
        game.onKeyPressed(game.canvas.getKeyCode(Canvas.LEFT));
        Thread.sleep(300);
        assertTrue(p.felixSprite.x < x);
        game.onKeyReleased(game.canvas.getKeyCode(Canvas.LEFT));
        x = p.felixSprite.x;
        Thread.sleep(200);
        assertEquals(x, p.felixSprite.x);

        Phone.fight(game, true, () -> p.playerHealth < p.playerHealthMax);
        assertEquals(p.playerHealthMax - 37, p.playerHealth);
        assertEquals(1, p.hitCount);
    }
}
