/*
 * Lets a signed-in user edit one stored "boys" profile in the Firebase Realtime Database. At
 * startup a child listener on the "boys" node scans every child and fills the form from the one
 * whose key matches the "profileid" intent extra, copying that key into textview81. The date and
 * time pickers write the chosen values into labels and byear, which the save path then reads. The
 * save button checks required fields in a fixed order, builds a map from every field, merges it
 * into boys/<key> and opens SuccessActivity. The listener is removed in onDestroy.
 */
package com.vallerel.sapthapadi;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;

import java.util.Calendar;
import java.util.HashMap;

public class boyedit extends AppCompatActivity {

	private LinearLayout linear27;
	private LinearLayout linear28;
	private LinearLayout linear6;
	private LinearLayout linear26;
	private LinearLayout linear48;
	private LinearLayout linear29;
	private LinearLayout linear32;
	private LinearLayout linear33;
	private LinearLayout linear62;
	private LinearLayout linear34;
	private LinearLayout linear35;
	private LinearLayout linear36;
	private LinearLayout linear42;
	private LinearLayout linear43;
	private LinearLayout linear17;
	private LinearLayout linear18;
	private LinearLayout linear52;
	private LinearLayout linear54;
	private LinearLayout linear19;
	private LinearLayout linear44;
	private LinearLayout linear49;
	private LinearLayout linear55;
	private EditText edittext2;
	private EditText edittext4;
	private LinearLayout linear61;
	private EditText edittext36;
	private TextView textview23;
	private EditText edittext30;
	private EditText edittext38;
	private EditText edittext5;
	private EditText edittext6;
	private EditText edittext37;
	private EditText edittext18;
	private EditText edittext19;
	private EditText edittext20;
	private LinearLayout linear38;
	private LinearLayout linear39;
	private EditText edittext9;
	private EditText edittext10;
	private LinearLayout linear40;
	private LinearLayout linear41;
	private EditText edittext11;
	private EditText edittext12;
	private EditText edittext14;
	private EditText edittext13;
	private EditText edittext22;
	private EditText edittext23;
	private EditText edittext24;
	private EditText edittext29;
	private EditText edittext31;
	private Button button36;
	private TextView textview81;
	private TextView textview24;
	private LinearLayout linear50;
	private LinearLayout linear51;
	private TextView textview7;
	private CheckBox checkbox1;
	private TextView textview27;
	private LinearLayout linear209;
	private EditText edittext308;
	
	/**
	 * Shared by the loader and the save path: fdb points at the "boys" node, and each profile is a
	 * child keyed by its profile id.
	 */
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	private DatabaseReference fdb = _firebase.getReference("boys");
	private ChildEventListener _fdb_child_listener;
	/**
	 * One Intent reused for the move to SuccessActivity; its class and flags are set just before
	 * startActivity.
	 */
	private Intent intent = new Intent();
	private Calendar cal = Calendar.getInstance();
	
