// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served here; holds only what this app calls.
package com.github.mikephil.charting.components;

/**
 * The legend. The app's single line has an empty label, so the stand-in draws no legend.
 */
public class Legend extends ComponentBase {

    public enum LegendForm { LINE }

    public void setForm(LegendForm form) { }
}
