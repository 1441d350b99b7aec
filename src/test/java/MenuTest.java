/*
 * Drives GameMidlet's start, the sound prompt, splash, title, main menu and its screens through a
 * GameController from freshStart, checking states, the SoundManager track and the stored sound
 * choice. Keys -6 and -7 are the soft keys, 53 selects, 54 steps right, 56 steps down and 50 steps
 * up. Pixels are read from frames painted into off-screen images.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class MenuTest extends GameTestSupport {

    @Test
    public void startShowsTheGameViewOnceCentredInAWhiteBorderAskingForSound() throws Exception {
        GameMidlet midlet = (GameMidlet)MIDletBridge.getCurrentMIDlet();
        Displayable shown = Display.getDisplay(midlet).getCurrent();
        assertTrue(shown instanceof GameView);
        // Calling startApp again keeps the same displayable, so the view is shown only once.
        midlet.startApp();
        assertSame(shown, Display.getDisplay(midlet).getCurrent());

        GameController c = freshStart();
        assertEquals(GameController.SOUND, c.getState());
        GameView view = c.getCanvas();
        view.showNotify();
        Image screen = Image.createImage(view.getWidth(), view.getHeight());
        view.paint(screen.getGraphics());
        // The 208-high game frame sits centred, leaving a white border above it on this taller
        // screen.
        int top = (view.getHeight() - 208) / 2;
        assertTrue(top > 0);
        assertEquals(0xffffff, pixel(screen, 0, 0));
        assertEquals(0x99cc99, pixel(screen, 5, top + 5));
        // "ENABLE SOUND?" in the title font, centred on the 100th row
        assertEquals(0x000000, pixel(screen, 88, top + 103));
    }

    @Test
    public void soundPromptChoiceIsKeptForTheNextStart() throws Exception {
        GameController c = freshStart();
        // -7 answers no: sound stays off and the splash starts.
        press(c, -7);
        assertEquals(GameController.SPLASH, c.getState());
        assertFalse(SoundManager.isSoundEnabled());
        // Changing the field by hand doesn't stick: a new controller restores the stored choice,
        // off here and on after -6.
        setField(SoundManager.class, "soundEnabled", Boolean.TRUE);
        newController();
        assertFalse(SoundManager.isSoundEnabled());

        press(newController(), -6);
        setField(SoundManager.class, "soundEnabled", Boolean.FALSE);
        newController();
        assertTrue(SoundManager.isSoundEnabled());
    }

    @Test
    public void splashTitleMusicAndTheMainMenu() throws Exception {
        GameController c = freshStart();
        press(c, -6);
        // The splash lasts 50 updates; the 51st opens the title with track 0 looping.
        updates(c, 50);
        assertEquals(GameController.SPLASH, c.getState());
        c.update();
        assertEquals(GameController.TITLE, c.getState());
        assertEquals(Integer.valueOf(0), field(SoundManager.class, "current"));
        assertEquals(Boolean.TRUE, field(SoundManager.class, "looping"));
        // 53 does nothing this early in the title; after 51 more updates it opens the main menu.
        press(c, 53);
        assertEquals(GameController.TITLE, c.getState());
        updates(c, 51);
        render(c);
        press(c, 53);
        assertEquals(GameController.MAIN, c.getState());

        press(c, 54, 53);
        assertEquals(GameController.HIGH_SCORES, c.getState());
        // five steps right stop at ABOUT, the last item
        press(c, -7, 54, 54, 54, 54, 54, -6);
        assertEquals(GameController.ABOUT, c.getState());
        render(c);
        press(c, -7);
        assertEquals(GameController.MAIN, c.getState());
        // -7 on the main menu finishes the MIDlet.
        press(c, -7);
        assertTrue(c.finished);
    }

    @Test
    public void menuMusicStopsWhileHiddenAndResumesWhenShown() throws Exception {
        GameController c = toMainMenu();
        // Hiding stops the music; showing restarts track 0.
        c.getCanvas().hideNotify();
        assertTrue(c.paused);
        assertEquals(Integer.valueOf(-1), field(SoundManager.class, "current"));
        c.getCanvas().showNotify();
        assertFalse(c.paused);
        assertEquals(Integer.valueOf(0), field(SoundManager.class, "current"));
    }

    @Test
    public void settingsToggleSoundOnLeaving() throws Exception {
        GameController c = toMainMenu();
        press(c, 54, 54, 53);
        assertEquals(GameController.SETTINGS, c.getState());
        // 53 flips the choice, but isSoundEnabled changes only when -7 leaves, which here also
        // stops the music; turning sound back on restarts track 0.
        press(c, 53);
        assertTrue(SoundManager.isSoundEnabled());
        press(c, -7);
        assertEquals(GameController.MAIN, c.getState());
        assertFalse(SoundManager.isSoundEnabled());
        assertEquals(Integer.valueOf(-1), field(SoundManager.class, "current"));

        press(c, 54, 54, 53, 53, -7);
        assertTrue(SoundManager.isSoundEnabled());
        assertEquals(Integer.valueOf(0), field(SoundManager.class, "current"));
    }

    @Test
    public void highScoresAndInstructionsScrollWithinTheirRows() throws Exception {
        GameController c = toMainMenu();
        press(c, 54, 53);
        render(c);
        // ten rows, nine shown: one step down at most
        press(c, 56, 56);
        assertEquals(Integer.valueOf(1), field(c.getScreen(), "selectedIndex"));

        press(c, -7, 54, 54, 54, 53);
        assertEquals(GameController.INSTRUCTIONS, c.getState());
        String rows[] = (String[])field(c.getScreen(), "items");
        // More steps down than there are rows stop where the last nine rows show, at rows.length -
        // 9; 50 then steps back one.
        for(int i = 0; i < rows.length + 5; i++)
            press(c, 56);
        assertEquals(Integer.valueOf(rows.length - 9), field(c.getScreen(), "selectedIndex"));
        render(c);
        press(c, 50);
        assertEquals(Integer.valueOf(rows.length - 10), field(c.getScreen(), "selectedIndex"));
        // -7 from the instructions returns to the main menu.
        press(c, -7);
        assertEquals(GameController.MAIN, c.getState());
    }
}
