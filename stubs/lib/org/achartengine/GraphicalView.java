// Stand-in for org.achartengine.GraphicalView (the AChartEngine charting library, not served by any Maven registry).
package org.achartengine;

import android.content.Context;
import android.view.View;

/**
 * A view that draws a chart. The app only keeps a field of this type, so this stand-in draws
 * nothing.
 */
public class GraphicalView extends View {

	/**
	 * Takes no chart, unlike AChartEngine's GraphicalView, whose constructor also takes the
	 * AbstractChart to draw.
	 */
	public GraphicalView(Context context) {
		super(context);
	}
}
