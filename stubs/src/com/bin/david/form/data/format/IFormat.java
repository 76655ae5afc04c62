// Stand-in for SmartTable (com.bin.david.form), not served here; holds only what this app calls.
package com.bin.david.form.data.format;

/**
 * Turns a cell's value into the text shown for it.
 */
public interface IFormat<T> {

    String format(T t);
}
