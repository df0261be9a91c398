/*
 * Checks ProgressBar animation timing and collisions using sheets loaded by name. It paints one
 * hand-built eight-bit frame through the emulator to check the palette lookup. It also loads a
 * truncated sheet twenty times to check that each failure throws and does not leave its file open.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** ProgressBar: animations that play once or loop, collisions of the frames' rectangles, drawing; loading sheets. */
public class ProgressBarTest {

    @Test
    public void onceEndsDoneOnItsLastFrameAndLoopsWrap() {
        ProgressBar felix = new ProgressBar("16");
        felix.setAnimation("damage");                  // 3 frames of 150 ms, once
        assertEquals(450, felix.animLength);
        felix.advance(500);
        assertTrue(felix.done);
        // A once animation stops at its length: 500 ms into a 450 ms animation leaves the time at
        // 450.
        assertEquals(450, felix.animTime);

        felix.setAnimation("wait");                    // 2 frames of 300 ms, looping
        felix.advance(700);
        assertFalse(felix.done);
        // A looping animation wraps: 700 ms over a 600 ms loop leaves 100.
        assertEquals(100, felix.animTime);

        felix.setFrameDelay(33);
        // The length follows the new delay: two frames of 33 ms make 66.
        assertEquals(66, felix.animLength);
    }

    @Test
    public void framesCollideWhenTheirRectanglesOverlap() {
        SpriteFile sheet = new SpriteFile("8");
        ProgressBar body = new ProgressBar(sheet);
        body.setAnimation("body");                     // 64 x 70, drawn 88 px right of its place
        body.setPosition(0, 20);
        ProgressBar felix = new ProgressBar("16");
        felix.setAnimation("weaponAttackMiss");
        felix.advance(150);                            // the punch: 16 x 72 ending at the feet
        felix.setPosition(88 + 40, 132);
        assertTrue(felix.collidesWith(body));
        assertTrue(body.collidesWith(felix));
        // Moved further right to 88 + 150, the punch's rectangle no longer reaches the body's.
        felix.setPosition(88 + 150, 132);
        assertFalse(felix.collidesWith(body));
    }

    @Test
    public void drawsFramesWithTheUpperHalfOfAnEightBitPalette() throws Exception {
        Phone.start();                                 // the phone makes the images
        SpriteFile sheet = new SpriteFile();
        sheet.frames = new Vector[] { new Vector() };
        sheet.frameDelays = new int[] { 100 };
        sheet.palette = new int[200 * 4];
        sheet.palette[150 * 4] = 0xFF;                // palette entry 150: opaque red
        sheet.palette[150 * 4 + 1] = 0xFF;
        // Four big-endian shorts give width 1, height 1 and a hot spot of 0,0, then one 8-bit
        // pixel of index 150.
        byte[] frame = { 0, 1, 0, 1, 0, 0, 0, 0, (byte) 150 };
        // With 200 palette colours, the modulo in Slot keeps index 150 as it is.
        sheet.slots = new Slot[] { new Slot(8, 200, new DataInputStream(new ByteArrayInputStream(frame))) };
        Image screen = Image.createImage(4, 4);
        new ProgressBar(sheet).paint(screen.getGraphics(), 0, 0, 0);
        int[] pixel = new int[1];
        screen.getRGB(pixel, 0, 1, 0, 0, 1, 1);
        assertEquals(0xFF0000, pixel[0] & 0xFFFFFF);
    }

    @Test(timeout = 5000)
    public void aTruncatedSheetIsRefusedAndItsFileClosed() {
        // Counts this process's open descriptors on Linux before the failed loads; growth of fewer
        // than ten after twenty loads shows the failures are not each holding a file open.
        int openFiles = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 20; i++) {
            try {
                new SpriteFile("truncated");           // ends inside its first animation's name
                fail("a truncated sheet was loaded");
            } catch (RuntimeException refused) {
            }
        }
        assertTrue(new File("/proc/self/fd").list().length < openFiles + 10);
    }
}
