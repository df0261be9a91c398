/*
 * Fills level 1 of a HighScores table and adds scores with addScore. It checks the sorted insert,
 * that levels 0 and 2 stay at zero, and that the entry pushed past fifth is dropped. A score below
 * the fifth returns false and changes nothing. Each accepted add also stores the table, which a
 * fresh load reads back.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** HighScores.addScore: a score among the five best moves the lower ones down; one below the fifth is refused. */
public class HighScoresTest {

    @BeforeClass
    public static void phone() throws Exception {
        Phone.start();                                 // the record stores of the phone
    }

    /**
     * Fills only level 1, naming entries P0, P1 and so on in the order given; callers pass the
     * scores highest first.
     */
    private static HighScores table(int... scores) {
        HighScores table = new HighScores();
        for (int i = 0; i < scores.length; i++) {
            table.entries[1][i].name = "P" + i;
            table.entries[1][i].score = scores[i];
        }
        return table;
    }

    @Test
    public void aScorePlacedMovesTheLowerEntriesDownInItsLevelOnly() {
        HighScores table = table(90, 70, 50, 30, 10);
        assertTrue(table.addScore("Ana", 60, 1));
        String[] names = { "P0", "P1", "Ana", "P2", "P3" };
        int[] scores = { 90, 70, 60, 50, 30 };
        for (int i = 0; i < 5; i++) {
            assertEquals(names[i], table.entries[1][i].name);
            assertEquals(scores[i], table.entries[1][i].score);
            assertEquals(0, table.entries[0][i].score);
            assertEquals(0, table.entries[2][i].score);
        }
        // 95 tops the list, so P3 with 30 falls off and P2 ends fifth, leaving Ana fourth in the
        // stored copy.
        assertTrue(table.addScore("Bia", 95, 1));
        assertEquals("Bia", table.entries[1][0].name);
        assertEquals("P2", table.entries[1][4].name);

        HighScores stored = new HighScores();
        stored.load();
        assertEquals("Ana", stored.entries[1][3].name);
        assertEquals(60, stored.entries[1][3].score);
    }

    @Test
    public void aScoreBelowTheFifthIsRefused() {
        HighScores table = table(90, 70, 50, 30, 10);
        assertFalse(table.addScore("Ana", 5, 1));
        assertEquals("P4", table.entries[1][4].name);
        assertEquals(10, table.entries[1][4].score);
    }
}
