/*
 * Runs the settings screen, whose two buttons either show the app version in a dialog or open the
 * privacy policy screen. The version code is read once in onCreate and shown later by onClick. It
 * also holds helpers that copy the bundled firmware file into a cache folder on a background
 * thread, and that check the current Wi-Fi name, offering the system Wi-Fi picker when it does not
 * match.
 */
package com.evvimex.meg_ipc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import utils.FileUtil;
import utils.PackageUtils;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private Handler myHandler;
    private Button btnVersion;
    private Button btnPolicy;
    private int versionCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_layout);

        setStatusBarAndNavigation();

        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary));

        btnVersion = findViewById(R.id.btn_visionmes);
        btnPolicy = findViewById(R.id.btn_policy);
        btnVersion.setOnClickListener(this);
        btnPolicy.setOnClickListener(this);
        // The version code is read once here and reused each time the version dialog is shown.
        versionCode = PackageUtils.getVersionCode(getApplicationContext());
        myHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what)
                {

                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons registered in onCreate send clicks here; any other id does nothing.
        int viewId = v.getId();
        if (viewId == R.id.btn_visionmes) {
            AlertDialog.Builder normalDialog = new AlertDialog.Builder(SettingActivity.this);
            normalDialog.setTitle(R.string.version_no);
            // The message is the version code followed by a fixed ".0.1 " suffix, so a version
            // code of 3 shows "3.0.1 ".
            normalDialog.setMessage(versionCode + ".0.1 ");
            normalDialog.show();
        } else if (viewId == R.id.btn_policy) {
            Intent intent=new Intent(SettingActivity.this,PrivacyPolicy.class);
            startActivity(intent);
        }
    }
    /**
     * The asset is opened on the calling thread and the open stream is handed to a FileRunnable,
     * so the copying runs off the UI thread; if the asset cannot be opened, the error is printed
     * and no thread starts.
     */
    public void copyAssetFile(){
        try{
            InputStream is=getAssets().open("evvimex_earpick_ota.bin");
            /*启动新线程来写文件*/
            new Thread(new FileRunnable(is,"evvimex_earpick_ota.bin")).start();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Keeps the stream it is given, and run closes it together with the output file once the copy
     * loop has started.
     */
    class FileRunnable implements Runnable{
        InputStream is=null;
        String destFile=null;
        public FileRunnable(InputStream is,String destFile){
            this.is=is;
            this.destFile=destFile;
        }
        @Override
        public void run(){
            try{
                // The target file is named by destFile, inside the folder path returned by
                // setBinSaveFile.
                File file = new File(setBinSaveFile()+"/"+destFile);
                if(file.exists())
                {
                    // An earlier copy is deleted first so the new data is written into a fresh
                    // file; if deletion fails, the next check is false and nothing is copied.
                    file.delete();
                }

                if(!file.exists()){
                    file.createNewFile();
                    FileOutputStream fos=new FileOutputStream(file);
                    int byteCount=0;
                    byte[] buffer=new byte[1024];
                    // The copy reads 1024 bytes at a time and stops when read returns -1 at end of
                    // stream. Both streams are closed even when a read or write fails.
                    try {
                        while((byteCount=this.is.read(buffer))>0){
                            fos.write(buffer,0, byteCount);
                        }
                    } finally {
                        this.is.close();
                        fos.close();
                    }
                    return;
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the path of the folder that FileUtil gives for the relative path "wonyue/ipc/fw",
     * where the firmware copy is written.
     */
    private String setBinSaveFile()
    {
        String filePath ="wonyue/ipc/fw";

        File file = FileUtil.getOwnCacheDirectory(this, filePath);
        return file.getPath();
    }

    /**
     * Returns 1 when the SSID contains "EVVIMEX" or "WY" (case-sensitive substring match).
     * Otherwise it shows the connect prompt and returns 0. On API 27 the SSID is always "unknown
     * ssid", which matches neither, so the prompt always appears there.
     */
    public int getWifiSSid()
    {
        String mSsid=getMyWIFISSID(this);
        Log.d("kfoster"," "+mSsid);
        if (mSsid.contains("EVVIMEX")||mSsid.contains("WY")) {
            Log.d("kfoster","device already prepared for you");
            return 1;
        }else
        {
            showAlterDialog();
            return 0;
        }
    }
    /**
     * Builds the connect prompt: Cancel closes it, and Connect starts the system Wi-Fi picker in a
     * new task.
     */
    private void showAlterDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(SettingActivity.this);
        dialog.setMessage(R.string.req_connect);
        dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        dialog.setNeutralButton(R.string.connect, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent wifiSettingsIntent = new Intent("android.net.wifi.PICK_WIFI_NETWORK");
                wifiSettingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(wifiSettingsIntent);

            }
        });

        dialog.show();


    }
    /**
     * On other levels the SSID comes from WifiManager's current connection, and its double quotes
     * are removed so that substring checks see the bare name; for example "\"MyNet\"" becomes
     * MyNet.
     */
    public String getMyWIFISSID(Activity activity) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // On Android 8.1 (level 27) the SSID is not read.
            return "unknown ssid";
        } else {
            WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String ssid = wifiManager.getConnectionInfo().getSSID();
            return ssid.replace("\"","");
        }
    }

}
