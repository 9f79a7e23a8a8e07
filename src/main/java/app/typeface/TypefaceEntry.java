/*
 * Holds one Typeface and its reference count, empty and zero until set.
 */
package app.typeface;

import android.graphics.Typeface;

public class TypefaceEntry {
	public Typeface typeface = null;
	public int refCount = 0;
}
