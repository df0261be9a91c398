/*
 * Drives Mover with explicit step(ms) calls and checks positions traced by hand. It covers timed
 * legs between waypoints with a hold, finishing and restarting, looping mode, speed 0 as a pause,
 * jumping to a point with setStep, and walkTo legs at a fixed pace that queue one after another.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Mover: timed waypoints with holds, loops, pause, steps and walking. */
public class MoverTest {

    @Test
    public void followsItsWaypointsHoldsAndFinishes() {
        Mover m = new Mover();
        m.reset();
        m.setOrigin(100, 0);
        m.addHoldWaypoint(0, 0, 100, 50, 0);
        m.addWaypoint(0, 40, 100);
        // The first leg takes 100 ms from x 100 to 0, so halfway through x is 50, moving in the
        // minus direction.
        assertFalse(m.step(50));
        assertEquals(50, m.x);
        assertEquals(-1, m.dx);
        assertFalse(m.step(100));                      // at the first point, holding
        assertEquals(0, m.x);
        assertEquals(0, m.y);
        // The hold ends at 150 ms and the second leg runs to 250 ms, so at 200 ms y is 20 of 40.
        assertFalse(m.step(50));
        assertEquals(20, m.y);
        assertTrue(m.step(60));
        assertTrue(m.finished);
        assertEquals(40, m.y);

        m.addWaypoint(10, 40, 100);                    // a new waypoint starts it again
        assertFalse(m.finished);
        m.step(100);
        assertEquals(10, m.x);

        m.reset();                                     // a new, shorter path after a run
        m.addWaypoint(20, 0, 100);
        assertFalse(m.step(50));
        assertEquals(10, m.x);
    }

    @Test
    public void loopsPausesAndSteps() {
        Mover m = new Mover();
        m.reset();
        m.addWaypoint(100, 0, 100);
        m.setMode(1);
        assertFalse(m.step(100));
        assertFalse(m.step(50));
        assertEquals(50, m.x);                         // round again from the origin

        m.setSpeed(0);
        m.step(30);
        assertEquals(50, m.x);
        m.setSpeed(1);
        // setStep jumps straight to a point: 1 is the waypoint at 100, and 0 the origin at 0.
        m.setStep(1);
        assertEquals(100, m.x);
        m.setStep(0);
        assertEquals(0, m.x);
    }

    @Test
    public void walksAtItsOwnSpeed() {
        Mover m = new Mover();
        m.reset();
        m.setOrigin(0, 0);
        m.walkTo(50, 0);
        assertFalse(m.step(250));
        // 250 ms covers 25 units, so walking goes at 100 units a second.
        assertEquals(25, m.x);
        assertTrue(m.step(250));
        assertEquals(50, m.x);

        m.walkTo(100, 0);
        m.walkTo(200, 0);                              // queued: its leg starts at 100
        assertFalse(m.step(500));
        assertFalse(m.step(500));
        assertEquals(150, m.x);
    }
}
