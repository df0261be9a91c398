/*
 * Starts a hard fight with a score of 50 and lets Felix lose two rounds. Each time his health is
 * set to 1 and he walks in without punching. The score then lands at the top of level 2's table
 * under the default name Eu, level 1 stays empty, and FIRE does not leave the intro scene at once.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** Two rounds lost end the game; its score enters the level's high scores; FIRE leaves after 3 s. */
public class GameOverTest {

    @Test
    public void twoRoundsLostShowGameOverAndEnterTheScore() throws Exception {
        Game game = Phone.startAtMenu();
        PlayerProfile p = Phone.startFight(game, 2);
        Phone.press(Canvas.FIRE);
        Phone.waitFor(() -> p.fightPhase == 1);
        p.score = 50;

        p.felixHealth = 1;                         // Felix's last bit of health
        Phone.fight(game, false, () -> p.enemyRounds == 1);
        // Phase 9 follows a lost round, before the next round restores Felix's health to its
        // maximum.
        assertEquals(9, p.fightPhase);
        Phone.waitFor(() -> p.fightPhase == 1);
        assertEquals(p.felixHealthMax, p.felixHealth);

        p.felixHealth = 1;
        Phone.fight(game, false, () -> game.currentScene == game.introScene);
        assertFalse(game.introScene.isSimple);
        assertEquals("Eu", game.highScores.entries[2][0].name);
        assertEquals(50, game.highScores.entries[2][0].score);
        assertEquals("", game.highScores.entries[1][0].name);

        Phone.press(Canvas.FIRE);
        assertSame(game.introScene, game.currentScene);
        Phone.waitFor(() -> game.currentScene == game.menuScene);
    }
}
