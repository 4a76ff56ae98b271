// Stand-in for PageIndicatorView (com.rd): not served here.
package com.rd.animation.type;

/** How the selected dot is shown: NONE fills every dot; FILL fills the selected one and rings the others. */
public enum AnimationType {
    NONE, FILL
}
