package com.brivito.wardrobe.fragment;

import android.support.v4.app.Fragment;

/**
 * The list of posts.
 */
public class SubjectListFragment extends Fragment {

	/**
	 * Set when the user has just posted: the list is to switch to the latest posts when it shows
	 * next.
	 */
	public static boolean SUBJECTLIST_CHANGE_TYPE_LATEST = false;
}
