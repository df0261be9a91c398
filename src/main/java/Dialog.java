import javax.microedition.lcdui.Graphics;

/** A box of text over the scene, shown a page at a time. */
public final class Dialog {

    private static final int MARGIN = 4;

    /** top left corner of the box */
    public int anchorX = MARGIN;
    public int anchorY = MARGIN;
    /** space between the box's border and its text */
    public int padding = MARGIN;
    /** least height of the box */
    public int height;

    public Font font;
    public Dialog2[] pages;
    public int page;

    public Dialog(String text, Font font) {
        this.font = font;
        this.pages = Loader.load(text, '\n', '^', font, GameEngine.screenWidth - 4 * MARGIN);
    }

    /** Turns the page; false after the last one. */
    public final boolean nextPage() {
        this.page++;
        return this.page < this.pages.length;
    }

    public final void paint(Graphics g) {
        BaseScreen.resetClip(g);
        Dialog2 lines = this.pages[this.page];
        int lineHeight = this.font.getHeight() + 1;
        int boxWidth = GameEngine.screenWidth - 2 * this.anchorX;
        int boxHeight = Math.max(this.height, lines.lineCount * lineHeight + 2 * this.padding);
        g.setColor(GraphicsUtil.panelColor);
        g.fillRect(this.anchorX, this.anchorY, boxWidth, boxHeight);
        g.setColor(GraphicsUtil.borderColor);
        g.drawRect(this.anchorX, this.anchorY, boxWidth - 1, boxHeight - 1);
        for (int i = 0; i < lines.lineCount; i++) {
            this.font.drawString(g, lines.lines[i].text, 2 * MARGIN + lines.lines[i].xOffset,
                    this.anchorY + this.padding + i * lineHeight, Graphics.TOP | Graphics.LEFT);
        }
    }
}
