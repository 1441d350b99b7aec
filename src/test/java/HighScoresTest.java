/*
 * Tests HighScores on its own over an emptied record store, where a new table holds ten rows, each
 * with an empty name and a score of 0.
 */
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HighScoresTest extends GameTestSupport {

    private HighScores table;

    @Before
    public void newTable() throws Exception {
        freshStart();
        table = new HighScores();
    }

    private void add(String name, int score) {
        table.score = score;
        table.addScore(name);
    }

    @Test
    public void aNewTableHoldsTenEmptyRowsThatAnyScoreBeats() {
        assertEquals(10, table.getNames().length);
        assertEquals("", table.getNames()[9]);
        assertEquals(0, table.getScores()[9]);
        assertFalse(table.isHighScore());
        table.score = 1;
        assertTrue(table.isHighScore());
    }

    @Test
    public void rowsStayHighestFirstAndTheLastDrops() {
        // Ten adds leave 100 down to 10; 55 then beats 50 but not 60, so it takes row 5, N5 to N2
        // move down one and N1's 10 drops out.
        for(int i = 1; i <= 10; i++)
            add("N" + i, i * 10);
        add("MID", 55);
        assertArrayEquals(new short[] {100, 90, 80, 70, 60, 55, 50, 40, 30, 20}, table.getScores());
        assertEquals("MID", table.getNames()[5]);
        assertEquals("N5", table.getNames()[6]);

        // 20 only equals the last row, and a high score needs strictly more.
        table.score = 20;
        assertFalse(table.isHighScore());
        table.score = 21;
        assertTrue(table.isHighScore());
        // A second table reads the same rows back from the store.
        assertArrayEquals(table.getNames(), new HighScores().getNames());
    }
}
