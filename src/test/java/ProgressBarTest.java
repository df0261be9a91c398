import static org.junit.Assert.*;

import org.junit.Test;

/** ProgressBar: animations that play once or loop, and collisions of the frames' rectangles. */
public class ProgressBarTest {

    @Test
    public void onceEndsDoneOnItsLastFrameAndLoopsWrap() {
        ProgressBar felix = new ProgressBar("16");
        felix.setAnimation("damage");                  // 3 frames of 150 ms, once
        assertEquals(450, felix.animLength);
        felix.advance(500);
        assertTrue(felix.done);
        assertEquals(450, felix.animTime);

        felix.setAnimation("wait");                    // 2 frames of 300 ms, looping
        felix.advance(700);
        assertFalse(felix.done);
        assertEquals(100, felix.animTime);

        felix.setFrameDelay(33);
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
        felix.setPosition(88 + 150, 132);
        assertFalse(felix.collidesWith(body));
    }
}
