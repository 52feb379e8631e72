package bravoro.sbrc;

import android.graphics.Point;
import android.os.SystemClock;
import android.util.Log;

import bravoro.sbrc.events.PanEvent;
import bravoro.sbrc.events.PanState;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * You can subclass this if you want the two-hand common gamepad scheme. Fingers starting on the
 * upper half of the touchpad drive the joystick, fingers starting on the lower half drive the d-pad.
 */
public abstract class GamepadClient extends Client {

    /**
     * A subscription for 'pan' events and nothing more.
     */
    public static final int kSubscriptions = 8;

    /**
     * The d-pad can do real swipes or, in the case of a single tap, it's just click on the center.
     */
    public enum DpadCommand {
        /** A tap */
        kClick,
        /** A tap and a hold */
        kLongPress,
        /** The finger has been dragged to the up, right, down, left */
        kUp, kRight, kDown, kLeft,
    }

    /**
     * Called whenever the joystick finger begins, moves, ends or is replaced by another finger.
     * The offsets are relative to the joystick center and never exceed the joystick radius; when
     * the finger goes further, the center is dragged along.
     *
     * @param state The pan state of the joystick finger. kCanceled is sent with NaN offsets when
     *   the tracked finger is replaced by a new one.
     * @param x The offset from the joystick center. 0 on kBegin.
     * @param y The offset from the joystick center. 0 on kBegin.
     */
    public abstract void onJoystickEvent(PanState state, double x, double y);

    /**
     * See DpadCommand for info.
     * @param command the command
     */
    public abstract void onDpadEvent(DpadCommand command);

    /**
     * Default radius is 144px.
     * @param r the radius in pixels. You should use DisplayMetrics()'s density info to do this right.
     */
    public final void setJoystickRadius(double r) {
        mJoystickRadiusSq = r * r;
    }

    /**
     * Set the criteria for achieving a swipe.
     * @param first the distance required to swipe on the first move
     * @param rest the distance required to swipe on the other moves
     */
    public final void setDpadSwipeDistance(double first, double rest) {
        mDpadFirstRadiusSq = first * first;
        mDpadRestRadiusSq = rest * rest;
    }

    /**
     * @param d Set the duration in the dpad state in order to call the long press method.
     */
    public final void setDpadLongPressDuration(long d) {
        mDpadLongPressDuration = d;
    }

    /**
     * Dispatches pan events to the joystick or the d-pad.
     * @param event the event
     */
    @Override
    public final void onPan(PanEvent event) {
        switch (event.state) {
            case kBegin:
                handleNewFinger(event);
                break;
            case kMove:
                handleMove(event);
                break;
            case kEnd:
            case kCanceled:
                handleDeleteFinger(event);
                break;
            default:
                break;
        }
    }

    /**
     * Upper half of the touchpad goes to the joystick, lower half to the d-pad.
     * @param e the event
     */
    private final void handleNewFinger(PanEvent e) {
        Point size = SbrcManager.instance.getSize(e.deviceId);
        if (2.0f*e.y <= size.y) {
            handleNewJoystickFinger(e);
        } else {
            handleNewDpadFinger(e);
        }
    }

    /**
     * Takeover rule: HP starts at 0, so the first finger takes the joystick at once; after that
     * the tracked finger outlives kFingerMaxHP new upper-half fingers and the next one replaces
     * it.
     */
    private final void handleNewJoystickFinger(PanEvent e) {
        --mJoystickHP;
        if (mJoystickHP < 0) {
            if (mJoystickFingerId != 0) {
                // The old finger is cancelled before the new kBegin; mJoystickFingerId 0 means
                // nothing is tracked.
                onJoystickEvent(PanState.kCanceled, Double.NaN, Double.NaN);
            }
            mJoystickFingerId = e.fingerId;
            mJoystickHP = kFingerMaxHP;
            mJoystickCenterX = e.x;
            mJoystickCenterY = e.y;
            onJoystickEvent(PanState.kBegin, 0.0, 0.0);
        }
    }

    /**
     * Same HP takeover rule as the joystick; a replaced d-pad finger gets no end event, and its
     * later events are treated as new fingers.
     */
    private final void handleNewDpadFinger(PanEvent e) {
        --mDpadHP;
        if (mDpadHP < 0) {
            if (null != mDpadLongPressFuture) {
                // Cancelled so the replaced finger's long press cannot fire after the takeover.
                mDpadLongPressFuture.cancel(true);
            }
            mDpadFingerId = e.fingerId;
            mDpadHP = kFingerMaxHP;
            mDpadCenterX = e.x;
            mDpadCenterY = e.y;
            mDpadHasMoved = false;
            mDpadStartTime = SystemClock.uptimeMillis();
            // The shared single-thread executor runs the emitter, so onDpadEvent(kLongPress) comes
            // from that thread, not the one calling onPan.
            mDpadLongPressFuture = sDpadLongPressService.schedule(
                    mDpadLongPressEmitter, mDpadLongPressDuration, TimeUnit.MILLISECONDS);
        }
    }

    private final void handleMove(PanEvent e) {
        if (e.fingerId == mJoystickFingerId) {
            handleJoystickMove(e);
        } else if (e.fingerId == mDpadFingerId) {
            handleDpadMove(e);
        } else {
            // A move from an untracked finger counts as a new finger, so every such move costs the
            // tracked finger one HP.
            handleNewFinger(e);
        }
    }

