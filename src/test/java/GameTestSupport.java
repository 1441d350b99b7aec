import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Random;

import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.assertEquals;

/**
 * Starts GameMidlet in MicroEmulator's Headless once (record stores in memory), and drives a
 * GameController built as GameMidlet builds it, key by key and update by update.
 */
public class GameTestSupport {

    static {
        Headless.main(new String[] {"--appclassloader", "system", "GameMidlet"});
    }

    // A start as in a new VM, where no track plays yet.
    public static GameController newController() throws Exception {
        setField(SoundManager.class, "current", Integer.valueOf(-1));
        return new GameController(MIDletBridge.getCurrentMIDlet(), (byte)0, (short)35, (short)2);
    }

    // A first start: no record stores yet, and the boards drawn from a fixed seed.
    public static GameController freshStart() throws Exception {
        Storage.deleteRecord("GameEffect");
        Storage.deleteRecord("HighScores");
        setField(GameLoop.class, "random", new Random(7));
        return newController();
    }

    // YES at the sound prompt, then through splash and title to the main menu.
    public static GameController toMainMenu() throws Exception {
        GameController c = freshStart();
        press(c, -6);
        updates(c, 51 + 51);
        press(c, 53);
        assertEquals(GameController.MAIN, c.getState());
        return c;
    }

    public static void press(GameController c, int... keys) {
        for(int i = 0; i < keys.length; i++) {
            c.onKeyPressed(keys[i]);
            c.onKeyReleased(keys[i]);
        }
    }

    public static void updates(GameController c, int n) {
        for(int i = 0; i < n; i++)
            c.update();
    }

    // Paints one frame as GameView does; GameScreen prints what it catches while painting, so that fails here.
    public static void render(GameController c) {
        Image frame = Image.createImage(176, 208);
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(printed));
        try {
            c.getPainter().setGraphics(frame.getGraphics());
            c.render();
        } finally {
            System.setOut(out);
        }
        assertEquals("", printed.toString());
    }

    public static int pixel(Image image, int x, int y) {
        int rgb[] = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    public static Object field(Object owner, String name) throws Exception {
        return find(owner, name).get(owner instanceof Class ? null : owner);
    }

    public static void setField(Object owner, String name, Object value) throws Exception {
        find(owner, name).set(owner instanceof Class ? null : owner, value);
    }

    private static Field find(Object owner, String name) throws Exception {
        Class type = owner instanceof Class ? (Class)owner : owner.getClass();
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    public static Object call(Object owner, String name) throws Exception {
        Method m = owner.getClass().getDeclaredMethod(name);
        m.setAccessible(true);
        return m.invoke(owner);
    }
}
