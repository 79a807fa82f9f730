/*
 * Collects a personal profile (names, birth details, height, family, education, location, work and
 * contacts) with up to three photos, uploads the photos to Firebase Storage and then writes the
 * profile as one record in the Realtime Database. onCreate binds views and listeners through
 * initialize, then fills the spinners and styles the form in initializeLogic once the storage
 * permission question is settled. Option buttons, spinners and pickers store their choices in
 * string fields, and the image picker result fills the three photo slots. The submit button checks
 * the fields in a fixed order, reserves a push key and starts one upload per filled slot. The
 * upload success listener gathers each download link and, once as many links as picked photos have
 * arrived, builds the record, writes it under that key and opens the success screen.
 */
package com.vallerel.sapthapadi;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

public class BoypostActivity extends AppCompatActivity {
	
	/**
	 * Request code for the image picker opened from linear2; onActivityResult reads the picked
	 * images only when a result comes back with this code.
	 */
	public final int REQ_CD_FP = 101;
	
	private ScrollView vscroll1;
	private LinearLayout linear1;
	private TextView textview8;
	private ProgressBar progressbar1;
	private TextView textview12;
	private LinearLayout linear2;
	private LinearLayout linear27;
	private LinearLayout linear28;
	private LinearLayout linear57;
	private LinearLayout linear60;
	private LinearLayout linear6;
	private LinearLayout linear26;
	private LinearLayout linear48;
	private LinearLayout linear29;
	private LinearLayout linear30;
	private LinearLayout linear31;
	private TextView textview5;
	private ProgressBar progressbar2;
	private LinearLayout linear32;
	private LinearLayout linear33;
	private LinearLayout linear62;
	private LinearLayout linear14;
	private LinearLayout linear15;
	private TextView textview9;
	private ProgressBar progressbar3;
	private LinearLayout linear34;
	private LinearLayout linear35;
	private LinearLayout linear36;
	private TextView textview7;
	private ProgressBar progressbar4;
	private LinearLayout linear9;
	private LinearLayout linear10;
	private TextView textview11;
	private ProgressBar progressbar5;
	private LinearLayout linear16;
	private LinearLayout linear42;
	private LinearLayout linear43;
	private TextView textview13;
	private ProgressBar progressbar6;
	private LinearLayout linear17;
	private LinearLayout linear18;
	private LinearLayout linear19;
	private TextView textview37;
	private TextView textview21;
	private ProgressBar progressbar7;
	private LinearLayout linear44;
	private TextView textview25;
	private ProgressBar progressbar8;
	private LinearLayout linear49;
	private TextView textview36;
	private HorizontalScrollView hscroll1;
	private CheckBox checkbox1;
	private LinearLayout linear55;
	private LinearLayout linear56;
	private ImageView imageview1;
	private LinearLayout linear3;
	private ImageView imageview4;
	private ImageView imageview5;
	private EditText edittext2;
	private EditText edittext4;
	private TextView textview28;
	private TextView textview99;
	private LinearLayout linear99;
	private LinearLayout linear58;
	private TextView textview29;
	private LinearLayout linear59;
	private TextView textview30;
	private Spinner spinner1;
	private Spinner spinner2;
	private TextView textview31;
	private LinearLayout linear61;
	private TextView textview32;
	private EditText edittext36;
	private TextView textview4;
	private TextView textview23;
	private LinearLayout linear52;
	private LinearLayout linear50;
	private ImageView imageview6;
	private TextView textview22;
	private TextView textview24;
	private LinearLayout linear54;
	private LinearLayout linear51;
	private ImageView imageview7;
	private EditText edittext30;
	private EditText edittext38;
	private TextView textview34;
	private LinearLayout linear64;
	private Spinner spnakshatra;
	private TextView textview35;
	private LinearLayout linear65;
	private Spinner sprashi;
	private EditText edittext5;
	private EditText edittext6;
	private EditText edittext37;
	private Button button31;
	private Button button32;
	private TextView textview10;
	private LinearLayout linear47;
	private Spinner spnos;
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
	private Button button33;
	private Button button34;
	private Button button35;
	private EditText edittext14;
	private EditText edittext13;
	private EditText edittext22;
	private EditText edittext23;
	private EditText edittext24;
	private EditText edittext29;
	private EditText edittext31;
	private LinearLayout linear5;
	private Button button3;
	private Button button4;
	private Button button5;
	private Button button7;
	private Button button6;
	private Button button29;
	private Button button28;
	private ProgressBar progressbar9;
	private TextView textview27;
	private Button button36;
	private TextView textview26;
	private LinearLayout linear109;
	private EditText edittext108;
	
	/**
	 * Picker intent; initialize limits it to image types and allows several images per pick, which
	 * is why onActivityResult reads ClipData before falling back to the single getData result.
	 */
	private Intent fp = new Intent(Intent.ACTION_GET_CONTENT);
	/**
	 * Preferences file "sp"; the relationship buttons read its "name" entry to complete postedby.
	 */
	private SharedPreferences sp;
	
