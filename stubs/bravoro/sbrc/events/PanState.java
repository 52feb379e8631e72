// Stand-in for the bravoro.sbrc SDK: the phase of a finger's pan.
package bravoro.sbrc.events;

public enum PanState {
    kBegin, kMove, kEnd, kCanceled
}
