import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** Two rounds won against the Cylinder lead to the next stage, Vavoom. */
public class StageTest {

    @Test
    public void twoRoundsWonLoadTheNextStage() throws Exception {
        Game game = Phone.startAtMenu();
        PlayerProfile p = Phone.startFight(game, 1);
        // FIRE leaves the level's intro, then the fight starts at phase 1.
        Phone.press(Canvas.FIRE);
        Phone.waitFor(() -> p.fightPhase == 1);

        p.enemyHealth = 1;                             // the Cylinder's last bit of health
        Phone.fight(game, true, () -> p.playerRounds == 1);
        // Phase 8 follows a won round.
        assertEquals(8, p.fightPhase);
        assertTrue(p.score > 0);
        Phone.waitFor(() -> p.talkState == 5);         // round 2: Felix slides in with its banner
        // The banner holds talkState 5 for at least a second.
        Thread.sleep(1000);
        assertEquals(5, p.talkState);
        Phone.waitFor(() -> p.fightPhase == 1);
        // Each round starts the enemy at full health.
        assertEquals(p.enemyHealthMax, p.enemyHealth);
        assertEquals(1, p.playerRounds);

        p.enemyHealth = 1;
        // A second won round moves on to stage 1.
        Phone.fight(game, true, () -> p.stage == 1);
        Phone.waitFor(() -> "Vav.".equals(p.enemyName) && p.playerRounds == 0 && p.talkPlaying);
        assertNotNull(p.vavoomSprite);
        // Vavoom starts with 750 health on Médio.
        assertEquals(1000 - 250, p.enemyHealthMax);
        // Rounds start again at zero.
        assertEquals(0, p.enemyRounds);
    }
}
