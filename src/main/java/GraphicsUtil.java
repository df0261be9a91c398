import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Image;

/** Drawing, resource and number helpers, and the theme colours. */
public final class GraphicsUtil {

    /**
     * The colours have no alpha byte. Graphics.setColor reads only the low 24 bits; in an image
     * with alpha they would be fully transparent.
     */
    public static final int borderColor = rgb(16, 52, 84);
    public static final int fillColor = rgb(28, 117, 151);
    public static final int shadowColor = rgb(8, 24, 40);
    public static final int textColor = rgb(255, 255, 255);
    public static final int panelColor = rgb(220, 220, 220);
    public static final int colorHighlight = rgb(255, 204, 0);
    public static final int colorShade = rgb(204, 82, 0);

    private static final Random random = new Random();

    /** Maps 0..1000 to the screen's width. */
    public static int scaleX(int v) {
        // Multiplying first keeps small values: on a 240 px screen scaleX(15) = 3. v * size must
        // fit an int.
        return v * GameEngine.screenWidth / 1000;
    }

    /** Maps 0..1000 to the screen's height. */
    public static int scaleY(int v) {
        return v * GameEngine.screenHeight / 1000;
    }

    public static InputStream openResource(String name) {
        // The leading slash names the resource from the jar root.
        return GraphicsUtil.class.getResourceAsStream("/" + name);
    }

    public static Image loadImage(String name) {
        try (InputStream in = openResource(name)) {
            return Image.createImage(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** A text resource, read as bytes in the default encoding. */
    public static String getString(String name) {
        try (InputStream in = openResource(name)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int c;
            while ((c = in.read()) != -1) {
                bytes.write(c);
            }
            return new String(bytes.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static Image createImage(int[] argb, int width, int height) {
        return createImage(argb, width, height, true);
    }

    public static Image createImage(int[] argb, int width, int height, boolean alpha) {
        return Image.createRGBImage(argb, width, height, alpha);
    }

    public static int rgb(int r, int g, int b) {
        // Nothing is masked, so each channel must be 0..255.
        return (r << 16) | (g << 8) | b;
    }

    /** The colour at val of max on the way from one colour to another, per channel. */
    public static int interpolateColor(int from, int to, int val, int max) {
        // Only the three colour bytes are blended, and the result has no alpha. max must not be 0.
        // From 0 to 255 at 1 of 4, a channel gives 255 * 1 / 4 = 63.
        int color = 0;
        for (int shift = 0; shift <= 16; shift += 8) {
            int a = (from >> shift) & 0xFF;
            int b = (to >> shift) & 0xFF;
            color |= (a + (b - a) * val / max) << shift;
        }
        return color;
    }

    /** 0..n-1 */
    public static int random(int n) {
        // n must be positive, or nextInt throws; randomRange needs b >= a.
        return random.nextInt(n);
    }

    /** a..b inclusive */
    public static int randomRange(int a, int b) {
        return a + random(b - a + 1);
    }

    /** The indices of the scores from the highest score down; equal scores keep their order. */
    public static int[] rankScores(int[] scores) {
        // Insertion sort; the strict < leaves equal scores in input order. {5, 9, 5} gives {1, 0,
        // 2}.
        int[] rank = new int[scores.length];
        for (int i = 0; i < rank.length; i++) {
            int j = i;
            while (j > 0 && scores[rank[j - 1]] < scores[i]) {
                rank[j] = rank[j - 1];
                j--;
            }
            rank[j] = i;
        }
        return rank;
    }
}
