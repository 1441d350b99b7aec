/*
 * Builds and starts the controller at the sound prompt on the first startApp only; later calls see
 * the static flag and return.
 */
import javax.microedition.midlet.MIDlet;

public class GameMidlet extends MIDlet {

    private static boolean started;

    public GameMidlet() {
    }

    public void startApp() {
        if(!started) {
            (new GameController(this, GameController.SOUND, (short)35, (short)2)).start();
            started = true;
        }
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean flag) {
    }
}
