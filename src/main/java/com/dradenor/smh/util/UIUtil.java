package com.dradenor.smh.util;

import android.content.Context;

import com.dradenor.smh.WodfanApplication;
import com.dradenor.smh.api.model.ComponentWrapper;

import java.util.ArrayList;

/**
 * Screen measures: dimensions in pixels and the widths of the two-column waterfall.
 */
public class UIUtil {
	/** Gap between waterfall cells, in dp. */
	private static final int GAP_DP = 4;

	public static int getPixelByResId(int resId) {
		return WodfanApplication.getContextFromApplication().getResources().getDimensionPixelSize(resId);
	}

	/** A dimension in pixels, times scale. */
	public static int getAdaptedPixel_Int(int resId, float scale) {
		return (int) (getPixelByResId(resId) * scale);
	}

	public static int getGapWidth() {
		// This is truncated to whole pixels: density 1.5 gives 6 px and density 2.75 gives 11 px.
		return (int) (GAP_DP * WodfanApplication.getContextFromApplication().getResources()
				.getDisplayMetrics().density);
	}

	/** The width of one waterfall column: the screen less the gaps, shared by the columns. */
	public static float getWaterFallColumnWidth() {
		int columns = WodfanApplication.getInstance().getColumnCount();
		int screen = WodfanApplication.getContextFromApplication().getResources().getDisplayMetrics().widthPixels;
		// There is one gap on each side and one between columns, so columns + 1 gaps. For example,
		// a 1080 px screen at density 3 with 2 columns gives (1080 - 3 * 12) / 2 = 522. The column
		// count must be at least 1.
		return (screen - getGapWidth() * (columns + 1)) / (float) columns;
	}

	/**
	 * Sizes each component to a waterfall column: the column's width, and the height that keeps
	 * its shape. Components without a size are left as they are.
	 */
	public static void newColumnHeight(Context context, ArrayList<ComponentWrapper> items) {
		if (items == null) {
			return;
		}
		float columnWidth = getWaterFallColumnWidth();
		for (ComponentWrapper item : items) {
			try {
				// A null or non-numeric size throws here, and that item is left unchanged.
				float width = Float.valueOf(item.getWidth());
				float height = Float.valueOf(item.getHeight());
				// A width of 0 or less is skipped to avoid dividing by it. For example, a 300x450
				// item in a 522 px column becomes 522x783.
				if (width > 0) {
					item.setHeight(String.valueOf((int) (columnWidth * height / width)));
					item.setWidth(String.valueOf((int) columnWidth));
				}
			} catch (Exception e) {
				// no size given
			}
		}
	}
}
