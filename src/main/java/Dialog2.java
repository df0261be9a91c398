/** One page of text: its lines, each centred on the page's width. */
public final class Dialog2 {
    public CenteredText[] lines;
    public int lineCount;
}
