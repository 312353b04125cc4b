package com.qualevan.overtake.accuracy;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.backendless.Backendless;
import com.backendless.async.callback.AsyncCallback;
import com.backendless.exceptions.BackendlessFault;
import com.backendless.files.FileInfo;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class LoadScreen extends AppCompatActivity {

    private String downloadPath;
    private List<FileInfo> fileInfoArrayList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.load_screen);

        Backendless.setUrl(Consts.SERVER_URL);
        Backendless.initApp(this, Consts.APPLICATION_ID, Consts.API_KEY);

        downloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

        getFiles("/files","*.*");
    }

    private void loadStartScreen() {
        startActivity(new Intent(LoadScreen.this, FirstScreen.class));
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new DownloadTask(fileInfoArrayList).execute();
        } else {
            getErrMsg();
        }
    }

    public boolean isGranted() {
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.M) return true;
        else return checkSelfPermission(WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public void getFiles(String path, String pattern) {
        Backendless.Files.listing(path, pattern, false, new AsyncCallback<List<FileInfo>>() {
            @Override
            public void handleResponse(List<FileInfo> response) {
                for (FileInfo fileInfo: response) {
                    fileInfoArrayList.add(fileInfo);
                }
                if (isGranted()) {
                    new DownloadTask(fileInfoArrayList).execute();
                } else {
                    ActivityCompat.requestPermissions(LoadScreen.this, new String[] { WRITE_EXTERNAL_STORAGE }, 1);
                }
            }

            @Override
            public void handleFault(BackendlessFault fault) {
                getErrMsg();
            }
        });
    }

    @SuppressLint("StaticFieldLeak")
    class DownloadTask extends AsyncTask<Void, String, Boolean> {

        private List<FileInfo> infoList;
        File downloadable;

        public DownloadTask(List<FileInfo> fileInfoArrayList) {
            infoList = fileInfoArrayList;
        }

        @Override
        protected void onPreExecute() {
            downloadable = new File(downloadPath);
            if(!downloadable.exists()) downloadable.mkdirs();
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            final boolean[] isLoaded = {true};
            Thread[] allThread = new Thread[infoList.size()];
            for (int i=0; i<infoList.size(); i++) {
                final int index = i;
                allThread[i] = new Thread(new Runnable() {
                    @Override public void run() {
                        try {
                            URL url = new URL(infoList.get(index).getPublicUrl());
                            URLConnection connection = url.openConnection();
                            DataInputStream dis = new DataInputStream(connection.getInputStream());
                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            byte[] buffer = new byte[8192];
                            try {
                                for (int read; (read = dis.read(buffer)) != -1; ) bytes.write(buffer, 0, read);
                            } finally {
                                dis.close();
                            }
                            byte[] fileData = bytes.toByteArray();
                            DataOutputStream dos = new DataOutputStream(
                                    new FileOutputStream(downloadPath+"/"+infoList.get(index).getName()));
                            try {
                                dos.write(fileData);
                                dos.flush();
                            } finally {
                                dos.close();
                            }
                        } catch (IOException e) {
                            isLoaded[0] = false;
                        }
                    }
                });
            }
            for (Thread thread : allThread) thread.start();
            for (Thread thread : allThread) {
                try {
                    thread.join();
                } catch (InterruptedException interruptedException) {
                    interruptedException.printStackTrace();
                    isLoaded[0] = false;
                }
            }
            return isLoaded[0];
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (aBoolean) loadStartScreen(); else getErrMsg();
        }
    }

    private void getErrMsg() {
        findViewById(R.id.btn24).setVisibility(View.VISIBLE);
        findViewById(R.id.textView3).setVisibility(View.VISIBLE);
        findViewById(R.id.progress).setVisibility(View.GONE);
        findViewById(R.id.btn24).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoadScreen.this, LoadScreen.class));
                finish();
            }
        });
    }
}
