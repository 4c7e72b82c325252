package color;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorRangeTest {
    @Test
    public void percentAndLevelMapTheRangeAsTheirCommentsSay() {
        assertEquals(50, ColorRange.percentOf(5, 0, 10));
        assertEquals(100, ColorRange.percentOf(255, 10, 255));
        assertEquals(1, ColorRange.scaledLevel(10, 10, 1000));
        assertEquals(100, ColorRange.scaledLevel(1000, 10, 1000));
    }

    @Test
    public void hexTripleReadsBackWhatItWrites() {
        String hex = ColorHex.toHex16Triple(new int[]{360, 1000, 17});
        assertEquals("016803e80011", hex);
        assertArrayEquals(new float[]{360, 1000, 17}, ColorHex.parseColorTriple(hex), 0f);
        assertArrayEquals(new float[3], ColorHex.parseColorTriple("zz"), 0f);
    }

    @Test
    public void oldColourTextKeepsTheBrightnessAndTheCallersColour() {
        // value 0.5 on the 10..100% brightness scale is 0.55, 0x8c of 0xff
        float[] hsv = {0f, 1f, 0.5f};
        assertEquals("8c0000016832ff", ColorHex.hsvToHex(hsv, new int[]{360, 50, 255}));
        assertArrayEquals(new float[]{0f, 1f, 0.5f}, hsv, 0f);
    }
}
