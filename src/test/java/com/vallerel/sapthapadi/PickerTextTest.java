/*
 * Opens both post screens and the edit screen, the last with no profileid, and checks the time and
 * date text that each screen's pickers produce.
 */
package com.vallerel.sapthapadi;

import static com.vallerel.sapthapadi.Screens.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Each screen turns the pickers' answers into text with code of its own. */
@RunWith(RobolectricTestRunner.class)
public class PickerTextTest {
	
	@Test
	public void timeIsTwelveHourAndDateIsDayMonthYear() {
		for (Activity activity : Arrays.asList(startPost(BoypostActivity.class), startPost(GirlpostActivity.class), Robolectric.setupActivity(boyedit.class))) {
			// Hour 0 shows as 12 AM, hour 12 as 12 PM, and hour 13 as 1 PM.
			pickTime(activity, 0, 5);
			assertEquals("12:05 AM", text(activity, R.id.textview24));
			pickTime(activity, 12, 0);
			assertEquals("12:00 PM", text(activity, R.id.textview24));
			pickTime(activity, 13, 7);
			assertEquals("1:07 PM", text(activity, R.id.textview24));
			// Month 11 is December, since the picker counts months from 0.
			pickDate(activity, 2000, 11, 31);
			assertEquals("31/12/2000", text(activity, R.id.textview23));
		}
	}
}
