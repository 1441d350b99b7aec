/*
 * Base of the game controller: it owns the canvas, the renderer and an update thread, and forwards
 * lifecycle, paint, key and update calls to the current state's screen. start runs this update
 * loop and the canvas's repaint loop on two threads. Both loops stop once finished is set, and the
 * update loop then ends the MIDlet. The forwarding methods synchronize on this object, so updates,
 * painting and key events never reach a screen at the same time.
 */
import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public abstract class GameLoop implements Runnable {

    protected synchronized void onHide() {
        screens[state].stopGame();
    }

    protected synchronized void onShow() {
        screens[state].resume();
    }

    protected synchronized void render() {
        screens[state].paint(painter);
    }

    protected synchronized void onKeyReleased(int i) {
        screens[state].onKeyReleased(i);
    }

    protected synchronized void onKeyPressed(int i) {
        screens[state].onKeyPressed(i);
    }

    protected synchronized void update() {
        screens[state].update();
    }

    public void run() {
        while(!finished) {
            long l = System.currentTimeMillis();
            if(!paused)
                update();
            l = System.currentTimeMillis() - l;
            try {
                // The frame sleeps the rest of frameDelay after the update, so a 15 ms update is
                // followed by 25 ms of sleep; an update of 40 ms or more gets no sleep.
                if(l < frameDelay)
                    Thread.sleep(frameDelay - l);
            }
            catch(Exception _ex) {
            }
        }
        midlet.notifyDestroyed();
    }

    public GameLoop(MIDlet m, short numImages, short numSounds) {
        frameDelay = 40;
        midlet = m;
        canvas = new GameView(this);
        painter = new Renderer(numImages, canvas);
        new SoundManager(numSounds);
    }

    public void start() {
        (new Thread(this)).start();
        (new Thread(canvas)).start();
        Display.getDisplay(midlet).setCurrent(canvas);
    }

    public GameView getCanvas() {
        return canvas;
    }

    public Renderer getPainter() {
        return painter;
    }

    public int getState() {
        return state;
    }

    // draws a value in 1..i and shifts it down to 0..i-1
    public static int randomInt(int i) {
        if(random == null)
            random = new Random(System.currentTimeMillis());
        int j;
        // i must be at least 1: with 0 every draw is 0 and the loop never ends.
        do
            j = Math.abs(random.nextInt()) % (i + 1);
        while(j == 0);
        return j - 1;
    }

    public void stop() {
        finished = true;
    }

    protected Screen screens[];
    protected byte state;
    protected boolean finished;
    protected boolean paused;
    private GameView canvas;
    private Renderer painter;
    private static Random random;
    private int frameDelay;
    private MIDlet midlet;
}
