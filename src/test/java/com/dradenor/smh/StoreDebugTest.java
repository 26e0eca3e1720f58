package com.dradenor.smh;

import android.app.Activity;
import com.dradenor.smh.activity.MainFragmentList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreDebugTest {
	@Test
	public void look() throws Exception {
		AccountSteps.firstStart();
		Activity main = Robolectric.buildActivity(MainFragmentList.class).setup().get();
		AppRunner.next(2000);
		main.findViewById(R.id.main_tab_found).performClick();
		AppRunner.next(2000);
		System.out.println("DEBUG found1 " + AppRunner.texts(main));
		main.findViewById(R.id.main_tab_store).performClick();
		AppRunner.next(2000);
		System.out.println("DEBUG store2 " + AppRunner.texts(main).size() + " " + AppRunner.texts(main).subList(0, 8));
		main.findViewById(R.id.main_tab_found).performClick();
		AppRunner.next(2000);
		System.out.println("DEBUG found2 " + AppRunner.texts(main));
		main.findViewById(R.id.main_tab_rank).performClick();
		AppRunner.next(2000);
		main.findViewById(R.id.main_tab_rank).performClick();
		main.findViewById(R.id.main_tab_store).performClick();
		AppRunner.next(2000);
		main.findViewById(R.id.main_tab_rank).performClick();
		AppRunner.next(2000);
		System.out.println("DEBUG rank2 " + AppRunner.texts(main));
	}
}
