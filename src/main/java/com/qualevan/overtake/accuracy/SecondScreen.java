/*
 * Shows the second_screen layout and starts ThirdScreen when btnNext is tapped. It doesn't finish
 * itself, so Back comes back here.
 */
package com.qualevan.overtake.accuracy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class SecondScreen extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.second_screen);

        // The activity is the listener itself, so onClick below only ever handles this one button.
        findViewById(R.id.btnNext).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        startActivity(new Intent(SecondScreen.this, ThirdScreen.class));
    }
}
