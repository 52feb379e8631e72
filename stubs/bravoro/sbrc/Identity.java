// Stand-in for the bravoro.sbrc SDK: who a connected phone is.
package bravoro.sbrc;

import java.util.UUID;

public final class Identity {
    public final UUID deviceId;
    public final String nickname;

    public Identity(UUID deviceId, String nickname) {
        this.deviceId = deviceId;
        this.nickname = nickname;
    }
}
