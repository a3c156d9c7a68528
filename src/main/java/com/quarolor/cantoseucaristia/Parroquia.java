/*
 * Only inflates the activity_parroquia layout; the screen adds no behaviour of its own.
 */
package com.quarolor.cantoseucaristia;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Parroquia extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parroquia);
    }
}