	/**
	 * Paths of the resized local copies for the three photo slots; an empty string means the slot
	 * has no photo, and submit uploads only the non-empty slots and needs at least one.
	 */
	private String photo1 = "";
	private String photo2 = "";
	private String photo3 = "";
	/**
	 * Relationship text set by the seven relationship buttons; empty until one is tapped, and
	 * submit refuses to post while it is empty.
	 */
	private String postedby = "";
	/**
	 * Birth date as day/month/year without padding, e.g. "5/3/1995"; it is shown in textview23,
	 * and the record stores that text.
	 */
	private String date = "";
	/**
	 * family and jobtype hold the label of the tapped option button and stay empty until a tap,
	 * which submit rejects.
	 */
	private String family = "";
	private String jobtype = "";
	DatePickerDialog datePickerDialog;
	TimePickerDialog timePickerDialog;
	/**
	 * Key made by fdb.push() at each submit; it names the database child and is part of each
	 * storage object name, so the record and its photos share it.
	 */
	private String pushkey = "";
	private HashMap<String, Object> varmap = new HashMap<>();
	/**
	 * Download links for the three slots, filled by the upload success listener; a slot with no
	 * photo keeps the empty string and is written that way.
	 */
	private String url1 = "";
	private String url2 = "";
	private String url3 = "";
	/**
	 * Birth year from the date picker; kept as a double and written as a whole-number string, so
	 * 1995.0 is stored as "1995".
	 */
	private double byear = 0;
	/**
	 * feets and inches are taken from the spinner lists by position; both lists start with an
	 * empty item, so the height stays unset until both spinners move off it.
	 */
	private String feets = "";
	private String inches = "";
	private String sibling = "";
	private String nakshatra = "";
	private String rashi = "";
	/**
	 * Number of slots the last pick filled, 0 to 3; the upload listener compares it with
	 * uploadecount to know when every link is in.
	 */
	private double photocount = 0;
	/**
	 * Links received during the current submit; reset at each submit and at each new pick.
	 */
	private double uploadecount = 0;
	/**
	 * Last path segment of each originally picked file, stored beside its link in the record.
	 */
	private String photo1ext = "";
	private String photo2ext = "";
	private String photo3ext = "";
	private ArrayList<String> liststr = new ArrayList<>();
	/**
	 * Spinner item lists filled in initializeLogic; the spinner listeners look up the selected
	 * position here, so each list must stay in the same order as its adapter.
	 */
	private ArrayList<String> nakshatras = new ArrayList<>();
	private ArrayList<String> rashis = new ArrayList<>();
	private ArrayList<String> siblings = new ArrayList<>();
	private ArrayList<String> feet = new ArrayList<>();
	private ArrayList<String> inch = new ArrayList<>();
	
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	private FirebaseStorage _firebase_storage = FirebaseStorage.getInstance();
	
