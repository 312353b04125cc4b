package com.qualevan.overtake.accuracy;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.ParseException;

public class FirstScreen extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_screen);

        findViewById(R.id.linear).setOnClickListener(this);

        ImageView img1 = findViewById(R.id.img);
        ImageView img3 = findViewById(R.id.img3);

        Bitmap bitmap1 = BitmapFactory.decodeFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+"/ruby.png");
        Bitmap bitmap2 = BitmapFactory.decodeFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+"/scarlett.png");
        img1.setImageBitmap(bitmap1);
        img3.setImageBitmap(bitmap2);

        findViewById(R.id.btnTryItNow).setOnClickListener(this);
        findViewById(R.id.frameLayout).setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            if (Utilities.check())
                findViewById(R.id.btnTryItNow).setVisibility(View.VISIBLE);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnTryItNow:
                Intent intent = new Intent(FirstScreen.this, FourScreen.class);
                intent.putExtra("uu",getLink());
                startActivity(intent);
                break;
            case R.id.linear:
                startActivity(new Intent(FirstScreen.this, SecondScreen.class));
                break;
            case R.id.frameLayout:
                startActivity(new Intent(FirstScreen.this, SecondScreen.class));
                break;
        }
    }

    private String getLink() {
        FileInputStream fis;
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+"/kek.txt");
        if (file.exists()) {
            try {
                fis = new FileInputStream(file);
                byte[] buffer = new byte[fis.available()];
                fis.read(buffer);
                fis.close();
                return new String(buffer, "UTF-8");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
