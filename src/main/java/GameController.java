/*
 * Switches the game among its twelve states, keeping one screen per state in the screens array,
 * indexed by the state constants. setScreen pauses the current screen and drops or keeps it by
 * transition mode. It then builds the target's screen, unless the mode reuses it, and starts it.
 * Every state but GAME gets a MainScreen, which reads the new state to pick its content, and all
 * screens share one HighScores store.
 */
import javax.microedition.midlet.MIDlet;

public class GameController extends GameLoop {

    public GameController(MIDlet app, byte initialState, short numImages, short numSounds) {
        super(app, numImages, numSounds);
        store = new HighScores();
        screens = new Screen[12];
        // The store and the slots must exist before this first setScreen, which builds and starts
        // the initial screen.
        setScreen(initialState);
    }

    // TRANSIT_BACK keeps the old screen alive; TRANSIT_OVER reuses the existing target screen
    public synchronized void setScreen(byte newState) {
        if(screens[state] != null)
            screens[state].pause();
        if(transitionMode != TRANSIT_BACK)
            screens[state] = null;
        // state changes before construction and start, so a new screen's start sees the target
        // state through getState.
        state = newState;
        if(transitionMode != TRANSIT_OVER)
            switch(newState) {
            case SOUND:
            case SPLASH:
            case TITLE:
            case MAIN:
            case SETTINGS:
            case SETTINGS_MID_GAME:
            case GAME_MENU:
            case HIGH_SCORES:
            case INSTRUCTIONS:
            case ABOUT:
                screens[newState] = new MainScreen(this, store);
                break;

            case ENTER_NAME:
                getPainter().reset();
                screens[newState] = new MainScreen(this, store);
                break;

            case GAME:
                screens[newState] = new GameScreen(this, store);
                break;
            }
        // Under TRANSIT_OVER the target slot must already hold a screen, since nothing is built
        // for it.
        screens[newState].start();
    }

    public void setTransitionMode(byte mode) {
        transitionMode = mode;
    }

    public int getTransitionMode() {
        return transitionMode;
    }

    public Screen getScreen() {
        return screens[state];
    }
    
    public final static byte SOUND = 0;
    public final static byte SPLASH = 1;
    public final static byte TITLE = 2;
    public final static byte MAIN = 3;
    public final static byte SETTINGS = 4;
    public final static byte SETTINGS_MID_GAME = 5;
    public final static byte GAME_MENU = 6;
    public final static byte HIGH_SCORES = 7;
    public final static byte INSTRUCTIONS = 8;
    public final static byte ABOUT = 9;
    public final static byte ENTER_NAME = 10;
    public final static byte GAME = 11;

    public static final byte TRANSIT_NONE = 0;
    public static final byte TRANSIT_BACK = 1;
    public static final byte TRANSIT_OVER = 2;
    private HighScores store;
    private byte transitionMode;
}
