// Stand-in for the bravoro.sbrc SDK's manager. The phones that use the game as a remote are
// devices and are not rebuilt: connect() joins a Phone (Phone.java) that a test plays by hand.
package bravoro.sbrc;

import android.graphics.Point;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class SbrcManager {
    public static final SbrcManager instance = new SbrcManager();

    private final Map<UUID, Phone> phones = new LinkedHashMap<UUID, Phone>();
    private ClientFactory clientFactory;

    private SbrcManager() {
    }

    /** The stand-in has no service to bind, so it is ready at once. */
    public void runWhenReady(Runnable runnable) {
        runnable.run();
    }

    /** The stand-in delivers every kind of event, whatever is subscribed. */
    public void subscribe(int subscriptions) {
    }

    /** Long presses are the phone's to time; the stand-in's phone sends none. */
    public void setLongPressDuration(long duration) {
    }

    /** The stand-in's phone sends each tap as it is made. */
    public void enableMultipleTapDelay(boolean enable) {
    }

    /** Every connected phone, and each one that connects later, talks to a client of this factory. */
    public synchronized void setClientFactory(ClientFactory factory) {
        clientFactory = factory;
        for (Phone phone : phones.values()) {
            phone.attach(factory);
        }
    }

    public synchronized Identity identity(UUID deviceId) {
        return phones.get(deviceId).identity;
    }

    /** The phone's touchpad size. */
    public synchronized Point getSize(UUID deviceId) {
        Phone phone = phones.get(deviceId);
        return new Point(phone.width, phone.height);
    }

    public void request(UUID deviceId, ShareRequest request) {
        Phone phone;
        synchronized (this) {
            phone = phones.get(deviceId);
        }
        phone.receive(request);
    }

    /** Device side: a phone with this id, nickname and touchpad size connects. */
    public synchronized Phone connect(UUID deviceId, String nickname, int width, int height) {
        Phone phone = new Phone(new Identity(deviceId, nickname), width, height);
        phones.put(deviceId, phone);
        if (clientFactory != null) {
            phone.attach(clientFactory);
        }
        return phone;
    }
}
