/*
 * Shows a splash image running the "move" animation, then opens MainActivity after six seconds. A
 * plain background thread does the wait and calls startActivity and finish from that thread. If
 * the thread is interrupted, the stack trace is printed and no navigation happens.
 */
package com.quarolor.cantoseucaristia;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class SplassScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splass_screen);
        ImageView imageView = findViewById(R.id.imageView2);
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.move);
        imageView.startAnimation(animation);
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(6000);
                            Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);

                            startActivity(mainIntent);
                            // Finishing removes the splash from the back stack, so Back from
                            // MainActivity does not return here.
                            finish();

                }catch (InterruptedException e){
                    e.printStackTrace();

                }
            }
        };

        thread.start();
    }

}
