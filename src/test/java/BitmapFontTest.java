/*
 * At width 6, with A and B two wide and a space one wide, wrapText breaks after spaces, at
 * newlines and inside words.
 */
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;

public class BitmapFontTest {

    @Test
    public void wrapBreaksAtNewlinesAfterTheLastSpaceAndInsideLongWords() {
        BitmapFont font = new BitmapFont((short)2, new byte[] {2, 2, 1}, (byte)7, "AB ".toCharArray());
        assertArrayEquals(new String[] {"AB ", "AB ", "ABA", "BAB"}, font.wrapText("AB AB\nABABAB".toCharArray(), 6));
    }
}