    private final void handleJoystickMove(PanEvent e) {
        double dx = e.x - mJoystickCenterX;
        double dy = e.y - mJoystickCenterY;
        double dsq = dx*dx + dy*dy;
        if (dsq > mJoystickRadiusSq) {
            /*
             * Clamp the offset to the joystick radius and drag the center towards the finger so
             * that the finger stays on the rim.
             */
            double s = Math.sqrt(mJoystickRadiusSq/dsq);
            // New center = s*center + (1-s)*finger, so the finger stays exactly r away. With r=144
            // and the finger 288 away, s=0.5 and the center moves halfway to it.
            mJoystickCenterX = s*mJoystickCenterX + (1.0 - s)*e.x;
            mJoystickCenterY = s*mJoystickCenterY + (1.0 - s)*e.y;
            dx *= s;
            dy *= s;
        }
        // Axes are swapped on purpose: reported x is the pad's dy, reported y is minus the pad's
        // dx.
        onJoystickEvent(e.state, dy, -dx);
    }

    private final void handleDpadMove(PanEvent e) {
        double dx = e.x - mDpadCenterX;
        double dy = e.y - mDpadCenterY;
        double dsq = dx*dx + dy*dy;
        boolean didGo = false;
        if (!mDpadHasMoved) {
            // The first swipe needs the smaller first distance; the center then resets to the
            // finger, and each later swipe needs the rest distance.
            if (dsq >= mDpadFirstRadiusSq) {
                mDpadHasMoved = true;
                didGo = true;
                if (null != mDpadLongPressFuture) {
                    mDpadLongPressFuture.cancel(true);
                    mDpadLongPressFuture = null;
                }
            }
        } else if (dsq >= mDpadRestRadiusSq) {
            didGo = true;
        }
        if (didGo) {
            mDpadCenterX = e.x;
            mDpadCenterY = e.y;
            DpadCommand c;
            // Pad +x maps to kUp and +y to kRight, matching the joystick's swapped axes; when |dx|
            // equals |dy|, right or left wins.
            if (Math.abs(dx) > Math.abs(dy)) {
                if (dx >= 0.0) {
                    c = DpadCommand.kUp;
                } else {
                    c = DpadCommand.kDown;
                }
            } else {
                if (dy >= 0.0) {
                    c = DpadCommand.kRight;
                } else {
                    c = DpadCommand.kLeft;
                }
            }
            onDpadEvent(c);
        }
    }

    private final void handleDeleteFinger(PanEvent e) {
        if (e.fingerId == mJoystickFingerId) {
            handleDeleteJoystickFinger(e);
        } else if (e.fingerId == mDpadFingerId) {
            handleDeleteDpadFinger(e);
        }
    }

    private final void handleDeleteJoystickFinger(PanEvent e) {
        mJoystickHP = 0;
        // Cleared before the final move so the last onJoystickEvent carries kEnd or kCanceled, and
        // HP 0 lets the next upper-half finger take over at once.
        mJoystickFingerId = 0;
        handleJoystickMove(e);
    }

    private final void handleDeleteDpadFinger(PanEvent e) {
        if (null != mDpadLongPressFuture) {
            // Cancelled first so no long press can arrive after the finger has lifted.
            mDpadLongPressFuture.cancel(true);
            mDpadLongPressFuture = null;
        }
        mDpadHP = 0;
        mDpadFingerId = 0;
        // The lift point may still produce one last swipe.
        handleDpadMove(e);
        if (!mDpadHasMoved) {
            long t = SystemClock.uptimeMillis();
            // A click needs no swipe and a release within kTapDuration ms; a longer hold that
            // stays short of the long-press duration emits nothing.
            if (t - mDpadStartTime <= kTapDuration) {
                onDpadEvent(DpadCommand.kClick);
            }
        }
    }

    // Number of new fingers a tracked finger survives before it is replaced by the newest one
    private static final int kFingerMaxHP = 10;
    private static final int kTapDuration = 150;

    // joystick
    private int mJoystickFingerId = 0;
    private int mJoystickHP = 0;
    private double mJoystickCenterX = 0.0;
    private double mJoystickCenterY = 0.0;
    private double mJoystickRadiusSq = 144.0*144.0;

    // dpad click
    private double mDpadFirstRadiusSq = 36.0*36.0;
    private double mDpadRestRadiusSq = 72.0*72.0;
    private long mDpadLongPressDuration = 1000L;
    private final Runnable mDpadLongPressEmitter = new Runnable() {
        @Override public void run() {
            try {
                // Caught and logged because nothing reads the future, so the exception would
                // otherwise go unseen.
                onDpadEvent(DpadCommand.kLongPress);
            } catch (Throwable e) {
                Log.e("SBRC",
                        "User callback caused exception in long press event. This is a problem in the program, not the SDK. Please note the stack trace below.",
                        e);
            }
        }
    };

    // dpad swipes
    private int mDpadFingerId = 0;
    private int mDpadHP = 0;
    private double mDpadCenterX = 0.0;
    private double mDpadCenterY = 0.0;
    private boolean mDpadHasMoved = false;
    private long mDpadStartTime = 0;
    private ScheduledFuture<?> mDpadLongPressFuture = null;
    /**
     * Static, so one thread times long presses for every GamepadClient.
     */
    private static final ScheduledExecutorService sDpadLongPressService = Executors.newSingleThreadScheduledExecutor();
}
