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

public class ThirdScreen extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.third_screen);

        findViewById(R.id.btn13).setOnClickListener(this);
        findViewById(R.id.btnTryItNow).setOnClickListener(this);

        ImageView img4 = findViewById(R.id.img4);
        ImageView img5 = findViewById(R.id.img5);
        ImageView circle = findViewById(R.id.btn15);

        Bitmap pic1 = BitmapFactory.decodeFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+"/pic1.png");
        Bitmap pic2 = BitmapFactory.decodeFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+"/pic2.png");
        Bitmap rubyCircle = BitmapFactory.decodeFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+"/ruby_circle.png");

        img4.setImageBitmap(pic1);
        img5.setImageBitmap(pic2);
        circle.setImageBitmap(rubyCircle);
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
            case R.id.btn13:
                super.onBackPressed();
                break;
            case R.id.btnTryItNow:
                Intent intent = new Intent(ThirdScreen.this, FourScreen.class);
                intent.putExtra("uu",getLink());
                startActivity(intent);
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
