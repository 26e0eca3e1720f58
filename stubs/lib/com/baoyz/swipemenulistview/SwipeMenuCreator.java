// Stand-in for com.baoyz.swipemenulistview.SwipeMenuCreator (the SwipeMenuListView library, not served by any Maven registry).
package com.baoyz.swipemenulistview;

/**
 * Fills the menu of one list row; SwipeMenuListView calls it once for each row it builds.
 */
public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
