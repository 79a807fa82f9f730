/*
 * Tests the profile edit screen against the database, with records written in the form the post
 * screen writes them and the screen opened with a record's key in the profileid extra. post builds
 * and writes such a record, and screen starts the activity and idles the main looper before the
 * form is read. The tests then type, tap submit and read the stored record back through
 * Screens.records. They check four things: the right record fills the form, edits are saved while
 * untouched keys keep their values, submit stops at the first failing check, and a record that
 * never loaded is not saved over.
 */
package com.vallerel.sapthapadi;

import static com.vallerel.sapthapadi.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class BoyeditTest {
	
	/** A record as the post screen writes it, every key that boyedit reads included. */
	private static String post(String fname) {
		return post(fname, FirebaseDatabase.getInstance().getReference("boys").push());
	}
	
	private static String post(String fname, DatabaseReference record) {
		HashMap<String, Object> map = new HashMap<>();
		// Each of these keys gets a value that names its record, such as "kul of" followed by the
		// first name, so a test can tell which record filled a field.
		for (String key : "weight pob gotra kul subcaste gradn pg odg comp email whatsapp addinfo reqrmts".split(" ")) {
			map.put(key, key + " of " + fname);
		}
		// The record carries its own key as profileid, the same key it is stored under.
		map.put("profileid", record.getKey());
		map.put("fname", fname);
		map.put("lname", "Rao");
		map.put("dob", "5/3/1995");
		map.put("byear", "1995");
		map.put("tob", "6:30 AM");
		map.put("father", "Suresh");
		map.put("mother", "Lata");
		map.put("area", "Jayanagar");
		map.put("dist", "Bengaluru");
		map.put("state", "Karnataka");
		map.put("country", "India");
		map.put("desgn", "Engineer");
		map.put("phone", "9876543210");
		map.put("height", "5ft 7inch");
		map.put("verified", "No");
		record.updateChildren(map);
		return record.getKey();
	}
	
	private static boyedit open(String profileid) {
		return screen(profileid).get();
	}
	
	private static ActivityController<boyedit> screen(String profileid) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), boyedit.class).putExtra("profileid", profileid);
		ActivityController<boyedit> screen = Robolectric.buildActivity(boyedit.class, intent).setup();
		// Lets work queued on the main looper during setup run before the test reads the form.
		idle();
		return screen;
	}
	
	@Test
	public void editsGroomProfile() {
		String key = post("Arjun");
		// A second record, so the form has to be filled from the key in the extra and not from
		// whichever record comes first.
		post("Other");
		boyedit activity = open(key);
		assertEquals("Arjun", text(activity, R.id.edittext2));
		assertEquals("kul of Arjun", text(activity, R.id.edittext308));
		assertEquals("5/3/1995", text(activity, R.id.textview23));
		assertEquals(key, text(activity, R.id.textview81));
		
		type(activity, R.id.edittext2, "Arjuna");
		type(activity, R.id.edittext23, "9123456780");
		((CheckBox) activity.findViewById(R.id.checkbox1)).setChecked(true);
		click(activity, R.id.button36);
		HashMap<String, Object> profile = records("boys").get(key);
		assertEquals("Arjuna", profile.get("fname"));
		assertEquals("9123456780", profile.get("phone"));
		// byear, height and verified are never typed here, so these checks show that submit keeps
		// their stored values.
		assertEquals("1995", profile.get("byear"));
		assertEquals("5ft 7inch", profile.get("height"));
		assertEquals("No", profile.get("verified"));
		assertEquals(SuccessActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
	
	@Test
	public void submitStopsAtFirstFailingCheck() {
		String key = post("Kiran");
		boyedit activity = open(key);
		// Each submit fails at one check, and fixing that check moves the failure on to the next:
		// first the mother's name, then the five-digit phone number, then the unticked agreement.
		type(activity, R.id.edittext6, "");
		click(activity, R.id.button36);
		assertEquals("Enter Mother's Name", ShadowToast.getTextOfLatestToast());
		type(activity, R.id.edittext6, "Lata");
		type(activity, R.id.edittext23, "12345");
		click(activity, R.id.button36);
		assertEquals("Enter valid phone number", ShadowToast.getTextOfLatestToast());
		type(activity, R.id.edittext23, "9876543210");
		type(activity, R.id.edittext2, "Unsaved");
		click(activity, R.id.button36);
		assertEquals("Agree to the condition", ((CheckBox) activity.findViewById(R.id.checkbox1)).getError());
		// The name typed before the last failed submit was not saved.
		assertEquals("Kiran", records("boys").get(key).get("fname"));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
	
	@Test
	public void recordNotLoadedIsNeitherSavedOverNorFilledAfterClose() {
		// push only makes a key and writes nothing, so the screen opens on a record that does not
		// exist.
		DatabaseReference record = FirebaseDatabase.getInstance().getReference("boys").push();
		ActivityController<boyedit> screen = screen(record.getKey());
		boyedit activity = screen.get();
		type(activity, R.id.edittext2, "Early");
		type(activity, R.id.edittext4, "Rao");
		pickDate(activity, 1995, 2, 5);
		for (int field : new int[] {R.id.edittext5, R.id.edittext6, R.id.edittext9, R.id.edittext10, R.id.edittext11, R.id.edittext12, R.id.edittext14}) {
			type(activity, field, "Filled");
		}
		type(activity, R.id.edittext23, "9876543210");
		((CheckBox) activity.findViewById(R.id.checkbox1)).setChecked(true);
		// Every checked field is filled and the box is ticked, so the missing record is the only
		// thing that can stop this submit.
		click(activity, R.id.button36);
		assertEquals("Profile not loaded", ShadowToast.getTextOfLatestToast());
		// records is keyed by record key, so this checks that no field named fname was written
		// straight under boys.
		assertFalse(records("boys").containsKey("fname"));
		assertNull(shadowOf(activity).getNextStartedActivity());
		
		// The record is written only after the screen is destroyed, and the form must keep what
		// was typed rather than take the late data.
		screen.pause().stop().destroy();
		post("Late", record);
		idle();
		assertEquals("Early", text(activity, R.id.edittext2));
	}
}
