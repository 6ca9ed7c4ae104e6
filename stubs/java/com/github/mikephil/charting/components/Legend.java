// Stand-in for MPAndroidChart 3.0.x, written from the project's callers: the chart legend.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
