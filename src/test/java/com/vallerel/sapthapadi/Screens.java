/*
 * Drives the screens as a user would and reads back what they did. Each action that can queue work
 * on the main looper, such as a click, a picker answer or a spinner change, ends with idle() so
 * that work has run before the test checks anything. startPost must open any post screen so that
 * its permission request is answered. records reads the database through a short-lived child
 * listener, and image makes the files that pick hands to a screen.
 */
package com.vallerel.sapthapadi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.TreeMap;

/** What the tests do on the screens as a user would, and how they read what came of it. */
final class Screens {
	
	static void idle() {
		// Runs the main looper's due tasks until none is left.
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	/** Starts a post screen as Android does and answers its storage permission request. */
	static <T extends Activity> T startPost(Class<T> screen) {
		T activity = Robolectric.buildActivity(screen, new Intent().setClass(org.robolectric.RuntimeEnvironment.getApplication(), screen)).setup().get();
		// The screen asks for a permission as it starts, with request code 1000.
		assertEquals(1000, shadowOf(activity).getLastRequestedPermission().requestCode);
		// The answer holds no permissions and no results, and the test goes on past the request.
		activity.onRequestPermissionsResult(1000, new String[0], new int[0]);
		// Drops any activities started during setup, so getNextStartedActivity later returns only
		// what the test's own taps start.
		shadowOf(activity).clearNextStartedActivities();
		return activity;
	}
	
	/** A real image file of the given size, named name, in a new folder. */
	static File image(String name, int width, int height) throws IOException {
		// A fresh temp folder on each call lets different tests use the same file name.
		File file = new File(Files.createTempDirectory("picked").toFile(), name);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
	
	/** Taps the photo area and answers the picker with these files. */
	static Intent pick(Activity activity, File... files) {
		click(activity, R.id.linear2);
		Intent picker = shadowOf(activity).getNextStartedActivity();
		// files must hold at least one file: the first one makes the ClipData and the rest are
		// added as items.
		ClipData clip = ClipData.newRawUri("photos", Uri.fromFile(files[0]));
		for (int i = 1; i < files.length; i++) {
			clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
		}
		Intent result = new Intent();
		result.setClipData(clip);
		// Hands the picker's result back to the screen as if the user had chosen these files.
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, result);
		// Returned so a test can check how the picker was asked for.
		return picker;
	}
	
	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}
	
	/**
	 * Sets the text directly with no idle; the idle of a later click runs anything this queued.
	 */
	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}
	
	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
	
	static void choose(Activity activity, int id, int position) {
		((Spinner) activity.findViewById(id)).setSelection(position);
		// Runs whatever the selection change queued on the main looper.
		idle();
	}
	
	/** Opens the date row's picker and sets this date; month is 0-based as the picker's. */
	static void pickDate(Activity activity, int year, int month, int day) {
		click(activity, R.id.linear52);
		// The test takes the newest dialog shown, which is the one the date row just opened.
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(year, month, day);
		// Tapping the positive button, not updateDate alone, is what passes the date to the
		// screen's listener.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}
	
	static void pickTime(Activity activity, int hour, int minute) {
		click(activity, R.id.linear54);
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// hour runs from 0 to 23.
		dialog.updateTime(hour, minute);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}
	
	/** Fills every field that the post screens' submit checks, but for the agreement box. */
	static void fillPost(Activity activity) {
		type(activity, R.id.edittext2, "Ravi");
		type(activity, R.id.edittext4, "Kumar");
		pickDate(activity, 1995, 2, 5);
		pickTime(activity, 6, 30);
		// Spinners are set by index, and the stored text depends on each spinner's list: the post
		// test reads "1" back for spnos at position 2.
		choose(activity, R.id.spinner1, 3);
		choose(activity, R.id.spinner2, 8);
		type(activity, R.id.edittext5, "Suresh");
		type(activity, R.id.edittext6, "Lata");
		click(activity, R.id.button31);
		choose(activity, R.id.spnos, 2);
		type(activity, R.id.edittext9, "Jayanagar");
		type(activity, R.id.edittext10, "Bengaluru");
		type(activity, R.id.edittext11, "Karnataka");
		type(activity, R.id.edittext12, "India");
		click(activity, R.id.button33);
		type(activity, R.id.edittext14, "Engineer");
		type(activity, R.id.edittext13, "Acme");
		// Ten digits, the length the submit checks accept.
		type(activity, R.id.edittext23, "9876543210");
		click(activity, R.id.button3);
	}
	
	/** The records under path now, by key, as a child listener hears them before it is removed. */
	static TreeMap<String, HashMap<String, Object>> records(String path) {
		// TreeMap orders records by key, so lastKey is the greatest key.
		TreeMap<String, HashMap<String, Object>> records = new TreeMap<>();
		DatabaseReference reference = FirebaseDatabase.getInstance().getReference(path);
		ChildEventListener listener = reference.addChildEventListener(new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot snapshot, String previous) {
				// Only onChildAdded records, since a new listener hears each existing child as
				// added; the other callbacks stay empty.
				records.put(snapshot.getKey(), snapshot.getValue(new GenericTypeIndicator<HashMap<String, Object>>() {}));
			}
			
			@Override
			public void onChildChanged(DataSnapshot snapshot, String previous) {
			}
			
			@Override
			public void onChildRemoved(DataSnapshot snapshot) {
			}
			
			@Override
			public void onChildMoved(DataSnapshot snapshot, String previous) {
			}
			
			@Override
			public void onCancelled(DatabaseError error) {
			}
		});
		// The callbacks are expected through the main looper, so this idle comes before the
		// listener is removed.
		idle();
		reference.removeEventListener(listener);
		return records;
	}
}