	DatePickerDialog datePickerDialog;
	TimePickerDialog timePickerDialog;
	/**
	 * Birth year as a number, set by the date picker or parsed from the loaded record, and written
	 * back as a whole-number string on save.
	 */
	private double byear = 0;
	private String date = "";
	/**
	 * Rebuilt on each save so that no keys from an earlier save are carried over.
	 */
	private HashMap<String, Object> varmap = new HashMap<>();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		// setContentView must come first, because initialize looks up every view by id and gets
		// null before the layout is set; initializeLogic then styles the fields that initialize
		// bound.
		setContentView(R.layout.activity_boyedit);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The child listener added in initialize would otherwise keep this screen and its
		// downloads alive after it closes.
		fdb.removeEventListener(_fdb_child_listener);
	}
	
	/**
	 * Binds all views, then installs the picker and save handlers, and attaches the Firebase
	 * listener last, so that loaded data always finds the views already bound.
	 */
	private void initialize(Bundle _savedInstanceState) {
		linear27 = findViewById(R.id.linear27);
		linear28 = findViewById(R.id.linear28);
		linear6 = findViewById(R.id.linear6);
		linear26 = findViewById(R.id.linear26);
		linear48 = findViewById(R.id.linear48);
		linear29 = findViewById(R.id.linear29);
		linear32 = findViewById(R.id.linear32);
		linear33 = findViewById(R.id.linear33);
		linear62 = findViewById(R.id.linear62);
		linear34 = findViewById(R.id.linear34);
		linear35 = findViewById(R.id.linear35);
		linear36 = findViewById(R.id.linear36);
		linear42 = findViewById(R.id.linear42);
		linear43 = findViewById(R.id.linear43);
		linear17 = findViewById(R.id.linear17);
		linear18 = findViewById(R.id.linear18);
		linear52 = findViewById(R.id.linear52);
		linear54 = findViewById(R.id.linear54);
		linear19 = findViewById(R.id.linear19);
		linear44 = findViewById(R.id.linear44);
		linear49 = findViewById(R.id.linear49);
		linear55 = findViewById(R.id.linear55);
		edittext2 = findViewById(R.id.edittext2);
		edittext4 = findViewById(R.id.edittext4);
		linear61 = findViewById(R.id.linear61);
		edittext36 = findViewById(R.id.edittext36);
		textview23 = findViewById(R.id.textview23);
		edittext30 = findViewById(R.id.edittext30);
		edittext38 = findViewById(R.id.edittext38);
		edittext5 = findViewById(R.id.edittext5);
		edittext6 = findViewById(R.id.edittext6);
		edittext37 = findViewById(R.id.edittext37);
		edittext18 = findViewById(R.id.edittext18);
		edittext19 = findViewById(R.id.edittext19);
		edittext20 = findViewById(R.id.edittext20);
		linear38 = findViewById(R.id.linear38);
		linear39 = findViewById(R.id.linear39);
		edittext9 = findViewById(R.id.edittext9);
		edittext10 = findViewById(R.id.edittext10);
		linear40 = findViewById(R.id.linear40);
		linear41 = findViewById(R.id.linear41);
		edittext11 = findViewById(R.id.edittext11);
		edittext12 = findViewById(R.id.edittext12);
		edittext14 = findViewById(R.id.edittext14);
		edittext13 = findViewById(R.id.edittext13);
		edittext22 = findViewById(R.id.edittext22);
		edittext23 = findViewById(R.id.edittext23);
		edittext24 = findViewById(R.id.edittext24);
		edittext29 = findViewById(R.id.edittext29);
		edittext31 = findViewById(R.id.edittext31);
		button36 = findViewById(R.id.button36);
		textview81 = findViewById(R.id.textview81);
		textview24 = findViewById(R.id.textview24);
		linear50 = findViewById(R.id.linear50);
		linear51 = findViewById(R.id.linear51);
		textview7 = findViewById(R.id.textview7);
		checkbox1 = findViewById(R.id.checkbox1);
		textview27 = findViewById(R.id.textview27);
		linear209 = findViewById(R.id.linear209);
		edittext308 = findViewById(R.id.edittext308);
		
		linear52.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The picker always opens on today's date, not on the date already shown, so the
				// user scrolls from today each time.
				final Calendar c = Calendar.getInstance();
				int _year = c.get(Calendar.YEAR);
				int _month = c.get(Calendar.MONTH);
				int _day = c.get(Calendar.DAY_OF_MONTH);
				
				datePickerDialog = new DatePickerDialog(boyedit.this, new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
								// DatePicker months are zero-based, so one is added. Picking 5
								// March 2000 gives monthOfYear 2 and shows "5/3/2000", with byear
								// set to 2000.
								date = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
								textview23.setText(date);
								byear = year;
							}
						}, _year, _month, _day);
				datePickerDialog.show();
				
			}
		});
		
		linear54.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				
				final Calendar c = Calendar.getInstance();
				int _hour = c.get(Calendar.HOUR_OF_DAY);
				int _minutes = c.get(Calendar.MINUTE);
				
				timePickerDialog = new TimePickerDialog(boyedit.this, new TimePickerDialog.OnTimeSetListener() {
							@Override
							public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
								
								String timeSet = "";
								String min = "";
								// Turns the 24-hour clock into 12-hour text. 13:05 becomes 1 and
								// "05", giving "1:05 PM". 0:30 stays 0, becomes 12 and gives
								// "12:30 AM". 12:00 drops to 0, becomes 12 and gives "12:00 PM".
								if (hourOfDay >= 12) {
									timeSet = "PM";
									hourOfDay -= 12;
								} else {
									timeSet = "AM";
								}
								if (hourOfDay == 0) {
									hourOfDay = 12;
								}
								// Pads one-digit minutes so that 7 shows as "07".
								if (minute < 10 && minute >= 0) {
									min = "0" + minute;
								} else {
									min = Integer.toString(minute);
								}
								textview24.setText(hourOfDay + ":" + min + " " + timeSet);
								
							}
						}, _hour, _minutes, false);
				timePickerDialog.show();
			}
		});
		
		button36.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The checks run in order: first name, last name, birth date, father, mother, the
				// four location fields, occupation, phone, then the checkbox. Only the first
				// failure is marked, so the user fixes the fields one at a time. Weight, gotra,
				// time of birth and the other fields are saved as they are, even when empty.
				if (edittext2.getText().toString().length() == 0) {
					edittext2.setError("Name can't be empty");
					SketchwareUtil.showMessage(getApplicationContext(), "Enter First Name");
				}
				else {
					if (edittext4.getText().toString().length() == 0) {
						edittext4.setError("Last Name can't be empty");
						SketchwareUtil.showMessage(getApplicationContext(), "Enter Last Name");
					}
					else {
						if (textview23.getText().toString().length() == 0) {
							textview23.setError("Enter Date of Birth");
							SketchwareUtil.showMessage(getApplicationContext(), "Enter Date of Birth");
						}
						else {
							if (edittext5.getText().toString().length() == 0) {
								edittext5.setError("Enter Father's Name");
								SketchwareUtil.showMessage(getApplicationContext(), "Enter Father's Name");
							}
							else {
								if (edittext6.getText().toString().length() == 0) {
									edittext6.setError("Enter Mother's Name");
									SketchwareUtil.showMessage(getApplicationContext(), "Enter Mother's Name");
								}
								else {
									// All four of area, district, state and country must be
									// non-empty, and a failure in any of them is reported on the
									// single label textview7 rather than on the field itself.
									if (edittext9.getText().toString().length() == 0 || edittext10.getText().toString().length() == 0 || edittext11.getText().toString().length() == 0 || edittext12.getText().toString().length() == 0) {
										textview7.setError("Fill the fields below");
										SketchwareUtil.showMessage(getApplicationContext(), "Enter Area and District");
									}
									else {
										if (edittext14.getText().toString().length() == 0) {
											edittext14.setError("Enter Occupation");
											SketchwareUtil.showMessage(getApplicationContext(), "Enter Occupation");
										}
										else {
											// Only length is tested, and any characters count:
											// "98765" is rejected, while any entry of ten or more
											// characters passes.
											if (edittext23.getText().toString().length() < 10) {
												edittext23.setError("Phone number can't be empty");
												SketchwareUtil.showMessage(getApplicationContext(), "Enter valid phone number");
											}
											else {
												if (!checkbox1.isChecked()) {
													// Unlike the other checks, this one shows no toast
													// and relies on the checkbox's error icon alone.
													checkbox1.setError("Agree to the condition");
												}
												else {
													// The key is known only once the record has loaded;
													// an empty one would name the "boys" node itself.
													if (textview81.getText().toString().length() == 0) {
														SketchwareUtil.showMessage(getApplicationContext(), "Profile not loaded");
														return;
													}
													// Shows the progress panel that initializeLogic hid,
													// with a wait message, while the update is sent.
													linear55.setVisibility(View.VISIBLE);
													textview27.setText("Updating profile. Please wait...");
													cal = Calendar.getInstance();
													varmap = new HashMap<>();
													// The key is taken from textview81, which is filled
													// only from the loaded record, so the update goes to
													// the same node that was read.
													varmap.put("profileid", textview81.getText().toString());
													varmap.put("userid", FirebaseAuth.getInstance().getCurrentUser().getUid());
													varmap.put("fname", edittext2.getText().toString());
													varmap.put("lname", edittext4.getText().toString());
													varmap.put("dob", textview23.getText().toString());
													// The long cast drops the fraction, so 2000.0 is
													// stored as "2000". This matters because the loader
													// reads the value back with Integer.parseInt, which
													// throws on "2000.0".
													varmap.put("byear", String.valueOf((long)(byear)));
													varmap.put("tob", textview24.getText().toString());
													varmap.put("weight", edittext36.getText().toString());
													varmap.put("pob", edittext30.getText().toString());
													varmap.put("gotra", edittext38.getText().toString());
													varmap.put("kul", edittext308.getText().toString());
													varmap.put("father", edittext5.getText().toString());
													varmap.put("mother", edittext6.getText().toString());
													varmap.put("subcaste", edittext37.getText().toString());
													varmap.put("gradn", edittext18.getText().toString());
													varmap.put("pg", edittext19.getText().toString());
													varmap.put("odg", edittext20.getText().toString());
													varmap.put("area", edittext9.getText().toString());
													varmap.put("dist", edittext10.getText().toString());
													varmap.put("state", edittext11.getText().toString());
													varmap.put("country", edittext12.getText().toString());
													varmap.put("desgn", edittext14.getText().toString());
													varmap.put("comp", edittext13.getText().toString());
													varmap.put("email", edittext22.getText().toString());
													varmap.put("phone", edittext23.getText().toString());
													varmap.put("whatsapp", edittext24.getText().toString());
													varmap.put("addinfo", edittext29.getText().toString());
													varmap.put("reqrmts", edittext31.getText().toString());
													// updateChildren writes only the keys in varmap into
													// boys/<key>, and leaves any other keys already
													// stored on that record as they were.
													fdb.child(textview81.getText().toString()).updateChildren(varmap);
													varmap.clear();
													intent.setClass(getApplicationContext(), SuccessActivity.class);
													// With CLEAR_TOP, if SuccessActivity is already in
													// the back stack, the activities above it are
													// finished. Otherwise a new instance is started on
													// top.
													intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
													startActivity(intent);
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		});
		
		// The listener receives every existing child of "boys" once when it is attached, and again
		// for each child added later. onChildAdded ignores all of them except the requested
		// profile.
		_fdb_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				// If the intent has no "profileid" extra, getStringExtra returns null and no key
				// equals it. The form then stays empty and textview81 stays blank, so the check
				// before saving blocks the update.
				if (_childKey.equals(getIntent().getStringExtra("profileid"))) {
					// Every key read here must exist in the record with a non-null value, because
					// each is read through toString. byear must be stored as a whole-number string
					// for the parseInt call below.
					textview81.setText(_childValue.get("profileid").toString());
					edittext2.setText(_childValue.get("fname").toString());
					edittext4.setText(_childValue.get("lname").toString());
					edittext36.setText(_childValue.get("weight").toString());
					textview23.setText(_childValue.get("dob").toString());
					// Restores the numeric year so that saving without opening the date picker
					// keeps the stored year, not zero.
					byear = Integer.parseInt(_childValue.get("byear").toString());
					textview24.setText(_childValue.get("tob").toString());
					edittext30.setText(_childValue.get("pob").toString());
					edittext38.setText(_childValue.get("gotra").toString());
					edittext308.setText(_childValue.get("kul").toString());
					edittext5.setText(_childValue.get("father").toString());
					edittext6.setText(_childValue.get("mother").toString());
					edittext37.setText(_childValue.get("subcaste").toString());
					edittext18.setText(_childValue.get("gradn").toString());
					edittext19.setText(_childValue.get("pg").toString());
					edittext20.setText(_childValue.get("odg").toString());
					edittext9.setText(_childValue.get("area").toString());
					edittext10.setText(_childValue.get("dist").toString());
					edittext11.setText(_childValue.get("state").toString());
					edittext12.setText(_childValue.get("country").toString());
					edittext14.setText(_childValue.get("desgn").toString());
					edittext13.setText(_childValue.get("comp").toString());
					edittext22.setText(_childValue.get("email").toString());
					edittext23.setText(_childValue.get("phone").toString());
					edittext24.setText(_childValue.get("whatsapp").toString());
					edittext29.setText(_childValue.get("addinfo").toString());
					edittext31.setText(_childValue.get("reqrmts").toString());
				}
			}
			
			// Changes that arrive after the first load are not applied to the form, so the user's
			// edits are never overwritten while the screen is open.
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				// Reports failures such as a denied read as a toast. The form then stays empty and
				// saving stays blocked by the textview81 check.
				SketchwareUtil.showMessage(getApplicationContext(), _param1.getMessage());
			}
		};
		// Attaching the listener starts the download of the whole "boys" node, and the matching
		// record fills the form when it arrives.
		fdb.addChildEventListener(_fdb_child_listener);
	}
	
	private void initializeLogic() {
		// INVISIBLE keeps the progress panel's space in the layout, so the form does not shift
		// when the panel appears during a save.
		linear55.setVisibility(View.INVISIBLE);
		// The input panels share a white fill, a light teal border and a 10-pixel corner radius.
		// The button and the two header bars use radius 100 with matching fill and border.
		_gd(linear27, "#FFFFFF", "#B2DFDB", 10);
		_gd(linear28, "#FFFFFF", "#B2DFDB", 10);
		_gd(linear61, "#FFFFFF", "#B2DFDB", 10);
		_gd(linear6, "#FFFFFF", "#B2DFDB", 10);
		_gd(linear26, "#FFFFFF", "#B2DFDB", 10);
		_gd(linear48, "#FFFFFF", "#B2DFDB", 10);
		_gd(linear29, "#FFFFFF", "#B2DFDB", 10);
		_gd(linear32, "#FFFFFF", "#B2DFDB", 10);
		_gd(linear33, "#FFFFFF", "#B2DFDB", 10);
		_gd(linear62, "#FFFFFF", "#B2DFDB", 10);
		_gd(linear34, "#FFFFFF", "#B2DFDB", 10);
		_gd(linear35, "#FFFFFF", "#B2DFDB", 10);
		_gd(linear36, "#FFFFFF", "#B2DFDB", 10);
		_gd(linear38, "#FFFFFF", "#B2DFDB", 10);
		_gd(linear39, "#FFFFFF", "#B2DFDB", 10);
		_gd(linear40, "#FFFFFF", "#B2DFDB", 10);
		_gd(linear41, "#FFFFFF", "#B2DFDB", 10);
		_gd(linear42, "#FFFFFF", "#B2DFDB", 10);
		_gd(linear43, "#FFFFFF", "#B2DFDB", 10);
		_gd(linear17, "#FFFFFF", "#B2DFDB", 10);
		_gd(linear18, "#FFFFFF", "#B2DFDB", 10);
		_gd(linear19, "#FFFFFF", "#B2DFDB", 10);
		_gd(linear44, "#FFFFFF", "#B2DFDB", 10);
		_gd(linear49, "#FFFFFF", "#B2DFDB", 10);
		_gd(button36, "#004D40", "#004D40", 100);
		_gd(linear50, "#009688", "#009688", 100);
		_gd(linear51, "#009688", "#009688", 100);
		_gd(linear209, "#FFFFFF", "#B2DFDB", 10);
		// Capitalizes the first letter of each word for the name, place, education, occupation and
		// community fields, while email, phone and free-text fields keep their layout input types.
		edittext2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		edittext4.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		edittext30.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		edittext5.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		edittext6.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		edittext18.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		edittext19.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		edittext20.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		edittext9.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		edittext10.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		edittext11.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		edittext12.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		edittext13.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		edittext14.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		edittext37.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		edittext38.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		edittext308.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
	}
	
	/**
	 * Sets a rounded background: fill from _color, a 2-pixel border from _stroke, and a corner
	 * radius in pixels. The colors must be strings Color.parseColor accepts, such as "#RRGGBB", or
	 * it throws IllegalArgumentException.
	 */
	private void _gd(final View _view, final String _color, final String _stroke, final double _radius) {
		android.graphics.drawable.GradientDrawable gd = new android.graphics.drawable.GradientDrawable();
		gd.setColor(Color.parseColor(_color));
		gd.setCornerRadius((float)_radius);
		gd.setStroke(2, Color.parseColor(_stroke));
		// Replaces any background set in the layout, so changes made only in the XML do not show
		// on these views.
		_view.setBackground(gd);
	}
}
