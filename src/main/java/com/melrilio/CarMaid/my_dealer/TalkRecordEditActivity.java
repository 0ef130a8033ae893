/*
 * Only inflates the talk record edit layout; it reads no intent data and has no logic of its own.
 */
package com.melrilio.CarMaid.my_dealer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.melrilio.CarMaid.R;

public class TalkRecordEditActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talk_record_edit);
    }
}
