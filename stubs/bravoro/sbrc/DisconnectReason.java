// Stand-in for the bravoro.sbrc SDK: why a phone left; the stand-in never disconnects one.
package bravoro.sbrc;

public enum DisconnectReason {
}
