import static org.junit.Assert.*;

import org.junit.Test;

/** Loader.load: pages at the page mark, lines at the line mark, long lines wrapped at spaces and centred. */
public class LoaderTest {

    @Test
    public void textIsLaidOutInPagesOfCentredWrappedLines() {
        Font font = new BitmapFont(BitmapFont.loadFont("11"));
        // The page fits exactly "aaaa bbbb", so "cccc" wraps.
        int width = font.getStringWidth("aaaa bbbb");
        // Here '\n' breaks lines and '^' breaks pages.
        Dialog2[] pages = Loader.load("aaaa bbbb cccc\nd^eeeeeeeeeeeeee ff", '\n', '^', font, width);

        assertEquals(2, pages.length);
        assertEquals(3, pages[0].lineCount);
        assertEquals("aaaa bbbb", pages[0].lines[0].text);
        assertEquals("cccc", pages[0].lines[1].text);
        assertEquals("d", pages[0].lines[2].text);
        // A full-width line has no offset; a shorter one is centred by half the spare width.
        assertEquals(0, pages[0].lines[0].xOffset);
        assertEquals((width - font.getStringWidth("cccc")) / 2, pages[0].lines[1].xOffset);

        assertEquals(2, pages[1].lineCount);
        assertEquals("eeeeeeeeeeeeee", pages[1].lines[0].text);   // a word wider than the page stays whole
        assertEquals("ff", pages[1].lines[1].text);
    }
}
