import javax.microedition.lcdui.Graphics;

/** A font that draws strings one character at a time. */
public abstract class Font {

    /** ARGB, opaque */
    public int color = 0xFF000000;
    public int outlineColor = 0xFF000000;

    public abstract int getCharWidth(char ch);

    public abstract void drawChar(Graphics g, char ch, int x, int y);

    public abstract int getHeight();

    public abstract void setColor(int color);

    public final int getStringWidth(String s) {
        int width = 0;
        for (int i = 0; i < s.length(); i++) {
            width += getCharWidth(s.charAt(i));
        }
        return width;
    }

    /** Draws a string placed by a Graphics anchor (VCENTER centres it on y). */
    public final void drawString(Graphics g, String s, int x, int y, int anchor) {
        if ((anchor & Graphics.HCENTER) != 0) {
            x -= getStringWidth(s) >> 1;
        } else if ((anchor & Graphics.RIGHT) != 0) {
            x -= getStringWidth(s);
        }
        if ((anchor & Graphics.VCENTER) != 0) {
            y -= getHeight() >> 1;
        } else if ((anchor & Graphics.BOTTOM) != 0) {
            y -= getHeight();
        }
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            drawChar(g, ch, x, y);
            x += getCharWidth(ch);
        }
    }
}
