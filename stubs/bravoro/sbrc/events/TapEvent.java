// Stand-in for the bravoro.sbrc SDK: a tap on a phone's touchpad.
package bravoro.sbrc.events;

import java.util.UUID;

public final class TapEvent {
    public final UUID deviceId;

    public TapEvent(UUID deviceId) {
        this.deviceId = deviceId;
    }
}
