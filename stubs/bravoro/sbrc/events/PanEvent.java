// Stand-in for the bravoro.sbrc SDK: one finger's position on a phone's touchpad.
package bravoro.sbrc.events;

import java.util.UUID;

public final class PanEvent {
    public final UUID deviceId;
    public final int fingerId;
    public final PanState state;
    public final float x;
    public final float y;

    public PanEvent(UUID deviceId, int fingerId, PanState state, float x, float y) {
        this.deviceId = deviceId;
        this.fingerId = fingerId;
        this.state = state;
        this.x = x;
        this.y = y;
    }
}
