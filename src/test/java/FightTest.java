/*
 * Starts an easy fight as Ana and checks the profile built for it: stage 0 against Cilind., the
 * health maxima, and which music track plays. It then skips the talk, holds LEFT to walk Felix and
 * checks he stops on release, then lets Phone.fight punch until the enemy is first hurt.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Test;

/** Jogar > Fácil starts the fight; Felix walks, punches and hits the Cylinder. */
public class FightTest {

    @Test
    public void felixWalksAndHitsTheCylinder() throws Exception {
        Game game = Phone.startAtMenu();
        game.playerName = "Ana";
        PlayerProfile p = Phone.startFight(game, 0);
        assertEquals(0, p.difficulty);
        assertEquals(0, p.stage);
        assertEquals("Ana", p.playerName);
        assertEquals("Cilind.", p.enemyName);
        assertEquals(650, p.enemyHealthMax);
        assertEquals(1000, p.felixHealthMax);
        // The fight plays track 1, while track 0, the menu music, is stopped back to PREFETCHED.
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

        Phone.fight(game, true, () -> p.enemyHealth < p.enemyHealthMax);
        // A single hit takes 37 off the enemy's health.
        assertEquals(p.enemyHealthMax - 37, p.enemyHealth);
        assertEquals(1, p.hitCount);
    }
}
