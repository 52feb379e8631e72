// Stand-in for the bravoro.sbrc SDK: a swipe on a phone's touchpad, its direction in degrees.
package bravoro.sbrc.events;

import java.util.UUID;

public final class SwipeEvent {
    public final UUID deviceId;
    public final float angle;

    public SwipeEvent(UUID deviceId, float angle) {
        this.deviceId = deviceId;
        this.angle = angle;
    }
}
