// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served here; holds only what this app calls.
package com.github.mikephil.charting.components;

/**
 * The description label. The app only switches it off, so it has no text and is never drawn.
 */
public class Description extends ComponentBase {
}
