// Stand-in for the bravoro.sbrc SDK: content sent to a phone to share; the phone answers onResult.
package bravoro.sbrc;

public abstract class ShareRequest {
    public final ShareType type;
    public final String content;

    public ShareRequest(ShareType type, String content) {
        this.type = type;
        this.content = content;
    }

    protected abstract void onResult(int resultCode, Void data);
}
