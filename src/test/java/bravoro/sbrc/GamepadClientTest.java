/*
 * Tests GamepadClient, the client a phone's pans reach: pans on the upper half drive a joystick
 * whose offsets are clamped, and pans on the lower half become d-pad commands, with a held touch
 * becoming a long press. Each test installs the one anonymous client through SbrcManager's
 * factory. Each callback is recorded as a string, so the whole sequence of events can be compared
 * at once.
 */
package bravoro.sbrc;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;

import bravoro.sbrc.events.PanState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class GamepadClientTest {
    /**
     * Appended only through record, which locks on the list, so appends from any calling thread
     * are serialized.
     */
    private final List<String> events = new ArrayList<String>();
    private final GamepadClient gamepad = new GamepadClient() {
        @Override
        public void onJoystickEvent(PanState state, double x, double y) {
            // Offsets are rounded so that the expected strings hold whole numbers.
            record(state + " " + Math.round(x) + "," + Math.round(y));
        }

        @Override
        public void onDpadEvent(DpadCommand command) {
            record(command.name());
        }
    };

    private void record(String event) {
        synchronized (events) {
            events.add(event);
        }
    }

    private Phone connect() {
        SbrcManager.instance.setClientFactory(ClientFactories.singleton(gamepad));
        // Each call uses a fresh random device id, so each test connects its own phone.
        return SbrcManager.instance.connect(UUID.randomUUID(), "Pad", 1000, 2000);
    }

    @Test
    public void upperHalfDrivesClampedJoystick() {
        Phone phone = connect();
        phone.pan(1, PanState.kBegin, 500, 400);
        phone.pan(1, PanState.kMove, 560, 480);
        phone.pan(1, PanState.kMove, 800, 400); // 300 away: clamped to 144, centre dragged to 656
        phone.pan(1, PanState.kMove, 700, 400);
        phone.pan(1, PanState.kEnd, 700, 400);
        // Axes are turned: a move of (+60, +80) screen pixels reports x 80, y -60. After the
        // centre is dragged to 656, a finger at 700 reports y -44, and the end repeats the last
        // offset.
        assertEquals(Arrays.asList("kBegin 0,0", "kMove 80,-60", "kMove 0,-144", "kMove 0,-44", "kEnd 0,-44"), events);
    }

    @Test
    public void lowerHalfDrivesDpad() throws Exception {
        Phone phone = connect();
        phone.pan(2, PanState.kBegin, 500, 1500);
        phone.pan(2, PanState.kMove, 500, 1540);
        phone.pan(2, PanState.kMove, 580, 1540);
        phone.pan(2, PanState.kMove, 580, 1460);
        phone.pan(2, PanState.kMove, 500, 1460);
        phone.pan(2, PanState.kEnd, 500, 1460);
        phone.pan(3, PanState.kBegin, 500, 1500);
        phone.pan(3, PanState.kEnd, 500, 1500);
        // Each move is 40 or 80 pixels along one axis from the previous point: +y gives right, +x
        // up, -y left, -x down. The end adds nothing, and a touch that begins and ends without
        // moving gives a click.
        assertEquals(Arrays.asList("kRight", "kUp", "kLeft", "kDown", "kClick"), events);

        events.clear();
        gamepad.setDpadLongPressDuration(50);
        phone.pan(4, PanState.kBegin, 500, 1500);
        // Waits in real time, up to 200 tries of 10 ms, because the long press does not arrive
        // during the begin call itself.
        for (int i = 0; i < 200 && events.isEmpty(); i++) {
            Thread.sleep(10);
        }
        // The hold goes on past the long press, yet only one kLongPress is expected, and the end
        // of the held touch must not add a click.
        SystemClock.sleep(200);
        phone.pan(4, PanState.kEnd, 500, 1500);
        assertEquals(Arrays.asList("kLongPress"), events);
    }
}
