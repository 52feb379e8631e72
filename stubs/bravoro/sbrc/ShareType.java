// Stand-in for the bravoro.sbrc SDK: how the phone renders a share request's content.
package bravoro.sbrc;

public enum ShareType {
    kHtmlImage
}