	/**
	 * Storage folder photos/boys; each upload goes to a child named slot prefix + pushkey + file
	 * name.
	 */
	private StorageReference fbs = _firebase_storage.getReference("photos/boys");
	/**
	 * Database node boys; each posted profile becomes its child under pushkey.
	 */
	private DatabaseReference fdb = _firebase.getReference("boys");
	private ChildEventListener _fdb_child_listener;
	/**
	 * Replaced just before the record is built, so postedon carries the day of posting rather than
	 * the day the screen opened.
	 */
	private Calendar cal = Calendar.getInstance();
	private FirebaseAuth auth;
	private OnCompleteListener<AuthResult> _auth_create_user_listener;
	private OnCompleteListener<AuthResult> _auth_sign_in_listener;
	private OnCompleteListener<Void> _auth_reset_password_listener;
	private OnSuccessListener<UploadTask.TaskSnapshot> _fbs_upload_success_listener;
	private OnSuccessListener<FileDownloadTask.TaskSnapshot> _fbs_download_success_listener;
	private OnSuccessListener _fbs_delete_success_listener;
	private OnProgressListener _fbs_upload_progress_listener;
	private OnProgressListener _fbs_download_progress_listener;
	private OnFailureListener _fbs_failure_listener;
	/**
	 * Reused to open SuccessActivity once the record has been sent.
	 */
	private Intent intent1 = new Intent();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.boypost);
		initialize(savedInstanceState);
		
		// checkSelfPermission returns PERMISSION_DENIED or PERMISSION_GRANTED. When neither answer
		// is denied, read and write are already granted, so setup can run at once.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED
		&& ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
			initializeLogic();
		}
		else {
			// Code 1000 is what onRequestPermissionsResult checks; until that answer arrives the
			// spinners have no adapters and the form keeps its layout styling.
			ActivityCompat.requestPermissions(this, 
			new String[]{
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE
			}, 
			1000);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The child listener added in initialize would otherwise keep this screen and its
		// downloads alive after it closes.
		fdb.removeEventListener(_fdb_child_listener);
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The lists are filled and the form styled whatever the user answered, since grantResults
		// is not read; without this call the spinners would stay empty.
		if (requestCode == 1000) {
			initializeLogic();
		}
	}
	
	/**
	 * Binds every view field from the layout, configures the picker and preferences, and wires all
	 * listeners; it must run before initializeLogic, which styles these same views and fills the
	 * spinners they feed.
	 */
	private void initialize(Bundle _savedInstanceState) {
		vscroll1 = findViewById(R.id.vscroll1);
		linear1 = findViewById(R.id.linear1);
		textview8 = findViewById(R.id.textview8);
		progressbar1 = findViewById(R.id.progressbar1);
		textview12 = findViewById(R.id.textview12);
		linear2 = findViewById(R.id.linear2);
		linear27 = findViewById(R.id.linear27);
		linear28 = findViewById(R.id.linear28);
		linear57 = findViewById(R.id.linear57);
		linear60 = findViewById(R.id.linear60);
		linear6 = findViewById(R.id.linear6);
		linear26 = findViewById(R.id.linear26);
		linear48 = findViewById(R.id.linear48);
		linear29 = findViewById(R.id.linear29);
		linear30 = findViewById(R.id.linear30);
		linear31 = findViewById(R.id.linear31);
		textview5 = findViewById(R.id.textview5);
		progressbar2 = findViewById(R.id.progressbar2);
		linear32 = findViewById(R.id.linear32);
		linear33 = findViewById(R.id.linear33);
		linear62 = findViewById(R.id.linear62);
		linear14 = findViewById(R.id.linear14);
		linear15 = findViewById(R.id.linear15);
		textview9 = findViewById(R.id.textview9);
		progressbar3 = findViewById(R.id.progressbar3);
		linear34 = findViewById(R.id.linear34);
		linear35 = findViewById(R.id.linear35);
		linear36 = findViewById(R.id.linear36);
		textview7 = findViewById(R.id.textview7);
		progressbar4 = findViewById(R.id.progressbar4);
		linear9 = findViewById(R.id.linear9);
		linear10 = findViewById(R.id.linear10);
		textview11 = findViewById(R.id.textview11);
		progressbar5 = findViewById(R.id.progressbar5);
		linear16 = findViewById(R.id.linear16);
		linear42 = findViewById(R.id.linear42);
		linear43 = findViewById(R.id.linear43);
		textview13 = findViewById(R.id.textview13);
		progressbar6 = findViewById(R.id.progressbar6);
		linear17 = findViewById(R.id.linear17);
		linear18 = findViewById(R.id.linear18);
		linear19 = findViewById(R.id.linear19);
		textview37 = findViewById(R.id.textview37);
		textview21 = findViewById(R.id.textview21);
		progressbar7 = findViewById(R.id.progressbar7);
		linear44 = findViewById(R.id.linear44);
		textview25 = findViewById(R.id.textview25);
		progressbar8 = findViewById(R.id.progressbar8);
		linear49 = findViewById(R.id.linear49);
		textview36 = findViewById(R.id.textview36);
		hscroll1 = findViewById(R.id.hscroll1);
		checkbox1 = findViewById(R.id.checkbox1);
		linear55 = findViewById(R.id.linear55);
		linear56 = findViewById(R.id.linear56);
		imageview1 = findViewById(R.id.imageview1);
		linear3 = findViewById(R.id.linear3);
		imageview4 = findViewById(R.id.imageview4);
		imageview5 = findViewById(R.id.imageview5);
		edittext2 = findViewById(R.id.edittext2);
		edittext4 = findViewById(R.id.edittext4);
		textview28 = findViewById(R.id.textview28);
		textview99 = findViewById(R.id.textview99);
		linear99 = findViewById(R.id.linear99);
		linear58 = findViewById(R.id.linear58);
		textview29 = findViewById(R.id.textview29);
		linear59 = findViewById(R.id.linear59);
		textview30 = findViewById(R.id.textview30);
		spinner1 = findViewById(R.id.spinner1);
		spinner2 = findViewById(R.id.spinner2);
		textview31 = findViewById(R.id.textview31);
		linear61 = findViewById(R.id.linear61);
		textview32 = findViewById(R.id.textview32);
		edittext36 = findViewById(R.id.edittext36);
		textview4 = findViewById(R.id.textview4);
		textview23 = findViewById(R.id.textview23);
		linear52 = findViewById(R.id.linear52);
		linear50 = findViewById(R.id.linear50);
		imageview6 = findViewById(R.id.imageview6);
		textview22 = findViewById(R.id.textview22);
		textview24 = findViewById(R.id.textview24);
		linear54 = findViewById(R.id.linear54);
		linear51 = findViewById(R.id.linear51);
		imageview7 = findViewById(R.id.imageview7);
		edittext30 = findViewById(R.id.edittext30);
		edittext38 = findViewById(R.id.edittext38);
		textview34 = findViewById(R.id.textview34);
		linear64 = findViewById(R.id.linear64);
		spnakshatra = findViewById(R.id.spnakshatra);
		textview35 = findViewById(R.id.textview35);
		linear65 = findViewById(R.id.linear65);
		sprashi = findViewById(R.id.sprashi);
		edittext5 = findViewById(R.id.edittext5);
		edittext6 = findViewById(R.id.edittext6);
		edittext37 = findViewById(R.id.edittext37);
		button31 = findViewById(R.id.button31);
		button32 = findViewById(R.id.button32);
		textview10 = findViewById(R.id.textview10);
		linear47 = findViewById(R.id.linear47);
		spnos = findViewById(R.id.spnos);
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
		button33 = findViewById(R.id.button33);
		button34 = findViewById(R.id.button34);
		button35 = findViewById(R.id.button35);
		edittext14 = findViewById(R.id.edittext14);
		edittext13 = findViewById(R.id.edittext13);
		edittext22 = findViewById(R.id.edittext22);
		edittext23 = findViewById(R.id.edittext23);
		edittext24 = findViewById(R.id.edittext24);
		edittext29 = findViewById(R.id.edittext29);
		edittext31 = findViewById(R.id.edittext31);
		linear5 = findViewById(R.id.linear5);
		button3 = findViewById(R.id.button3);
		button4 = findViewById(R.id.button4);
		button5 = findViewById(R.id.button5);
		button7 = findViewById(R.id.button7);
		button6 = findViewById(R.id.button6);
		button29 = findViewById(R.id.button29);
		button28 = findViewById(R.id.button28);
		progressbar9 = findViewById(R.id.progressbar9);
		textview27 = findViewById(R.id.textview27);
		button36 = findViewById(R.id.button36);
		textview26 = findViewById(R.id.textview26);
		linear109 = findViewById(R.id.linear109);
		edittext108 = findViewById(R.id.edittext108);
		fp.setType("image/*");
		fp.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		sp = getSharedPreferences("sp", Activity.MODE_PRIVATE);
		auth = FirebaseAuth.getInstance();
		
		linear2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The picked images come back in onActivityResult under REQ_CD_FP.
				startActivityForResult(fp, REQ_CD_FP);
			}
		});
		
		edittext2.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence _charSeq, int _start, int _before, int _count) {
				// Runs on every change to the first name, so typing N shows "You are N's" in
				// textview36 at once.
				String _charSequence = _charSeq.toString();
				textview36.setText("You are ".concat(_charSequence.concat("'s")));
			}
			
			@Override
			public void beforeTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _param1) {
				
			}
		});
		
		spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> _param1, View _param2, int _param3, long _param4) {
				// The position indexes feet, the list the adapter was built from; position 0
				// yields "", which submit treats as a missing height.
				feets = feet.get(_param3);
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> _param1) {
				
			}
		});
		
		spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> _param1, View _param2, int _param3, long _param4) {
				// Same rule as the feet spinner: position 0 yields "" and blocks submit.
				inches = inch.get(_param3);
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> _param1) {
				
			}
		});
		
		linear52.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// calender class's instance and get current date , month and year from calender 
				final Calendar c = Calendar.getInstance(); 
				int mYear = c.get(Calendar.YEAR); // current year 
				int mMonth = c.get(Calendar.MONTH); // current month 
				int mDay = c.get(Calendar.DAY_OF_MONTH); // current day 
				// date picker dialog 
				datePickerDialog = new DatePickerDialog(BoypostActivity.this, 
				        new DatePickerDialog.OnDateSetListener() {
				    // DatePicker hands the month zero-based, so the string below adds one:
				    // choosing 5 March 1995 gives "5/3/1995" and sets byear to 1995.
				    @Override 
				    public void onDateSet( DatePicker view, int year, int monthOfYear, int dayOfMonth) { 
				        // set day of month , month and year value in the text view 
				        date = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year; 
				        textview23.setText(date); 
				        byear = year;
				    } 
				}, mYear, mMonth, mDay); 
				datePickerDialog.show(); 
			}
		});
		
		linear54.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Opens on the current time with the 12-hour clock, since the last argument is
				// false.
				final Calendar c = Calendar.getInstance(); 
				int mHour = c.get(Calendar.HOUR_OF_DAY); // current hour 
				int mMinute = c.get(Calendar.MINUTE); // current minutes 
				// time picker dialog 
				timePickerDialog = new TimePickerDialog(BoypostActivity.this, 
				        new TimePickerDialog.OnTimeSetListener() {
				    @Override 
				    public void onTimeSet(TimePicker tp, int sHour, int sMinute) { 
				        int isPM = (sHour >= 12) ? 1 : 0; // convert 24 hrs format to 12 hrs format 
				     
				        // Traced: hour 0 shows 12 AM, 12 shows 12 PM, 13 shows 1 PM and 23 shows
				        // 11 PM; minute 5 is padded to "05", so 13:05 reads "1:05 PM". The text is
				        // stored as tob, and submit does not check that a time was chosen.
				        sHour = (sHour == 0) ? 12 : sHour; 
				        sHour = (sHour > 12) ? sHour % 12 : sHour; 
				        String min = (sMinute < 10) && (sMinute >= 0) 
				            ? "0" + sMinute : sMinute + ""; 
				        // set time(hour and min) value to the text view 
				        textview24.setText(sHour + ":" + min + " " + (isPM == 1 ? "PM" : "AM")); 
				    } 
				}, mHour, mMinute, false); 
				timePickerDialog.show();
			}
		});
		
		spnakshatra.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> _param1, View _param2, int _param3, long _param4) {
				// Position 0 is the empty item; submit does not require a nakshatra or rashi, so
				// either may be stored as "".
				nakshatra = nakshatras.get(_param3);
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> _param1) {
				
			}
		});
		
		sprashi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> _param1, View _param2, int _param3, long _param4) {
				rashi = rashis.get(_param3);
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> _param1) {
				
			}
		});
		
		button31.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The tapped button gets a teal fill and the other a white fill with the same teal
				// border, so only one looks selected; family keeps the tapped label.
				_gd(button31, "#B2DFDB", "#B2DFDB", 20);
				_gd(button32, "#FFFFFF", "#B2DFDB", 20);
				family = "Joint Family";
			}
		});
		
		button32.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_gd(button32, "#B2DFDB", "#B2DFDB", 20);
				_gd(button31, "#FFFFFF", "#B2DFDB", 20);
				family = "Nuclear Family";
			}
		});
		
		spnos.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> _param1, View _param2, int _param3, long _param4) {
				sibling = siblings.get(_param3);
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> _param1) {
				
			}
		});
		
		button33.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Private and Government show linear43 and Self Employed hides it; submit does not
				// look at that visibility and reads every field as entered.
				_gd(button33, "#B2DFDB", "#B2DFDB", 20);
				_gd(button34, "#FFFFFF", "#B2DFDB", 20);
				_gd(button35, "#FFFFFF", "#B2DFDB", 20);
				jobtype = "Private";
				linear43.setVisibility(View.VISIBLE);
			}
		});
		
		button34.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_gd(button34, "#B2DFDB", "#B2DFDB", 20);
				_gd(button33, "#FFFFFF", "#B2DFDB", 20);
				_gd(button35, "#FFFFFF", "#B2DFDB", 20);
				jobtype = "Government";
				linear43.setVisibility(View.VISIBLE);
			}
		});
		
		button35.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_gd(button35, "#B2DFDB", "#B2DFDB", 20);
				_gd(button34, "#FFFFFF", "#B2DFDB", 20);
				_gd(button33, "#FFFFFF", "#B2DFDB", 20);
				jobtype = "Self Employed";
				linear43.setVisibility(View.GONE);
			}
		});
		
		button3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Each of the seven relationship buttons marks itself and repaints the other six
				// white, so exactly one appears chosen at a time.
				_gd(button3, "#B2DFDB", "#B2DFDB", 20);
				_gd(button4, "#FFFFFF", "#B2DFDB", 20);
				_gd(button5, "#FFFFFF", "#B2DFDB", 20);
				_gd(button6, "#FFFFFF", "#B2DFDB", 20);
				_gd(button7, "#FFFFFF", "#B2DFDB", 20);
				_gd(button28, "#FFFFFF", "#B2DFDB", 20);
				_gd(button29, "#FFFFFF", "#B2DFDB", 20);
				// The text follows the profile's name in the record, so " himself" starts with a
				// space.
				postedby = " himself";
			}
		});
		
		button4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_gd(button4, "#B2DFDB", "#B2DFDB", 20);
				_gd(button3, "#FFFFFF", "#B2DFDB", 20);
				_gd(button5, "#FFFFFF", "#B2DFDB", 20);
				_gd(button6, "#FFFFFF", "#B2DFDB", 20);
				_gd(button7, "#FFFFFF", "#B2DFDB", 20);
				_gd(button28, "#FFFFFF", "#B2DFDB", 20);
				_gd(button29, "#FFFFFF", "#B2DFDB", 20);
				// Appends the stored "name" preference, or the empty default when it is missing,
				// which leaves "'s father " on its own.
				postedby = "'s father ".concat(sp.getString("name", ""));
			}
		});
		
		button5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_gd(button5, "#B2DFDB", "#B2DFDB", 20);
				_gd(button4, "#FFFFFF", "#B2DFDB", 20);
				_gd(button3, "#FFFFFF", "#B2DFDB", 20);
				_gd(button6, "#FFFFFF", "#B2DFDB", 20);
				_gd(button7, "#FFFFFF", "#B2DFDB", 20);
				_gd(button28, "#FFFFFF", "#B2DFDB", 20);
				_gd(button29, "#FFFFFF", "#B2DFDB", 20);
				postedby = "'s mother ".concat(sp.getString("name", ""));
			}
		});
		
		button7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_gd(button7, "#B2DFDB", "#B2DFDB", 20);
				_gd(button4, "#FFFFFF", "#B2DFDB", 20);
				_gd(button5, "#FFFFFF", "#B2DFDB", 20);
				_gd(button6, "#FFFFFF", "#B2DFDB", 20);
				_gd(button3, "#FFFFFF", "#B2DFDB", 20);
				_gd(button28, "#FFFFFF", "#B2DFDB", 20);
				_gd(button29, "#FFFFFF", "#B2DFDB", 20);
				postedby = "'s brother ".concat(sp.getString("name", ""));
			}
		});
		
		button6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_gd(button6, "#B2DFDB", "#B2DFDB", 20);
				_gd(button4, "#FFFFFF", "#B2DFDB", 20);
				_gd(button5, "#FFFFFF", "#B2DFDB", 20);
				_gd(button3, "#FFFFFF", "#B2DFDB", 20);
				_gd(button7, "#FFFFFF", "#B2DFDB", 20);
				_gd(button28, "#FFFFFF", "#B2DFDB", 20);
				_gd(button29, "#FFFFFF", "#B2DFDB", 20);
				postedby = "'s sister ".concat(sp.getString("name", ""));
			}
		});
		
		button29.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_gd(button29, "#B2DFDB", "#B2DFDB", 20);
				_gd(button4, "#FFFFFF", "#B2DFDB", 20);
				_gd(button5, "#FFFFFF", "#B2DFDB", 20);
				_gd(button6, "#FFFFFF", "#B2DFDB", 20);
				_gd(button7, "#FFFFFF", "#B2DFDB", 20);
				_gd(button28, "#FFFFFF", "#B2DFDB", 20);
				_gd(button3, "#FFFFFF", "#B2DFDB", 20);
				postedby = "'s relative ".concat(sp.getString("name", ""));
			}
		});
		
		button28.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_gd(button28, "#B2DFDB", "#B2DFDB", 20);
				_gd(button4, "#FFFFFF", "#B2DFDB", 20);
				_gd(button5, "#FFFFFF", "#B2DFDB", 20);
				_gd(button6, "#FFFFFF", "#B2DFDB", 20);
				_gd(button7, "#FFFFFF", "#B2DFDB", 20);
				_gd(button3, "#FFFFFF", "#B2DFDB", 20);
				_gd(button29, "#FFFFFF", "#B2DFDB", 20);
				postedby = "'s friend ".concat(sp.getString("name", ""));
			}
		});
		
		button36.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Checks run in this order and the first failing one shows its message and stops;
				// nothing is uploaded until all pass. Required: first and last name, at least one
				// photo, birth date, both height parts, both parents' names, family type,
				// siblings, all four location fields, job type, occupation, a phone of at least
				// ten characters, relationship and the agreement box.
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
						if ((photo1.length() == 0) && (photo2.length() == 0) && (photo3.length() == 0)) {
							textview12.setError("Add atleast 1 photo");
							SketchwareUtil.showMessage(getApplicationContext(), "Add atleast 1 photo");
						}
						else {
							if (textview23.getText().toString().length() == 0) {
								textview23.setError("Enter Date of Birth");
								SketchwareUtil.showMessage(getApplicationContext(), "Enter Date of Birth");
							}
							else {
								// Clears an error left on the date text by an earlier failed
								// submit.
								textview23.setError(null);
								if (feets.length() == 0) {
									SketchwareUtil.showMessage(getApplicationContext(), "Enter height");
								}
								else {
									if (inches.length() == 0) {
										SketchwareUtil.showMessage(getApplicationContext(), "Enter height");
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
												if (family.length() == 0) {
													SketchwareUtil.showMessage(getApplicationContext(), "Select Family type");
												}
												else {
													if (sibling.length() == 0) {
														textview10.setError("Enter Number of siblings");
														SketchwareUtil.showMessage(getApplicationContext(), "Enter number of siblings");
													}
													else {
														// All four of area, district, state and country must
														// be filled, although the message names only area
														// and district.
														if (((edittext9.getText().toString().length() == 0) || (edittext10.getText().toString().length() == 0)) || ((edittext11.getText().toString().length() == 0) || (edittext12.getText().toString().length() == 0))) {
															textview7.setError("Fill the fields below");
															SketchwareUtil.showMessage(getApplicationContext(), "Enter Area and District");
														}
														else {
															textview7.setError(null);
															if (jobtype.length() == 0) {
																SketchwareUtil.showMessage(getApplicationContext(), "Select Occupation type");
															}
															else {
																if (edittext14.getText().toString().length() == 0) {
																	edittext14.setError("Enter Occupation");
																	SketchwareUtil.showMessage(getApplicationContext(), "Enter Occupation");
																}
																else {
																	// Only the length is measured, so any ten or more
																	// characters pass.
																	if (edittext23.getText().toString().length() < 10) {
																		edittext23.setError("Enter valid phone number");
																		SketchwareUtil.showMessage(getApplicationContext(), "Enter valid phone number");
																	}
																	else {
																		if (postedby.length() == 0) {
																			SketchwareUtil.showMessage(getApplicationContext(), "Select your relationship");
																		}
																		else {
																			if (!checkbox1.isChecked()) {
																				// This case sets the error on the checkbox only and
																				// shows no toast.
																				checkbox1.setError("Agree to the condition");
																			}
																			else {
																				// Shows the upload status group, which
																				// initializeLogic left INVISIBLE.
																				linear55.setVisibility(View.VISIBLE);
																				// A new key on each tap, so a retry after a failure
																				// uses new storage names and a new database child.
																				pushkey = fdb.push().getKey();
																				// Each attempt counts its own uploads and keeps only
																				// their links, so a retry after a failed upload waits
																				// for all of its photos again.
																				uploadecount = 0;
																				url1 = "";
																				url2 = "";
																				url3 = "";
																				// With key K and a copy ending in img.jpg, slot 1
																				// uploads to photos/boys/chfibian1Kimg.jpg. The
																				// digit in the prefix is how the success listener
																				// sorts returned links into slots. The uploads run
																				// at the same time and share one set of listeners.
																				if (photo1.length() != 0) {
																					fbs.child("chfibian1".concat(pushkey.concat(Uri.parse(photo1).getLastPathSegment()))).putFile(Uri.fromFile(new File(photo1))).addOnSuccessListener(_fbs_upload_success_listener).addOnFailureListener(_fbs_failure_listener).addOnProgressListener(_fbs_upload_progress_listener);
																				}
																				if (photo2.length() != 0) {
																					fbs.child("chfibian2".concat(pushkey.concat(Uri.parse(photo2).getLastPathSegment()))).putFile(Uri.fromFile(new File(photo2))).addOnSuccessListener(_fbs_upload_success_listener).addOnFailureListener(_fbs_failure_listener).addOnProgressListener(_fbs_upload_progress_listener);
																				}
																				if (photo3.length() != 0) {
																					fbs.child("chfibian3".concat(pushkey.concat(Uri.parse(photo3).getLastPathSegment()))).putFile(Uri.fromFile(new File(photo3))).addOnSuccessListener(_fbs_upload_success_listener).addOnFailureListener(_fbs_failure_listener).addOnProgressListener(_fbs_upload_progress_listener);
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
										}
									}
								}
							}
						}
					}
				}
			}
		});
		
		_fbs_upload_progress_listener = new OnProgressListener<UploadTask.TaskSnapshot>() {
			@Override
			public void onProgress(UploadTask.TaskSnapshot _param1) {
				// Percent of this task's bytes, e.g. 512 of 2048 bytes gives 25.0 and the label
				// "Uploading photos 25%". Each task reports only its own share, so with several
				// uploads the label follows whichever reported last.
				final double _progressValue = (100.0 * _param1.getBytesTransferred()) / _param1.getTotalByteCount();
				textview27.setText("Uploading photos ".concat(String.valueOf((long)(_progressValue)).concat("%")));
			}
		};
		
		_fbs_download_progress_listener = new OnProgressListener<FileDownloadTask.TaskSnapshot>() {
			@Override
			public void onProgress(FileDownloadTask.TaskSnapshot _param1) {
				
			}
		};
		
		
		_fbs_upload_success_listener = new OnSuccessListener<UploadTask.TaskSnapshot>() {
			@Override
			public void onSuccess(UploadTask.TaskSnapshot _param1) {
				// Upload success gives only the stored object; its download link needs this second
				// request.
				final Task<Uri> _downloadTask = _param1.getStorage().getDownloadUrl();
				// The link arrives later, on the main thread; a failed request goes to the failure
				// listener, as a failed upload does.
				_downloadTask.addOnFailureListener(_fbs_failure_listener).addOnSuccessListener(new OnSuccessListener<Uri>() {
					@Override
					public void onSuccess(Uri _uri) {
						final String _downloadUrl = _uri.toString(); // extract the download link
				
						// The slot is chosen by which prefix appears in the returned link, checked
						// in the order 1, 2, 3; a link matching none of them is not counted.
						if (_downloadUrl.contains("chfibian1")) {
							url1 = _downloadUrl;
							uploadecount++;
						}
						else {
							if (_downloadUrl.contains("chfibian2")) {
								url2 = _downloadUrl;
								uploadecount++;
							}
							else {
								if (_downloadUrl.contains("chfibian3")) {
									url3 = _downloadUrl;
									uploadecount++;
								}
							}
						}
						// With two photos picked, photocount is 2 and the record is written after
						// the second link arrives. The match must be exact, so after a failed
						// upload the counts stay unequal and nothing is written until another
						// submit.
						if (photocount == uploadecount) {
							textview27.setText("Upload success");
							textview27.setText("Posting profile. Please wait...");
							cal = Calendar.getInstance();
							varmap = new HashMap<>();
							varmap.put("profileid", pushkey);
							// A signed-in user is needed here, since getUid is called directly on
							// the current user.
							varmap.put("userid", FirebaseAuth.getInstance().getCurrentUser().getUid());
							varmap.put("postedby", postedby);
							varmap.put("verified", "No");
							// Posting day formatted as day/month/year with two-digit day and
							// month, from the calendar refreshed above.
							varmap.put("postedon", new SimpleDateFormat("dd/MM/yyyy").format(cal.getTime()));
							varmap.put("fname", edittext2.getText().toString());
							varmap.put("lname", edittext4.getText().toString());
							varmap.put("dob", textview23.getText().toString());
							varmap.put("byear", String.valueOf((long)(byear)));
							varmap.put("tob", textview24.getText().toString());
							// Spinner values "5" and "7" give "5ft 7inch".
							varmap.put("height", feets.concat("ft ".concat(inches.concat("inch"))));
							varmap.put("weight", edittext36.getText().toString());
							varmap.put("pob", edittext30.getText().toString());
							varmap.put("gotra", edittext38.getText().toString());
							varmap.put("nakshatra", nakshatra);
							varmap.put("rashi", rashi);
							varmap.put("kul", edittext108.getText().toString());
							varmap.put("father", edittext5.getText().toString());
							varmap.put("mother", edittext6.getText().toString());
							varmap.put("family", family);
							varmap.put("subcaste", edittext37.getText().toString());
							varmap.put("nos", sibling);
							varmap.put("gradn", edittext18.getText().toString());
							varmap.put("pg", edittext19.getText().toString());
							varmap.put("odg", edittext20.getText().toString());
							varmap.put("area", edittext9.getText().toString());
							varmap.put("dist", edittext10.getText().toString());
							varmap.put("state", edittext11.getText().toString());
							varmap.put("country", edittext12.getText().toString());
							varmap.put("jobtype", jobtype);
							varmap.put("desgn", edittext14.getText().toString());
							varmap.put("comp", edittext13.getText().toString());
							varmap.put("email", edittext22.getText().toString());
							varmap.put("phone", edittext23.getText().toString());
							varmap.put("whatsapp", edittext24.getText().toString());
							varmap.put("addinfo", edittext29.getText().toString());
							varmap.put("reqrmts", edittext31.getText().toString());
							varmap.put("url1", url1);
							varmap.put("photo1ext", photo1ext);
							varmap.put("url2", url2);
							varmap.put("photo2ext", photo2ext);
							varmap.put("url3", url3);
							varmap.put("photo3ext", photo3ext);
							// Merges these keys into the child named by pushkey; the write runs in
							// the background and the screen moves on without waiting for its
							// result.
							fdb.child(pushkey).updateChildren(varmap);
							varmap.clear();
							// Resets the counters so a later submit from this screen starts from
							// zero.
							photocount = 0;
							uploadecount = 0;
							intent1.setClass(getApplicationContext(), SuccessActivity.class);
							// If SuccessActivity is already in the task, the activities above it
							// are closed and it is brought forward.
							intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent1);
						}
					}
				});
			}
		};
		
		_fbs_download_success_listener = new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
			@Override
			public void onSuccess(FileDownloadTask.TaskSnapshot _param1) {
			}
		};
		
		_fbs_delete_success_listener = new OnSuccessListener() {
			@Override
			public void onSuccess(Object _param1) {
			}
		};
		
		// Shared by the uploads and the link requests; it only shows the exception message,
		// leaving the status group visible and the counters as they were, so submit can be tapped
		// again.
		_fbs_failure_listener = new OnFailureListener() {
			@Override
			public void onFailure(Exception _param1) {
				final String _message = _param1.getMessage();
				SketchwareUtil.showMessage(getApplicationContext(), _message);
			}
		};
		
		// Every callback is empty, so events on the boys node change nothing here; onDestroy
		// detaches the listener.
		_fdb_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				
			}
		};
		fdb.addChildEventListener(_fdb_child_listener);
		
		_auth_create_user_listener = new OnCompleteListener<AuthResult>() {
			@Override
			public void onComplete(Task<AuthResult> task) {
				
			}
		};
		
		_auth_sign_in_listener = new OnCompleteListener<AuthResult>() {
			@Override
			public void onComplete(Task<AuthResult> task) {
				
			}
		};
		
		_auth_reset_password_listener = new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> task) {
				
			}
		};
	}
	
	/**
	 * Fills the spinner lists, binds their adapters, sets the starting visibility and backgrounds,
	 * and asks for word capitals in the text fields. It appends to the field lists, so each call
	 * adds another copy of every item.
	 */
	private void initializeLogic() {
		// The empty first item means no height is chosen at first; positions 1 to 4 give 3 to 6
		// feet.
		feet.add("");
		feet.add("3");
		feet.add("4");
		feet.add("5");
		feet.add("6");
		spinner1.setAdapter(new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, feet));
		((ArrayAdapter<?>)spinner1.getAdapter()).notifyDataSetChanged();
		// Blank first, then 0 to 11 inches, so the position is one more than the inch count.
		inch.add("");
		inch.add("0");
		inch.add("1");
		inch.add("2");
		inch.add("3");
		inch.add("4");
		inch.add("5");
		inch.add("6");
		inch.add("7");
		inch.add("8");
		inch.add("9");
		inch.add("10");
		inch.add("11");
		spinner2.setAdapter(new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, inch));
		((ArrayAdapter<?>)spinner2.getAdapter()).notifyDataSetChanged();
		// Blank first, then 0 to 4, with "5 or more" as the top choice; the chosen label is stored
		// as nos.
		siblings.add("");
		siblings.add("0");
		siblings.add("1");
		siblings.add("2");
		siblings.add("3");
		siblings.add("4");
		siblings.add("5 or more");
		spnos.setAdapter(new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, siblings));
		((ArrayAdapter<?>)spnos.getAdapter()).notifyDataSetChanged();
		// Blank first, then the twelve rashi names; position 0 leaves rashi empty.
		rashis.add("");
		rashis.add("Mesha");
		rashis.add("Vrushabha");
		rashis.add("Mithuna");
		rashis.add("Kataka");
		rashis.add("Simha");
		rashis.add("Kanya");
		rashis.add("Tula");
		rashis.add("Vrschika");
		rashis.add("Dhanu");
		rashis.add("Makhara");
		rashis.add("Kumbha");
		rashis.add("Meena");
		sprashi.setAdapter(new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, rashis));
		((ArrayAdapter<?>)sprashi.getAdapter()).notifyDataSetChanged();
		// Blank first, then the twenty-seven nakshatra names; position 0 leaves nakshatra empty.
		nakshatras.add("");
		nakshatras.add("Ashwini");
		nakshatras.add("Bharani");
		nakshatras.add("Kritika");
		nakshatras.add("Rohini");
		nakshatras.add("Mrugashira");
		nakshatras.add("Ardra");
		nakshatras.add("Punarvasu");
		nakshatras.add("Pushya");
		nakshatras.add("Ashlesha");
		nakshatras.add("Magha");
		nakshatras.add("Hubba");
		nakshatras.add("Uttara/Uttara Phalguni");
		nakshatras.add("Hasta");
		nakshatras.add("Chitra");
		nakshatras.add("Swati");
		nakshatras.add("Vishakha");
		nakshatras.add("Anuradha");
		nakshatras.add("Jyeshtha");
		nakshatras.add("Moola");
		nakshatras.add("Poorvashadha");
		nakshatras.add("Uttarashadha");
		nakshatras.add("Shravana");
		nakshatras.add("Dhanishtha");
		nakshatras.add("Shatabhisha");
		nakshatras.add("Poorvabhadra");
		nakshatras.add("Uttarabhadra");
		nakshatras.add("Revati");
		spnakshatra.setAdapter(new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, nakshatras));
		((ArrayAdapter<?>)spnakshatra.getAdapter()).notifyDataSetChanged();
		// INVISIBLE keeps the group's space in the layout, so showing it at submit does not shift
		// the form.
		linear55.setVisibility(View.INVISIBLE);
		hscroll1.setHorizontalScrollBarEnabled(false);
		// Radius 20 is used for choice buttons, 10 for field panels and 100 for the date, time and
		// submit shapes so their corners round fully.
		_gd(linear2, "#FFFFFF", "#B2DFDB", 20);
		_gd(button3, "#FFFFFF", "#B2DFDB", 20);
		_gd(button4, "#FFFFFF", "#B2DFDB", 20);
		_gd(button5, "#FFFFFF", "#B2DFDB", 20);
		_gd(button7, "#FFFFFF", "#B2DFDB", 20);
		_gd(button6, "#FFFFFF", "#B2DFDB", 20);
		_gd(button29, "#FFFFFF", "#B2DFDB", 20);
		_gd(button28, "#FFFFFF", "#B2DFDB", 20);
		_gd(linear27, "#FFFFFF", "#B2DFDB", 10);
		_gd(linear28, "#FFFFFF", "#B2DFDB", 10);
		_gd(linear6, "#FFFFFF", "#B2DFDB", 10);
		_gd(linear29, "#FFFFFF", "#B2DFDB", 10);
		_gd(linear30, "#FFFFFF", "#B2DFDB", 10);
		_gd(linear31, "#FFFFFF", "#B2DFDB", 10);
		_gd(linear26, "#FFFFFF", "#B2DFDB", 10);
		_gd(linear32, "#FFFFFF", "#B2DFDB", 10);
		_gd(linear33, "#FFFFFF", "#B2DFDB", 10);
		_gd(linear48, "#FFFFFF", "#B2DFDB", 10);
		_gd(linear47, "#FFFFFF", "#B2DFDB", 10);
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
		_gd(button31, "#FFFFFF", "#B2DFDB", 20);
		_gd(button32, "#FFFFFF", "#B2DFDB", 20);
		_gd(button33, "#FFFFFF", "#B2DFDB", 20);
		_gd(button34, "#FFFFFF", "#B2DFDB", 20);
		_gd(button35, "#FFFFFF", "#B2DFDB", 20);
		_gd(linear50, "#009688", "#009688", 100);
		_gd(linear51, "#009688", "#009688", 100);
		_gd(button36, "#004D40", "#004D40", 100);
		_gd(linear58, "#FFFFFF", "#B2DFDB", 10);
		_gd(linear59, "#FFFFFF", "#B2DFDB", 10);
		_gd(linear61, "#FFFFFF", "#B2DFDB", 10);
		_gd(linear62, "#FFFFFF", "#B2DFDB", 10);
		_gd(linear109, "#FFFFFF", "#B2DFDB", 10);
		// The keyboard is asked to start each word with a capital; text that is pasted or typed
		// over that suggestion is kept as entered.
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
		edittext108.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
		
		// Only the picker's request code is handled; other results are passed to the superclass
		// and otherwise ignored.
		switch (_requestCode) {
			case REQ_CD_FP:
			if (_resultCode == Activity.RESULT_OK) {
				ArrayList<String> _filePath = new ArrayList<>();
				if (_data != null) {
					// A multi-image pick arrives as ClipData; a single image arrives through
					// getData.
					if (_data.getClipData() != null) {
						for (int _index = 0; _index < _data.getClipData().getItemCount(); _index++) {
							ClipData.Item _item = _data.getClipData().getItemAt(_index);
							_filePath.add(FileUtil.convertUriToFilePath(getApplicationContext(), _item.getUri()));
						}
					} else {
						_filePath.add(FileUtil.convertUriToFilePath(getApplicationContext(), _data.getData()));
					}
				}
				// A fresh pick clears the missing-photo error and the upload count.
				textview12.setError(null);
				uploadecount = 0;
				// Only the first three paths are used and any further picks are ignored. Picking
				// two images fills slots 1 and 2, empties slot 3 and sets photocount to 2.
				if (_filePath.size() > 0) {
					// A new pick replaces the earlier one: slots that it leaves unfilled are emptied,
					// so their old photos are not uploaded.
					photo2 = "";
					photo3 = "";
					photo2ext = "";
					photo3ext = "";
					// The preview decodes the original with 1024 as both bounds, while the copy
					// below is written with 800 as its size argument.
					imageview1.setImageBitmap(FileUtil.decodeSampleBitmapFromPath(_filePath.get(0), 1024, 1024)); 
					FileUtil.resizeBitmapFileRetainRatio(_filePath.get(0), FileUtil.getExternalStorageDir().concat("/Sapthapadi/").concat(Uri.parse(_filePath.get(0)).getLastPathSegment()), 800);
					// The slot keeps the path of the copy in the Sapthapadi folder, named by the
					// original file name, so two picked files with the same name map to the same
					// copy path.
					photo1 = FileUtil.getExternalStorageDir().concat("/Sapthapadi/").concat(Uri.parse(_filePath.get(0)).getLastPathSegment());
					// Just the original file name, stored with the slot's link in the record.
					photo1ext = Uri.parse(_filePath.get(0)).getLastPathSegment();
					photocount = 1;
				}
				if (_filePath.size() > 1) {
					imageview4.setImageBitmap(FileUtil.decodeSampleBitmapFromPath(_filePath.get(1), 1024, 1024)); 
					FileUtil.resizeBitmapFileRetainRatio(_filePath.get(1), FileUtil.getExternalStorageDir().concat("/Sapthapadi/").concat(Uri.parse(_filePath.get(1)).getLastPathSegment()), 800);
					photo2 = FileUtil.getExternalStorageDir().concat("/Sapthapadi/").concat(Uri.parse(_filePath.get(1)).getLastPathSegment());
					photo2ext = Uri.parse(_filePath.get(1)).getLastPathSegment();
					photocount = 2;
				}
				if (_filePath.size() > 2) {
					imageview5.setImageBitmap(FileUtil.decodeSampleBitmapFromPath(_filePath.get(2), 1024, 1024)); 
					FileUtil.resizeBitmapFileRetainRatio(_filePath.get(2), FileUtil.getExternalStorageDir().concat("/Sapthapadi/").concat(Uri.parse(_filePath.get(2)).getLastPathSegment()), 800);
					photo3 = FileUtil.getExternalStorageDir().concat("/Sapthapadi/").concat(Uri.parse(_filePath.get(2)).getLastPathSegment());
					photo3ext = Uri.parse(_filePath.get(2)).getLastPathSegment();
					photocount = 3;
				}
			}
			break;
			default:
			break;
		}
	}
	
	/**
	 * This draws a rounded background: _color as the fill, _radius as the corner radius in pixels,
	 * and a 2-pixel stroke in _stroke. Color.parseColor throws IllegalArgumentException on a
	 * string it cannot parse.
	 */
	private void _gd (final View _view, final String _color, final String _stroke, final double _radius) {
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setColor(Color.parseColor(_color));
		gradientDrawable.setCornerRadius((float)_radius);
		gradientDrawable.setStroke(2, Color.parseColor(_stroke));
		// setBackground replaces the earlier background, which is how the option buttons switch
		// between selected and plain looks.
		_view.setBackground(gradientDrawable);
	}
	
	
	@Deprecated
	public void showMessage(String _s) {
		// Short toast using the application context.
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		// Fills the view's top-left corner in window coordinates; index 0 is x and index 1 is y.
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		// Both ends are inclusive: with 1 and 6, nextInt(6) gives 0 to 5 and adding 1 gives 1 to
		// 6. A _max below _min makes the bound zero or negative, and nextInt throws
		// IllegalArgumentException.
		return random.nextInt(_max - _min + 1) + _min;
	}
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		// Only positions whose checked value is true are collected, returned as doubles in key
		// order.
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		// Converts dp to pixels by display density, e.g. 16 at density 2.0 gives 32.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		// Width in pixels from the current display metrics, which change with orientation.
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
}
