package com.brivito.wardrobe.fragment;

import android.support.v4.app.Fragment;

/**
 * The user's own space. The other spaces (HiZoneActivity) show their lists with adapters marked
 * with this fragment's name, as the own space does.
 */
public class MySpaceFragment extends Fragment {
}
