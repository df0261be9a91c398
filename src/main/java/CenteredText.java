/**
 * Keeps a text line and the half-difference x offset that centres it.
 */
public final class CenteredText {

    public String text;
    public int xOffset;

    
    public CenteredText( String text, int y, int lineWidth, int width ) {
        this.text = text;
        this.xOffset = (width - lineWidth) >> 1;
    }

}
