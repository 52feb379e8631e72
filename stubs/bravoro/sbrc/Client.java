// Stand-in for the bravoro.sbrc SDK: the callbacks a connected phone's events reach.
package bravoro.sbrc;

import bravoro.sbrc.events.PanEvent;
import bravoro.sbrc.events.SwipeEvent;
import bravoro.sbrc.events.TapEvent;

public abstract class Client {

    public void onConnect(Identity identity) {
    }

    public void onTap(TapEvent event) {
    }

    public void onPan(PanEvent event) {
    }

    public void onSwipe(SwipeEvent event) {
    }

    public void onDisconnect(Identity identity, DisconnectReason reason) {
    }
}
