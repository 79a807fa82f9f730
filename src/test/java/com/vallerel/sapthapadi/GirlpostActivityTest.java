/*
 * Posts a bride profile with one photo. It then checks the record under girls and that record's
 * photo url under photos/girls, and that the stored photo matches the copy in the Sapthapadi
 * folder.
 */
package com.vallerel.sapthapadi;

import static com.vallerel.sapthapadi.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class GirlpostActivityTest {
	
	@Test
	public void postsBrideProfile() throws Exception {
		GirlpostActivity activity = startPost(GirlpostActivity.class);
		pick(activity, image("bride.png", 900, 1200));
		fillPost(activity);
		((CheckBox) activity.findViewById(R.id.checkbox1)).setChecked(true);
		click(activity, R.id.button36);
		
		TreeMap<String, HashMap<String, Object>> girls = records("girls");
		String key = girls.lastKey();
		HashMap<String, Object> profile = girls.get(key);
		assertEquals(key, profile.get("profileid"));
		// The bride screen writes " herself", with the same leading space as the groom screen's "
		// himself".
		assertEquals(" herself", profile.get("postedby"));
		assertEquals("Ravi", profile.get("fname"));
		assertEquals("bride.png", profile.get("photo1ext"));
		// Only one photo was picked, so url2 is empty.
		assertEquals("", profile.get("url2"));
		String url1 = (String) profile.get("url1");
		assertTrue(url1, url1.endsWith("photos/girls/techfibi1" + key + "bride.png"));
		// The stored bytes equal the copy's bytes, not the picked file's.
		assertArrayEquals(Files.readAllBytes(new File(FileUtil.getExternalStorageDir() + "/Sapthapadi/bride.png").toPath()), Files.readAllBytes(new File(Uri.parse(url1).getPath()).toPath()));
		assertEquals(SuccessActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
