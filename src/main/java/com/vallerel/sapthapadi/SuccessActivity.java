package com.vallerel.sapthapadi;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened by the post and edit screens once a profile has been saved. It only says so.
 */
public class SuccessActivity extends AppCompatActivity {
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.activity_success);
	}
}
