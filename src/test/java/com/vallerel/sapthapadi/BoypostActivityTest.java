/*
 * Tests the bride and groom post screens end to end. Photos are picked through the screen's
 * picker, the form is filled with Screens.fillPost, submit is tapped, and the result is read back
 * from the database node and the photo storage folder. Several tests loop over both screens and
 * find each one's node through node(). To make an upload or a link request fail, they read the
 * photo copies in the Sapthapadi folder under external storage and remove one of those copies or a
 * stored photo. Each test then checks both the stored record and whether SuccessActivity was
 * started.
 */
package com.vallerel.sapthapadi;

import static com.vallerel.sapthapadi.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class BoypostActivityTest {
	
	@Test
	public void postsGroomProfile() throws Exception {
		BoypostActivity activity = startPost(BoypostActivity.class);
		// A single picker answer carries two files, so the picker must allow multiple picks.
		Intent picker = pick(activity, image("wide.png", 1600, 1200), image("tall.png", 600, 900));
		assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
		assertEquals("image/*", picker.getType());
		assertTrue(picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
		assertNotNull(((ImageView) activity.findViewById(R.id.imageview4)).getDrawable());
		// The copy is checked, not the picked file. A 600 by 900 image scaled so its longer side
		// is 800 gives 600*800/900 = 533.3, which rounds to 533, as resizeBitmapFileRetainRatio
		// rounds.
		String copies = FileUtil.getExternalStorageDir() + "/Sapthapadi/";
		BitmapFactory.Options copy = new BitmapFactory.Options();
		copy.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(copies + "tall.png", copy);
		assertEquals(533, copy.outWidth);
		assertEquals(800, copy.outHeight);
		fillPost(activity);
		// This text follows the first name that fillPost typed.
		assertEquals("You are Ravi's", text(activity, R.id.textview36));
		((CheckBox) activity.findViewById(R.id.checkbox1)).setChecked(true);
		click(activity, R.id.button36);
		
		TreeMap<String, HashMap<String, Object>> boys = records("boys");
		// records sorts by key, and the test takes the greatest key as the record this submit
		// pushed.
		String key = boys.lastKey();
		HashMap<String, Object> profile = boys.get(key);
		assertEquals(key, profile.get("profileid"));
		// FirebaseAuth here always returns one fixed user, so the expected uid is known.
		assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), profile.get("userid"));
		// The stored value starts with a space.
		assertEquals(" himself", profile.get("postedby"));
		assertEquals("No", profile.get("verified"));
		// postedon is today's date with day and month padded to two digits, unlike dob, which
		// stays "5/3/1995".
		assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), profile.get("postedon"));
		assertEquals("Ravi", profile.get("fname"));
		assertEquals("5/3/1995", profile.get("dob"));
		assertEquals("1995", profile.get("byear"));
		assertEquals("6:30 AM", profile.get("tob"));
		assertEquals("5ft 7inch", profile.get("height"));
		assertEquals("1", profile.get("nos"));
		assertEquals("Joint Family", profile.get("family"));
		assertEquals("Private", profile.get("jobtype"));
		// tall.png was the second file picked, so it is photo 2. url3 is empty because only two
		// photos were picked.
		assertEquals("tall.png", profile.get("photo2ext"));
		assertEquals("", profile.get("url3"));
		String url2 = (String) profile.get("url2");
		assertTrue(url2, url2.endsWith("photos/boys/chfibian2" + key + "tall.png"));
		// The stored bytes equal the resized copy's bytes, so the copy is what was uploaded.
		assertArrayEquals(Files.readAllBytes(new File(copies + "tall.png").toPath()), Files.readAllBytes(new File(Uri.parse(url2).getPath()).toPath()));
		assertTrue(text(activity, R.id.textview27).startsWith("Posting profile"));
		assertEquals(SuccessActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
	
	@Test
	public void submitStopsAtFirstFailingCheck() throws Exception {
		BoypostActivity activity = startPost(BoypostActivity.class);
		// An empty form fails on the first name, with both a toast and an error set on the field.
		click(activity, R.id.button36);
		assertEquals("Enter First Name", ShadowToast.getTextOfLatestToast());
		assertEquals("Name can't be empty", ((EditText) activity.findViewById(R.id.edittext2)).getError());
		fillPost(activity);
		click(activity, R.id.button36);
		// Once the form is filled, the missing photo is the next failure.
		assertEquals("Add atleast 1 photo", ShadowToast.getTextOfLatestToast());
		pick(activity, image("one.png", 40, 30));
		// Nine digits are not accepted as a phone number; the ten typed next are.
		type(activity, R.id.edittext23, "987654321");
		click(activity, R.id.button36);
		assertEquals("Enter valid phone number", ShadowToast.getTextOfLatestToast());
		type(activity, R.id.edittext23, "9876543210");
		click(activity, R.id.button36);
		assertEquals("Agree to the condition", ((CheckBox) activity.findViewById(R.id.checkbox1)).getError());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.linear55).getVisibility());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
	
	@Test
	public void profileIsWrittenOnlyWhenEveryUploadOfTheAttemptSucceeded() throws Exception {
		for (Class<? extends Activity> screen : Arrays.asList(BoypostActivity.class, GirlpostActivity.class)) {
			String node = node(screen);
			Activity activity = startPost(screen);
			pick(activity, image("kept.png", 40, 30), image("lost.png", 40, 30));
			File kept = new File(FileUtil.getExternalStorageDir() + "/Sapthapadi/kept.png");
			File lost = new File(FileUtil.getExternalStorageDir() + "/Sapthapadi/lost.png");
			// Only the copy is deleted and the picked file stays, so the failure comes in the
			// upload, not in the pick.
			lost.delete();
			fillPost(activity);
			type(activity, R.id.edittext2, "Retried");
			((CheckBox) activity.findViewById(R.id.checkbox1)).setChecked(true);
			click(activity, R.id.button36);
			assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("lost.png"));
			// Progress still reaches 100% even though one upload failed, and the record must still
			// not be written.
			assertEquals("Uploading photos 100%", text(activity, R.id.textview27));
			for (HashMap<String, Object> profile : records(node).values()) {
				assertNotEquals("Retried", profile.get("fname"));
			}
			assertNull(shadowOf(activity).getNextStartedActivity());
			
			// The copy is back and the user taps submit again: both photos of this attempt count.
			Files.copy(kept.toPath(), lost.toPath());
			click(activity, R.id.button36);
			TreeMap<String, HashMap<String, Object>> records = records(node);
			HashMap<String, Object> profile = records.lastEntry().getValue();
			assertEquals("Retried", profile.get("fname"));
			// Both urls carry the new record's key, so the upload of kept.png from the failed
			// attempt was not reused.
			assertTrue(profile.get("url1").toString(), profile.get("url1").toString().endsWith(records.lastKey() + "kept.png"));
			assertTrue(profile.get("url2").toString(), profile.get("url2").toString().endsWith(records.lastKey() + "lost.png"));
		}
	}
	
	@Test
	public void newPickReplacesEarlierPhotos() throws Exception {
		for (Class<? extends Activity> screen : Arrays.asList(BoypostActivity.class, GirlpostActivity.class)) {
			Activity activity = startPost(screen);
			pick(activity, image("first.png", 40, 30), image("second.png", 40, 30), image("third.png", 40, 30));
			// The second pick replaces all three photos of the first, so only one photo goes out.
			pick(activity, image("only.png", 40, 30));
			fillPost(activity);
			((CheckBox) activity.findViewById(R.id.checkbox1)).setChecked(true);
			click(activity, R.id.button36);
			TreeMap<String, HashMap<String, Object>> records = records(node(screen));
			HashMap<String, Object> profile = records.lastEntry().getValue();
			assertEquals("only.png", profile.get("photo1ext"));
			assertEquals("", profile.get("photo2ext"));
			assertEquals("", profile.get("url3"));
			// No stored photo under this record's key may come from the first pick.
			for (String stored : stored(screen)) {
				assertFalse(stored, stored.contains(records.lastKey()) && !stored.endsWith("only.png"));
			}
			assertEquals(SuccessActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}
	
	@Test
	public void failedLinkRequestIsShownAndNothingPosted() throws Exception {
		for (Class<? extends Activity> screen : Arrays.asList(BoypostActivity.class, GirlpostActivity.class)) {
			Activity activity = startPost(screen);
			pick(activity, image("linkless.png", 40, 30));
			fillPost(activity);
			type(activity, R.id.edittext2, "Linkless");
			((CheckBox) activity.findViewById(R.id.checkbox1)).setChecked(true);
			// performClick is used without idle so that the looper can be run one task at a time
			// below.
			activity.findViewById(R.id.button36).performClick();
			// Run until the upload is done and its link asked for, then lose the stored photo.
			while (!text(activity, R.id.textview27).equals("Uploading photos 100%")) {
				// Running one task at a time leaves the later tasks queued, so the deletion below
				// happens before they run.
				shadowOf(Looper.getMainLooper()).runOneTask();
			}
			for (String stored : stored(screen)) {
				if (stored.endsWith("linkless.png")) {
					// Deleting the stored photo makes the request for its link fail.
					new File(storage(screen), stored).delete();
				}
			}
			// Runs the rest of the queued work, including the failed link request.
			idle();
			assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("linkless.png"));
			for (HashMap<String, Object> profile : records(node(screen)).values()) {
				assertNotEquals("Linkless", profile.get("fname"));
			}
			assertNull(shadowOf(activity).getNextStartedActivity());
		}
	}
	
	@Test
	public void selfEmployedHidesOccupationDetail() {
		BoypostActivity activity = startPost(BoypostActivity.class);
		click(activity, R.id.button35);
		// button35 hides linear43, and button34 shows it again.
		assertEquals(View.GONE, activity.findViewById(R.id.linear43).getVisibility());
		click(activity, R.id.button34);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.linear43).getVisibility());
	}
	
	@Test
	public void helperCallsAnswer() throws Exception {
		for (Class<? extends Activity> screen : Arrays.asList(BoypostActivity.class, GirlpostActivity.class)) {
			Activity activity = startPost(screen);
			call(activity, "showMessage", "Saved");
			assertEquals("Saved", ShadowToast.getTextOfLatestToast());
			// getRandom(4, 4) has only one possible answer, while (1, 6) is checked only for
			// range.
			assertEquals(4, call(activity, "getRandom", 4, 4));
			int random = (int) call(activity, "getRandom", 1, 6);
			assertTrue(random >= 1 && random <= 6);
			float density = activity.getResources().getDisplayMetrics().density;
			// getDip converts dp to pixels by the display density; for example, 16 dp at density 2
			// gives 32.
			assertEquals(16 * density, (float) call(activity, "getDip", 16), 0.001);
			assertEquals(activity.getResources().getDisplayMetrics().widthPixels, call(activity, "getDisplayWidthPixels"));
			assertEquals(activity.getResources().getDisplayMetrics().heightPixels, call(activity, "getDisplayHeightPixels"));
			View button = activity.findViewById(R.id.button36);
			int[] location = new int[2];
			button.getLocationInWindow(location);
			// The button lies below the top of the window, so a y of 0 could not pass for its real
			// position.
			assertTrue(location[1] > 0);
			assertEquals(location[0], call(activity, "getLocationX", button));
			assertEquals(location[1], call(activity, "getLocationY", button));
			ListView list = new ListView(activity);
			list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			list.setItemChecked(0, true);
			list.setItemChecked(1, true);
			list.setItemChecked(2, true);
			list.setItemChecked(1, false);
			// After positions 0, 1 and 2 are checked and 1 is unchecked, the helper gives the
			// checked positions 0 and 2 as doubles.
			assertEquals(Arrays.asList(0.0, 2.0), call(activity, "getCheckedItemPositionsToArray", list));
		}
	}
	
	private static String node(Class<? extends Activity> screen) {
		// Any class other than BoypostActivity maps to girls.
		return screen == BoypostActivity.class ? "boys" : "girls";
	}
	
	/** Where the screen's photos are stored, and the names stored there. */
	private static File storage(Class<? extends Activity> screen) {
		// One folder per node, under java.io.tmpdir.
		return new File(System.getProperty("java.io.tmpdir"), "firebase-storage/photos/" + node(screen));
	}
	
	private static String[] stored(Class<? extends Activity> screen) {
		String[] names = storage(screen).list();
		// File.list gives null when the folder does not exist yet, as before any upload, so an
		// empty array is returned instead.
		return names == null ? new String[0] : names;
	}
	
	/** The post screens' helpers are public members with the same names on both screens. */
	private static Object call(Activity activity, String name, Object... args) throws Exception {
		// getMethods lists only public methods, inherited ones included. The first method with
		// this name and argument count is invoked, so overloads with equal counts would be
		// ambiguous.
		for (java.lang.reflect.Method method : activity.getClass().getMethods()) {
			if (method.getName().equals(name) && method.getParameterCount() == args.length) {
				// invoke unboxes the boxed arguments for primitive parameters and boxes a
				// primitive result, so 4 compares as an Integer.
				return method.invoke(activity, args);
			}
		}
		throw new NoSuchMethodException(name);
	}
}
