/*
 * Shows the splash image with its animation, then opens MainActivity from a background thread
 * after about two seconds. The splash finishes itself whenever it is paused.
 */
package com.yk.grid;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import com.crashlytics.android.Crashlytics;

public final class Splash extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ImageView itemView = findViewById(R.id.splash_img);
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.anim_splash);
        itemView.startAnimation(animation);

        // startActivity sits in finally, so MainActivity still opens when the sleep is
        // interrupted, after the exception is logged to Crashlytics.
        Thread t=new Thread(){
            public void run(){
                try{
                    sleep(2000);
                } catch(InterruptedException e) {
                    Crashlytics.logException(e);
                } finally{
                    Intent openStartingPoint=new Intent(Splash.this, MainActivity.class);
                    startActivity(openStartingPoint);
                }
            }
        };
        t.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause keeps the splash off the back stack. If the user leaves early, the
        // thread still starts MainActivity.
        finish();
    }
}
