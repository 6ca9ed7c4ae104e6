// Stand-in for MPAndroidChart 3.0.x, written from the project's callers: the chart's animation phases. Nothing animates here: both phases stay at 1 (fully shown).
package com.github.mikephil.charting.animation;

public class ChartAnimator {

    public float getPhaseX() {
        return 1f;
    }

    public float getPhaseY() {
        return 1f;
    }
}
