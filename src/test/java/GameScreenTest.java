/*
 * Plays games through a GameController from toMainMenu, reading GameScreen's grid, state and
 * cursor and the controller's HighScores by reflection. The base board gives each tile the type (x
 * + 4y) % 8, so row 4 holds types 0 to 7 from the left. Tests then set a few tiles to 8 or 9 to
 * build just the matches or moves they need.
 */
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class GameScreenTest extends GameTestSupport {

    private GameController c;
    private GameScreen game;
    private Tile grid[][];
    private HighScores store;

    // NEW GAME, the ready pause, then a board (column x, row y) on which no swap lines up three.
    @Before
    public void newGame() throws Exception {
        c = toMainMenu();
        press(c, 53);
        assertEquals(GameController.GAME, c.getState());
        // Entering the game switches the music to track 1.
        assertEquals(Integer.valueOf(1), field(SoundManager.class, "current"));
        updates(c, 25);
        game = (GameScreen)c.getScreen();
        grid = (Tile[][])field(game, "grid");
        store = (HighScores)field(c, "store");
        for(int x = 0; x < 8; x++)
            for(int y = 0; y < 8; y++)
                grid[x][y].setType((x + 4 * y) % 8);
    }

    // Lock the cursor, which starts on (4, 4), and swap it with its right neighbour.
    private void swapRight() {
        press(c, 53, 54);
    }

    private int runOut() throws Exception {
        int n = 0;
        // The cap of 3000 updates keeps a game that never ends from hanging the test; frames are
        // painted while GameScreen's state field is 3.
        for(; c.getState() == GameController.GAME && n < 3000; n++) {
            c.update();
            if(((Integer)field(game, "state")).intValue() == 3)
                render(c);
        }
        return n;
    }

    @Test
    public void aMatchingSwapScoresClearsAndFillsFromAboveUntilTheGaugeEndsInNameEntry() throws Exception {
        grid[2][4].setType(8);
        grid[3][4].setType(8);
        grid[5][4].setType(8);
        swapRight();
        // Swapping (4, 4) with (5, 4) brings the 8 into (4, 4), so columns 2, 3 and 4 of row 4
        // line up three 8s, worth 10 points.
        updates(c, 3);
        assertEquals(10, store.score);
        assertEquals(4, grid[3][4].getState());
        updates(c, 40);
        render(c);
        // The cleared tile at (2, 4) is refilled by the one above it, whose type was (2 + 4 * 3) %
        // 8 = 6.
        assertEquals((2 + 12) % 8, grid[2][4].getType());
        assertEquals(0, grid[2][4].getState());

        // The gauge alone ends the game after more than 900 updates, and a score of 10 beats the
        // empty table.
        assertTrue(runOut() > 900);
        assertEquals(GameController.ENTER_NAME, c.getState());
        render(c);
        // Down turns the first letter A into B, right moves on, up turns A round to Z, and 53
        // saves BZAAA.
        press(c, 56, 54, 50, 53);
        assertEquals(GameController.HIGH_SCORES, c.getState());
        assertEquals("BZAAA", store.getNames()[0]);
        assertEquals(store.score, store.getScores()[0]);

        HighScores kept = (HighScores)field(newController(), "store");
        assertEquals("BZAAA", kept.getNames()[0]);
        assertEquals(store.score, kept.getScores()[0]);
    }

    @Test
    public void aGameOverThatMissesTheTableOpensTheMainMenu() throws Exception {
        runOut();
        // A score of 0 only ties the empty rows, and isHighScore needs more.
        assertEquals(0, store.score);
        assertEquals(GameController.MAIN, c.getState());
    }

    @Test
    public void aSwapThatLinesUpNothingGoesBack() throws Exception {
        swapRight();
        updates(c, 6);
        assertEquals(4, grid[4][4].getType());
        assertEquals(5, grid[5][4].getType());
        assertEquals(0, store.score);
        press(c, 54);
        // The cursor stays on column 4 after the swap goes back, so one step right puts it on
        // column 5.
        assertEquals(Integer.valueOf(5), field(game, "cursorX"));
    }

    @Test
    public void fallsThatLineUpMoreAreAChainScoring20ALine() throws Exception {
        grid[2][4].setType(8);
        grid[3][4].setType(8);
        grid[4][4].setType(9);
        grid[5][4].setType(8);
        grid[3][3].setType(9);
        grid[4][3].setType(9);
        swapRight();
        // After the 8s in columns 2 to 4 clear, the 9s from (3, 3) and (4, 3) fall beside the 9
        // swapped to (5, 4), lining up three more worth 20, for 30 in all.
        updates(c, 60);
        assertEquals(10 + 20, store.score);
        assertFalse(grid[5][4].getType() == 9);
    }

    @Test
    public void hasPossibleMoveFindsEachLayoutAndIsFalseWithoutOne() throws Exception {
        assertEquals(Boolean.FALSE, call(game, "hasPossibleMove"));
        String layouts[] = {
            "XX.X", "X.XX",
            ".XX/X..", "X.X/.X.", "XX./..X", "X../.XX", ".X./X.X", "..X/XX.",
            "X/X/./X", "X/./X/X",
            ".X/X./X.", "X./.X/X.", "X./X./.X", "X./.X/.X", ".X/X./.X", ".X/.X/X."
        };
        // Each layout puts type 9 at its X cells, counted from (2, 2) with '/' starting the next
        // row, then checks for a move and restores the base board so layouts don't mix.
        for(int i = 0; i < layouts.length; i++) {
            String rows[] = layouts[i].split("/");
            for(int y = 0; y < rows.length; y++)
                for(int x = 0; x < rows[y].length(); x++)
                    grid[2 + x][2 + y].setType(rows[y].charAt(x) == 'X' ? 9 : (2 + x + 4 * (2 + y)) % 8);
            assertEquals(layouts[i], Boolean.TRUE, call(game, "hasPossibleMove"));
            for(int y = 0; y < rows.length; y++)
                for(int x = 0; x < rows[y].length(); x++)
                    grid[2 + x][2 + y].setType((2 + x + 4 * (2 + y)) % 8);
        }
    }

    @Test
    public void inGameMenuResumesTheSameBoardAndBackToTitleOffersIt() throws Exception {
        press(c, -7);
        assertEquals(GameController.GAME_MENU, c.getState());
        render(c);
        // One step right and 53 open the mid-game settings; -7 returns to the menu, where 53
        // resumes the same GameScreen and grid.
        press(c, 54, 53);
        assertEquals(GameController.SETTINGS_MID_GAME, c.getState());
        press(c, -7);
        assertEquals(GameController.GAME_MENU, c.getState());
        press(c, 53);
        assertSame(game, c.getScreen());
        assertSame(grid, field(game, "grid"));

        // Two steps right and 53 leave for the main menu, whose first item now resumes the kept
        // game; -6 in the game also returns there.
        press(c, -7, 54, 54, 53);
        assertEquals(GameController.MAIN, c.getState());
        assertEquals("RESUME GAME", ((String[])field(c.getScreen(), "items"))[0]);
        press(c, 53);
        assertSame(game, c.getScreen());
        press(c, -6);
        assertEquals(GameController.MAIN, c.getState());
        press(c, 53);
        assertSame(game, c.getScreen());
        render(c);
    }

    @Test
    public void hidingAGameOpensTheInGameMenuAndShowingResumesIt() throws Exception {
        // Hiding the canvas pauses the game, opens the in-game menu and stops the music; showing
        // it unpauses but leaves the menu up until 53 resumes.
        c.getCanvas().hideNotify();
        assertTrue(c.paused);
        assertEquals(GameController.GAME_MENU, c.getState());
        assertEquals(Integer.valueOf(-1), field(SoundManager.class, "current"));
        c.getCanvas().showNotify();
        assertFalse(c.paused);
        assertEquals(GameController.GAME_MENU, c.getState());
        press(c, 53);
        assertSame(game, c.getScreen());
    }
}
