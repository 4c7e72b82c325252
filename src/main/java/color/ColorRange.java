package color;

public final class ColorRange {
    /**
     * Maps l..h onto 0..100, e.g. i=5, l=0, h=10 gives 50.
     */
    public static int percentOf(int i, int l, int h) {
        return Math.round((i - l) * 100.0F / Integer.valueOf(h - l).floatValue());
    }

    /**
     * Maps l..h onto 1..100.
     */
    public static int scaledLevel(int i, int l, int h) {
        return Math.round((i - l) * 99.0F / Integer.valueOf(h - l).floatValue() + 1.0F);
    }
}
