/*
 * Reference-counts typefaces by resource id in a sparse array created on first use. acquire adds
 * an entry with count one or bumps an existing count, and release lowers it and drops the entry
 * once it reaches zero.
 */
package app.typeface;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.SparseArray;

public class TypefaceCache {
	public static Paint paint = null;
	public static int textWidth = 0;
	public static int textHeight = 0;
	public static boolean dirty = false;

	public static Bitmap bitmap = null;
	public static Canvas canvas = null;
	public static int[] pixels = null;
	
	public static SparseArray<TypefaceEntry> entries = null;
	
	public static void acquire(int resId, Typeface font) {
		// A zero id or a null font is ignored, so it is never counted.
		if (resId != 0 && font != null) {
			if (entries == null) {
				entries = new SparseArray<TypefaceEntry>();
			}
			TypefaceEntry entry = entries.get(resId);
			if (entry == null) {
				entry = new TypefaceEntry();
				entry.typeface = font;
				entry.refCount += 1;
				entries.put(resId, entry);
			} else {
				entry.refCount += 1;
			}
		}
	}
	
	public static void release(int resId) {
		TypefaceEntry entry = entries.get(resId);
		if (entry != null) {
			entry.refCount -= 1;
			// Example: two acquires of one id give count 2, and the second release removes the
			// entry.
			if (entry.refCount == 0) {
				entries.remove(resId);
			}
		}
	}
}
