package color;

public final class ColorRange {
    /**
     * Maps low..high onto 0..100, e.g. value=5, low=0, high=10 gives 50.
     */
    public static int percentOf(int value, int low, int high) {
        return Math.round((value - low) * 100.0F / Integer.valueOf(high - low).floatValue());
    }

    /**
     * Maps low..high onto 1..100.
     */
    public static int scaledLevel(int value, int low, int high) {
        return Math.round((value - low) * 99.0F / Integer.valueOf(high - low).floatValue() + 1.0F);
    }
}
