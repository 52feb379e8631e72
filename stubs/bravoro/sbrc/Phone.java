// Stand-in for a phone used as a remote (a device, not rebuilt): what it sends reaches the client
// that SbrcManager's factory handed out for it, and what the game shares with it is kept here.
package bravoro.sbrc;

import bravoro.sbrc.events.PanEvent;
import bravoro.sbrc.events.PanState;
import bravoro.sbrc.events.SwipeEvent;
import bravoro.sbrc.events.TapEvent;

import java.util.ArrayList;
import java.util.List;

public final class Phone {
    public static final int RESULT_SHOWN = 0;

    public final Identity identity;
    final int width;
    final int height;
    private Client client;
    private final List<ShareRequest> shared = new ArrayList<ShareRequest>();

    Phone(Identity identity, int width, int height) {
        this.identity = identity;
        this.width = width;
        this.height = height;
    }

    void attach(ClientFactory factory) {
        client = factory.create(identity);
        client.onConnect(identity);
    }

    void receive(ShareRequest request) {
        synchronized (shared) {
            shared.add(request);
        }
        request.onResult(RESULT_SHOWN, null);
    }

    public void tap() {
        client.onTap(new TapEvent(identity.deviceId));
    }

    public void pan(int fingerId, PanState state, float x, float y) {
        client.onPan(new PanEvent(identity.deviceId, fingerId, state, x, y));
    }

    /** A finger pans from (fromX, y) to (toX, y) and lifts. */
    public void panAcross(int fingerId, float fromX, float toX, float y) {
        pan(fingerId, PanState.kBegin, fromX, y);
        pan(fingerId, PanState.kMove, toX, y);
        pan(fingerId, PanState.kEnd, toX, y);
    }

    public void swipe(float angle) {
        client.onSwipe(new SwipeEvent(identity.deviceId, angle));
    }

    /** The share requests this phone has received, oldest first. */
    public List<ShareRequest> shared() {
        synchronized (shared) {
            return new ArrayList<ShareRequest>(shared);
        }
    }
}
