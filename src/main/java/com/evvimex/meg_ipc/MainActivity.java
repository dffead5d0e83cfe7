/*
 * Shows live frames streamed from a device over Wi-Fi, and lets the user take photos and record
 * video from them. Start sends a command on the shared UDP socket and runs UDPServer on a
 * single-thread executor. The receiver reassembles packets into an image buffer and decodes it in
 * byteToBitmap into a round, tilt-rotated preview. MainHandler then draws that preview on the main
 * thread and saves photos or feeds the recorder from the full-size record_bitmap. Socket failures
 * go to wyHandler, which ends the session and closes the socket; the next Start reopens it.
 */
package com.evvimex.meg_ipc;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import utils.FileUtil;
import utils.VedioRecord;

/**
 * The main thread and the receiver thread share these fields. The receiver writes frameData,
 * bitmap, record_bitmap, sensor_data and the smoothing state. MainHandler reads bitmap,
 * record_bitmap and sensor_data on the main thread. connectFlag becomes true once a closing packet
 * has been decoded, and it gates the mirror, photo and record actions.
 */
public class MainActivity extends BaseActivity {
    TextView tvRecordTimer;
    private VedioRecord vedioRecord;
    private ImageButton mBtnOrientation;
    private ImageButton mBtnMirror;
    private ImageButton mBtnPhoto;
    private ImageButton mBtnAlbum;
    private ImageButton mBtnStart;
    private ImageButton mBtnRecord;
    private TextView mTxtOrientation;
    private TextView mTxtMirror;
    private TextView mTxtPhoto;
    private TextView mTxtAlbum;
    private TextView mTxtStart;
    private TextView  mTxtRecord;
    private ExecutorService exec;
    /**
     * Built once in onCreate and reused for every Start. Its life flag is what keeps its receive
     * loop running.
     */
    private UDPServer server = null;
    private MediaPlayer mediaPlayer;
    /**
     * Static and built lazily by MainThread, then reused with its command buffer swapped for each
     * send.
     */
    private static UDPClient client;
    /**
     * Latest processed preview (cropped, masked to a circle and rotated). The receiver thread
     * replaces it and MainHandler reads it.
     */
    private Bitmap bitmap = null;
    /**
     * Latest full-size decoded frame. Photos and video frames are taken from it, not from the
     * round preview.
     */
    private Bitmap record_bitmap = null;
    /**
     * Elapsed recording time in seconds. It is reset to 0 on each successful start and advanced by
     * recordRunnable.
     */
    private int recordSeconds;
    SharedPreferences preferences;
    private MainHandler mHandler;
    private Handler wyHandler;
    /**
     * Set by the photo button and cleared by MainHandler once it has tried to save the current
     * frame.
     */
    private boolean photo_flag = false;
    private boolean video_flag = false;
    private boolean mirrorFlag = false;
    /**
     * Reassembly buffer for one frame, 204800 bytes. The receiver drops any packet that would push
     * frame_data_len past its length.
     */
    private byte[] frameData = new byte[204800];
    private String vedioPath = null;
    /**
     * Previous smoothed tilt values. byteToBitmap averages each new reading half-and-half with
     * them.
     */
    private float ax_1 = 0;
    private float az_1 = 0;
    /**
     * Last rotation applied to the preview, in whole degrees. Changes smaller than 5 degrees from
     * it are ignored.
     */
    private float pre_degrees = 0;
    /**
     * Static, so it outlives this activity instance. onCreate builds it only when it is null, and
     * Start rebuilds it after the timeout path has closed it. The same socket receives frames and
     * sends commands.
     */
    private static DatagramSocket dSocket;
    private boolean landscape_flag = false;
    private static String sendInfo;
    /**
     * Photos saved below Android R during this session. Cleared when Start stops the stream.
     */
    List<ImageModel> data=new ArrayList<>();
    private Paint mPaint;
    private boolean connectFlag = false;
    private boolean isVideo = false;
    private static final int REQUEST_CODE = 1024;
    private final int MSG_RECORDER_TIMER = 1;
    private FrameLayout mFlShade;
    private ImageView mImgFrame;
    private ImageView mOTAStart;
    private TextView  bat_textView;
    private final String TAG = "ipccam";
    private boolean isFirstUse;/** 记录是否第一次使用 */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        setStatusBarAndNavigation();

        tvRecordTimer = findViewById(R.id.tv_record_timer);
        tvRecordTimer.setVisibility(View.INVISIBLE);
        // The flag stays true until the user agrees to a privacy dialog. Declining writes true
        // again, so the dialog comes back on every launch until agreement.
        preferences = getSharedPreferences("isFirstUse", MODE_PRIVATE);
        isFirstUse = preferences.getBoolean("isFirstUse", true);
        if (isFirstUse) {
            showPrivacyPolicyDialog();
        }

        mImgFrame = findViewById(R.id.img_frame);
        mBtnOrientation = findViewById(R.id.btn_orientation);
        mTxtOrientation = findViewById(R.id.txt_orientation);
        mBtnMirror = findViewById(R.id.btn_mirror);
        mTxtMirror = findViewById(R.id.txt_mirror);
        mBtnPhoto = findViewById(R.id.btn_photo);
        mTxtPhoto = findViewById(R.id.txt_photo);
        mBtnRecord = findViewById(R.id.btn_record);

        mTxtRecord = findViewById(R.id.txt_record);


        mBtnAlbum = findViewById(R.id.btn_album);
        mTxtAlbum = findViewById(R.id.txt_album);
        mBtnStart = findViewById(R.id.btn_start);
        mTxtStart = findViewById(R.id.txt_start);
        bat_textView = findViewById(R.id.tv_electricity);
        bat_textView.setVisibility(View.GONE);
        mFlShade = findViewById(R.id.fl_shade);
        // A shade overlay fills the frame area. onConfigurationChanged swaps it for a fresh
        // instance after rotation.
        mFlShade.addView(new ShadeImageView(this), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // A Japanese locale gets its own placeholder image. MainHandler repeats this choice
        // whenever it falls back to the placeholder.
        if(Locale.getDefault().getLanguage().equals("ja")) {
            mImgFrame.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),
                    R.mipmap.con_bg_rb));
        }
        // Missing location permissions are requested on each launch. Storage permissions wait
        // until the user has agreed to the privacy text, in requestPermission.
        checkPermission();
        vedioRecord = new VedioRecord();

        mOTAStart = findViewById(R.id.btn_start_service);
        mBtnOrientation.setOnClickListener(new OrientationListener());

        // The touch listeners only swap the pressed and released icons. They return false, so the
        // click listeners still receive the tap.
        mBtnOrientation.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    ((ImageButton)v).setImageDrawable(getResources().getDrawable(R.mipmap.shu2));
                }else
                if(event.getAction()==MotionEvent.ACTION_UP){
                    ((ImageButton)v).setImageDrawable(getResources().getDrawable(R.mipmap.shu));
                }
                return false;
            }
        });

        mBtnMirror.setOnClickListener(new MirrorListener());
        // Only the pressed icon is set here. MirrorListener picks the released icon from
        // mirrorFlag.
        mBtnMirror.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    ((ImageButton)v).setImageDrawable(getResources().getDrawable(R.mipmap.you2));
                }
                return false;
            }
        });
        mBtnPhoto.setOnClickListener(new PhotoListener());
        mBtnPhoto.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    ((ImageButton)v).setImageDrawable(getResources().getDrawable(R.mipmap.pic2));
                }else
                if(event.getAction()==MotionEvent.ACTION_UP){
                    ((ImageButton)v).setImageDrawable(getResources().getDrawable(R.mipmap.pic));
                }
                return false;
            }
        });
        // The record button gets a touch listener but no click listener here. Recording is toggled
        // by the public onClick(View) method, which checks for the btn_record id.
        mBtnRecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    ((ImageButton)v).setImageDrawable(getResources().getDrawable(R.mipmap.vedio2));
                }else
                if(event.getAction()==MotionEvent.ACTION_UP){
                    ((ImageButton)v).setImageDrawable(getResources().getDrawable(R.mipmap.vedio));
                }
                return false;
            }
        });
        mBtnAlbum.setOnClickListener(new AlbumListener());
        mBtnAlbum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    ((ImageButton)v).setImageDrawable(getResources().getDrawable(R.mipmap.xiang2));
                }else
                if(event.getAction()==MotionEvent.ACTION_UP){
                    ((ImageButton)v).setImageDrawable(getResources().getDrawable(R.mipmap.xiang));
                }
                return false;
            }
        });
        mBtnStart.setOnClickListener(new StartListener());
        mBtnStart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    ((ImageButton)v).setImageDrawable(getResources().getDrawable(R.mipmap.start2));
                }else
                if(event.getAction()==MotionEvent.ACTION_UP){
                    ((ImageButton)v).setImageDrawable(getResources().getDrawable(R.mipmap.start));
                }
                return false;
            }
        });
        mOTAStart.setOnClickListener(new OtaListener());

        mediaPlayer = new MediaPlayer();
        // MainHandler uses the no-argument Handler constructor. It therefore binds to the looper
        // of the thread running onCreate, the main thread, and the receiver thread posts to it to
        // update the UI.
        mHandler = new MainHandler();

        // Takes status messages on the main thread. 103 comes from the receive loop when a receive
        // throws, and 5 and 6 show usage toasts.
        wyHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                switch (message.what) {
                    case 103:
                        // Teardown runs only for a live session, so repeated failures after the
                        // stop do not reopen the dialog. The socket is closed either way, and
                        // Start rebuilds it on the next press.
                        if (server.isLife()){
                            mTxtStart.setText(R.string.start_name);
                            if (isVideo){
                                isVideo = false;
                                onClickVedio(false);
                            }
                            connectFlag = false;
                            server.setLife(false);
                            // An empty message makes MainHandler see that the receiver has stopped
                            // and show the placeholder image.
                            Message msg = new Message();
                            mHandler.sendMessage(msg);
                            showAlterDialog();
                        }
                        dSocket.close();
                        Log.e("ipccam"," 设备异常断开 ");
                        break;
                    case 5:
                        Log.e("ipccam","消息5");
                        Toast.makeText(MainActivity.this,"建议一次使用时间不宜过长，如需继续使用请重新调档！",Toast.LENGTH_LONG).show();
                        break;
                    case 6:
                        Log.e("ipccam","消息6");
                        Toast.makeText(MainActivity.this,"请移动设备，不要在同一部位停留超过3秒哦！",Toast.LENGTH_LONG).show();
                        break;
                }
            }
        };
        try {
            // Address reuse must be set before bind for DatagramSocket to apply it; this lets the
            // fixed port be bound again after a close. The 2-second timeout turns a silent device
            // into an IOException in the receive loop, which then reports message 103.
            if (dSocket == null) {
                dSocket = new DatagramSocket(null);
                dSocket.setReuseAddress(true);
                dSocket.bind(new InetSocketAddress(UDPClient.SERVER_PORT));
                // A receive buffer of 500 * 1024 = 512000 bytes gives room for many 8192-byte
                // packets while the receiver thread is busy decoding.
                dSocket.setReceiveBufferSize(500 * 1024);
                // 设置超时为2秒
                dSocket.setSoTimeout(2000);
                Creat_socket();

            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // One receiver at a time: after a quick Stop and Start the running one carries on, and the
        // new run waits behind it.
        exec = Executors.newSingleThreadExecutor();
        // The server works on this activity's fields and dSocket. It does nothing until Start
        // submits it to exec.
        server = new UDPServer(wyHandler);
        // Anti-aliased paint that rotateBitmap uses for every frame.
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    /**
     * Binds the shared socket to each Wi-Fi network that is found, so its traffic goes over Wi-Fi
     * even when another network is the default. A failed bind is logged and the loop moves on to
     * the next network.
     */
    private void Creat_socket() throws SocketException {
        //绑定到wifi网络
        ConnectivityManager cm = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (Network network : cm.getAllNetworks()) {
            NetworkInfo networkInfo = cm.getNetworkInfo(network);
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI ) {
                try {
                    network.bindSocket(dSocket);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Collects whichever of the two location permissions are not yet granted and requests them
     * together under code 10000. Returns true only when both were already granted, and false while
     * a request is pending.
     */
    private boolean checkPermission(){
        List<String> mPermissionList = new ArrayList<>();
        if(ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            //如果没有授予该权限，就去提示用户请求
            mPermissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if(ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            //如果没有授予该权限，就去提示用户请求
            mPermissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (mPermissionList.size()>0) {
            ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), 10000);
            return false;
        }
        return true;


    }
//点击后征得用户同意后申请的权限才生效
    private void requestPermission() {

        if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED &&ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            Log.d("权限判断--------》", "含有权限");
        } else {
            ActivityCompat.requestPermissions(MainActivity.this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_CODE);
        }

    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both orientations rebuild the shade overlay so that the new view is laid out for the new
        // frame size. Any other orientation value leaves it as it is.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mFlShade.removeAllViews();
            mFlShade.addView(new ShadeImageView(this), new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mFlShade.removeAllViews();
            mFlShade.addView(new ShadeImageView(this), new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        Log.e("ipccam","new config");
    }
    /**
     * Mirrors horizontally: preScale(-1, 1) negates x, and createBitmap applies the matrix into a
     * new filtered bitmap of the same size. src is left unchanged. Called once per displayed frame
     * while mirror mode is on.
     */
    private Bitmap flipImage(Bitmap src) {
        // create new matrix object
        Matrix matrix = new Matrix();
        // setup matrix for scaling
        matrix.preScale(-1f, 1f);
        // create new bitmap object and draw scaled bitmap to it
        Bitmap dst = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        return dst;
    }
    /**
     * Plays the take.wav asset as a shutter sound. reset() returns the shared player to idle, so
     * setDataSource and the synchronous prepare() can run again on each press. An I/O failure only
     * skips the sound.
     */
    private void shutter(){
        try {
            AssetFileDescriptor file = getAssets().openFd( "take.wav");
            mediaPlayer.reset();
            mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Created with the activity on the main thread and bound to its looper. It rewrites the timer
     * text from recordSeconds.
     */
    Handler recordHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_RECORDER_TIMER) {
                tvRecordTimer.setText(durationFormat(recordSeconds));
            }
        }
    };
    /**
     * Ticks once a second. It counts up first, reposts itself only while the recorder reports
     * running, and then asks recordHandler to show the new count, so even the last tick updates
     * the text.
     */
    Runnable recordRunnable = new Runnable() {
        @Override
        public void run() {
            recordSeconds++;
            if (vedioRecord.isRunning()) {
                recordHandler.postDelayed(recordRunnable, 1000);
            } else {
                recordHandler.removeCallbacks(recordRunnable);
            }
            recordHandler.sendEmptyMessage(MSG_RECORDER_TIMER);
        }
    };

    /**
     * Splits a count of seconds into hours, minutes and seconds, each padded to two digits. For
     * 3725: 3725 / 3600 = 1, 3725 % 3600 / 60 = 2 and 3725 % 60 = 5, giving "REC 01:02:05". Hours
     * do not wrap, so 100 hours prints three digits.
     */
    public String durationFormat(Integer seconds) {
        return String.format("REC %1$02d:%2$02d:%3$02d",
                seconds / 3600,
                seconds % 3600 / 60,
                (seconds % 60));
    }
    /**
     * Written as JPEG at full quality, as the .jpg name and the image/jpeg entry say. The file is
     * then registered through savePhotoToGallery, which reads from getPictureFilePath, so savePath
     * must be that directory. Exceptions are only logged.
     */
    private void saveBitmapToFile(String savePath, String saveFile, Bitmap mBitmap) {
        Log.d("ipccam", "saveDir:" + savePath);
        Log.d("ipccam", "saveFile:" + saveFile);
        FileOutputStream os = null;
        try {
            File dir = new File(savePath);
            // Missing directories are created first. createNewFile leaves an existing file of the
            // same name in place, and the FileOutputStream below truncates and overwrites it.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(savePath, saveFile);// 将要保存的文件放在刚才建立的目录下
            file.createNewFile();
            // The image is encoded into memory first and then written to the file in one call.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] byteArray = baos.toByteArray();
            os = new FileOutputStream(file);
            os.write(byteArray);
            os.flush();
            os.close();
            // Registration runs only after the file has been written and closed, so a write
            // failure skips it.
            savePhotoToGallery(getApplicationContext(), saveFile);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Shown when the device drops. Connect opens the system Wi-Fi picker through its intent
     * action, and Cancel just closes the dialog.
     */
    private void showAlterDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setMessage(R.string.req_connect);
        //监听下方button点击事件
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setNeutralButton(R.string.connect, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent("android.net.wifi.PICK_WIFI_NETWORK");
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MainActivity.this.startActivity(i);
            }
        });
        builder.show();
    }

    /**
     * Toggles recording only after a frame has arrived and while the receiver is live. isVideo
     * holds the requested state, and onClickVedio applies it.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.btn_record) {
                if (connectFlag&&server.isLife()){
                    isVideo = !isVideo;
                    onClickVedio(isVideo);
                }
        }
    }

    /**
     * Starting does nothing if the recorder is already running. Below Android R the file goes into
     * FileUtil.setVideoSaveFile's directory. From R on it goes into getVideoFilePath, the
     * directory saveVedioToGallery reads from. File names are the current epoch milliseconds plus
     * .mp4.
     */
    private void onClickVedio(boolean isVideo) {
        if (isVideo) {
            if (!vedioRecord.isRunning()) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    vedioPath = FileUtil.setVideoSaveFile(getApplicationContext()) + "/" + System.currentTimeMillis() + ".mp4";
                } else {
                    vedioPath = FileUtil.getVideoFilePath(getApplicationContext()) + "/" + System.currentTimeMillis() + ".mp4";
                }
                boolean started = vedioRecord.start(vedioPath);

                // The timer shows REC 00:00:00 and first ticks one second later. If start fails,
                // no timer is shown.
                if (started) {
                    Log.d("ipccam", "Video started ");
                    recordSeconds = 0;
                    tvRecordTimer.setText(durationFormat(0));
                    tvRecordTimer.setVisibility(View.VISIBLE);
                    recordHandler.postDelayed(recordRunnable, 1000);
                }
            }
        } else {
            // Stopping hides the timer and removes any pending tick before the recorder is asked
            // to finish.
            tvRecordTimer.setVisibility(View.INVISIBLE);
            recordHandler.removeCallbacks(recordRunnable);
            // The file is finished later, when a new recording may already have set vedioPath, so
            // its path is taken and cleared now; a later stop with no new recording finds null.
            final String finishedPath = vedioPath;
            vedioPath = null;
            vedioRecord.stop(new VedioRecord.StopRecordListener() {
                @Override
                public void onFinished() {
                    if (finishedPath != null) {
                        File videoFile = new File(finishedPath);
                        Uri uri = Uri.fromFile(videoFile);//刷新媒体库

                        // Uses the same SDK split that chose the path. Older versions announce the
                        // file with a media-scan broadcast, while R and later copy it into
                        // MediaStore.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                            Log.d("ipccam", "save video " + videoFile.getName());
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                        } else {
                            Log.d("ipccam", "save video " + videoFile.getName());
                            saveVedioToGallery(getApplicationContext(), videoFile.getName());
                        }
                    }
                }

                @Override
                public void onError(Exception e) {
                    Log.d("ipccam", "save video " + e);
                }
            });
        }
    }

    /**
     * Offers to open the system location settings. Cancel only closes the dialog.
     */
    private void showLocaltionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle(R.string.req_location);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setNeutralButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent();
                i.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MainActivity.this.startActivity(i);
            }
        });
        builder.show();
    }

    private int openLocationService() {
        return openLocationService2(this);
    }

    // 返回1表示GPS或网络定位至少有一个已开启
    private int openLocationService2(Activity activity) {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!gps && !network) {
            return 0;
        }
        return 1;
    }

    /**
     * landscape_flag records which orientation was last requested, starting from false. The first
     * tap therefore forces landscape and the next forces portrait, and the label follows.
     */
    private class OrientationListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (!landscape_flag) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mTxtOrientation.setText(R.string.landscape);

                landscape_flag = true;
            } else if(landscape_flag){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mTxtOrientation.setText(R.string.vertical);
                landscape_flag = false;
            }
        }
    }

    /**
     * Mirror mode toggles only once connectFlag is set. When not connected, the icon is reset to
     * the normal one, but mirrorFlag keeps its current value.
     */
    private class MirrorListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (connectFlag) {
                mirrorFlag = !mirrorFlag;
                if (mirrorFlag) {
                    ((ImageButton)view).setImageDrawable(getResources().getDrawable(R.mipmap.zuo));
                } else {
                    ((ImageButton)view).setImageDrawable(getResources().getDrawable(R.mipmap.you));
                }


            }
            else {
                ((ImageButton)view).setImageDrawable(getResources().getDrawable(R.mipmap.you));
            }
        }
    }
    /**
     * Plays the shutter sound and sends an empty message to MainHandler. MainHandler saves the
     * current record_bitmap on the main thread when it handles the message, provided the receiver
     * is still live, without waiting for a new frame. Nothing happens before the first frame or
     * after a stop.
     */
    private class PhotoListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (connectFlag&&server.isLife()){
                shutter();
                photo_flag = true;
                Message msg = new Message();
                mHandler.sendMessage(msg);
                Log.d("ipccam", "click photo ");
            }
            Log.d("ipccam", "click photo ");


        }
    }

    /**
     * Opens the album screen, whether or not a session is running.
     */
    private class AlbumListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(MainActivity.this, AlbumActivity.class);
            MainActivity.this.startActivity(intent);
            Log.d("ipccam", "click start ");
        }
    }

    private class StartListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Stop branch. Any recording ends first, then the live flag is cleared. The receive
            // loop exits once its current receive returns, which the 2-second timeout bounds. The
            // stop command goes out on its own thread because send does network I/O, which Android
            // rejects on the main thread.
            if (server.isLife()){
                mTxtStart.setText(R.string.start_name);
                if (isVideo){
                    isVideo = false;
                    onClickVedio(false);
                }
                connectFlag = false;
                server.setLife(false);
                Message msg = new Message();
                mHandler.sendMessage(msg);
                MainThread mMain=new MainThread("stop");
                new Thread(mMain).start();
                // Empties the list of photos saved in this session.
                data.clear();


            }else{
                Log.d("ipccam", "dSocket status " +dSocket.isClosed());
                // A socket closed by wyHandler's failure path is rebuilt with the same settings as
                // in onCreate before the receiver is queued again.
                if (dSocket.isClosed()){
                    Log.d("ipccam","dSocket is Closed ");
                    try {
                        dSocket = new DatagramSocket(null);
                        dSocket.setReuseAddress(true);
                        dSocket.bind(new InetSocketAddress(UDPClient.SERVER_PORT));
                        dSocket.setReceiveBufferSize(500 * 1024);
                        // 设置超时为2秒
                        dSocket.setSoTimeout(2000);
                        Creat_socket();

                    } catch (SocketException e) {
                            e.printStackTrace();
                    }
                }
                mTxtStart.setText(R.string.stop);
                // life is set before the task is queued, so the loop's first check sees true. The
                // single-thread executor runs it after any earlier run has finished.
                server.setLife(true);
                exec.execute(server);
                // The start command is sent from a separate thread once the receiver has been
                // queued.
                MainThread mMain1=new MainThread("start");
                new Thread(mMain1).start();

            }
            Log.d("ipccam", "click m ");
        }
    }

    /**
     * Opens the settings screen.
     */
    private class OtaListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            startActivity(new Intent(MainActivity.this, SettingActivity.class));
        }
    }
    /**
     * Each packet starts with a 4-byte header. Byte 0 is the frame id, byte 1 equals 1 on a packet
     * with the same id that closes the frame, and byte 2 is compared with the number of packets
     * counted. Payloads are appended to frameData until the closing packet. The closing packet
     * also carries a 12-byte trailer of sensor and device fields, and its count check decides
     * whether the frame is decoded.
     */
    private class UDPServer implements Runnable {

        /**
         * Receive buffer behind dPacket, 8192 bytes. Longer datagrams are truncated to this size.
         */
        private byte[] msg = new byte[8192];
        /**
         * All zeros. It is copied over the start of frameData to clear it before a new frame.
         */
        private byte[] zeroData = new byte[204800];
        private boolean life = false;
        private int frame_id = 0;
        private int frame_count = 0;
        /**
         * 0x0FFF can never equal an id read as msg[0] & 0xFF (0 to 255). While frame_id_pre holds
         * it, the next packet starts a new frame.
         */
        private int frame_id_pre = 0x0FFF;
        private int frame_data_len = 0;

        DatagramPacket dPacket = new DatagramPacket(msg, msg.length);
        private Handler wyyhandler;

        public UDPServer(Handler handler) {

            this.wyyhandler = handler;
        }

        /**
         * Checked at the top of every loop pass. Clearing it through setLife is the only way run()
         * is stopped.
         */
        public boolean isLife() {
            return life;
        }

        public void setLife(boolean life) {
            this.life = life;
        }

        @Override
        public void run() {

            while (life) {

                try {
                    // Blocks for at most the socket's 2-second timeout. A timeout or a closed
                    // socket throws, the failure is reported as message 103, and the loop checks
                    // life again.
                    dSocket.receive(dPacket);
                    // The id is read unsigned, as 0 to 255, so it can be compared with
                    // frame_id_pre.
                    frame_id = msg[0] & 0xFF;

                    if (frame_id == frame_id_pre) {
                        // Closing packet: its payload is the bytes between the 4-byte header and
                        // the 12-byte trailer, length - 16. For example, a 1040-byte closing
                        // packet adds 1024 bytes to frameData, and its trailer sits at indexes
                        // 1028 to 1039.
                        if (msg[1] == 1) {
                            int payloadLen = dPacket.getLength() - 16;
                            // A negative payload, or one that would overflow frameData, drops the
                            // whole partial frame. continue skips the id update, so frame_id_pre
                            // stays 0x0FFF and the next packet starts fresh.
                            if (payloadLen < 0 || frame_data_len + payloadLen > frameData.length) {
                                discardFrame();
                                continue;
                            }
                            frame_count++;
                            System.arraycopy(msg, 4, frameData, frame_data_len, dPacket.getLength() - 16);
                            frame_data_len += dPacket.getLength() - 16;
                            // 高字节在后，低字节在前，低字节按无符号数合并
                            sensor_data.x = msg[dPacket.getLength() - 11];
                            // Example for one axis: high byte 0xFF and low byte 0x38. The high
                            // byte, shifted and masked to 0xff00, gives (short)0xFF00 = -256.
                            // Adding the unsigned low byte 56 gives -200.
                            sensor_data.x = (short) (sensor_data.x << 8 & 0xff00);
                            sensor_data.x += msg[dPacket.getLength() - 12] & 0xff;
                            sensor_data.y = msg[dPacket.getLength() - 9];
                            sensor_data.y = (short) (sensor_data.y << 8 & 0xff00);
                            sensor_data.y += msg[dPacket.getLength() - 10] & 0xff;
                            sensor_data.z = msg[dPacket.getLength() - 7];
                            sensor_data.z = (short) (sensor_data.z << 8 & 0xff00);
                            sensor_data.z += msg[dPacket.getLength() - 8] & 0xff;
                            // The trailer bytes from length - 6 to length - 2 are stored as single
                            // signed bytes. The last byte, at length - 1, is not read.
                            sensor_data.device_type = msg[dPacket.getLength() - 6];
                            sensor_data.battery_level = msg[dPacket.getLength() - 5];
                            sensor_data.fw_version = msg[dPacket.getLength() - 4];
                            sensor_data.cam_direction = msg[dPacket.getLength() - 3];
                            sensor_data.custom_id = msg[dPacket.getLength() - 2];

                            Log.d("ipccam  ", "Gsensor x =" + sensor_data.x + "  y = " + sensor_data.y + "  z = " +
                                    sensor_data.z + "  device_type = " + sensor_data.device_type);

                            // msg[2] is a signed byte, so counts above 127 cannot match. Example:
                            // a frame sent in three packets counts 1 on the first (new id), 2 on
                            // the middle one and 3 on the closing one. It is decoded only if
                            // msg[2] is 3.
                            if (frame_count == msg[2]) {
                                // Decoding runs on this receiver thread. When decoding fails,
                                // bitmap is null and no message is sent, but connectFlag is still
                                // set.
                                bitmap = byteToBitmap(frameData);
                                connectFlag = true;
                                if (bitmap != null) {
                                    Message msg = new Message();
                                    mHandler.sendMessage(msg);
                                }
                            } else {
                                // A count mismatch drops the frame and resets the reassembly
                                // state.
                                Log.d("ipccam  ", "!!!!S error data =  " + frame_data_len + " frame id = " + frame_id);

                                frame_count = 0;
                                frame_data_len = 0;
                                frame_id = 0;
                                frame_id_pre = 0x0FFF;
                                System.arraycopy(zeroData, 0, frameData, 0, 100 * 1024);

                            }

                            // The count is reset after every closing packet, whether the frame was
                            // decoded or not.
                            frame_count = 0;  // count = 0

                        } else {
                            // Middle packets carry no trailer, so everything after the 4-byte
                            // header is payload.
                            int payloadLen = dPacket.getLength() - 4;
                            if (payloadLen < 0 || frame_data_len + payloadLen > frameData.length) {
                                discardFrame();
                                continue;
                            }
                            System.arraycopy(msg, 4, frameData, frame_data_len, dPacket.getLength() - 4);
                            frame_data_len += dPacket.getLength() - 4;
                            frame_count++;
                        }
                    } else {
                        // A new id starts a new frame: the buffer is cleared, the count restarts
                        // and this packet's payload is copied to offset 0.
                        frame_data_len = 0;
                        frame_count = 0;

                        System.arraycopy(zeroData, 0, frameData, 0, 100 * 1024);
                        // The first packet of an id is taken as plain data, length - 4 bytes,
                        // whatever byte 1 says. A packet shorter than the header, or one too long
                        // for frameData, drops the frame.
                        if (dPacket.getLength() < 4 || dPacket.getLength() - 4 > frameData.length) {
                            discardFrame();
                            continue;
                        }
                        frame_data_len += dPacket.getLength() - 4;
                        frame_count++;
                        System.arraycopy(msg, 4, frameData, 0, frame_data_len);
                    }
                    // Remembering the id lets the next packet with the same id continue this
                    // frame.
                    frame_id_pre = frame_id;
                } catch (IOException e) {
                    // The failure is reported and the loop goes on. wyHandler decides whether the
                    // session ends.
                    e.printStackTrace();
                    Log.d("ipccam  ","设备断开连接  ");
                    wyHandler.sendEmptyMessage(103);
                }
            }
            // Once life is cleared, the reassembly state is reset so that the next run treats its
            // first packet as a new frame.
            Log.d("ipccam  "," stop 退出  ");
            frame_count = 0;
            frame_data_len = 0;
            frame_id = 0;
            frame_id_pre = 0x0FFF;
        }

        /**
         * Drops a partial frame after a bad packet length. With frame_id_pre at 0x0FFF, the next
         * packet starts a new frame whatever its id is.
         */
        private void discardFrame() {
            Log.d("ipccam  ", "!!!!S invalid packet length, frame id = " + frame_id);
            frame_count = 0;
            frame_data_len = 0;
            frame_id = 0;
            frame_id_pre = 0x0FFF;
        }
    }

    /**
     * Trailer fields of the closing packet, overwritten on each one by the receiver thread. x and
     * z drive the preview rotation, battery_level feeds the percentage label and cam_direction
     * picks the base angle.
     */
    private class GSENSOR_DEVICE_INFO {
        short x;
        short y;
        short z;
        byte device_type;
        byte battery_level;
        byte fw_version;
        byte cam_direction;
        byte custom_id;
        byte[] att_reserve;
    }
    /**
     * A single shared instance. The receiver thread writes it and byteToBitmap reads it on that
     * same thread; MainHandler reads it on the main thread.
     */
    GSENSOR_DEVICE_INFO sensor_data = new GSENSOR_DEVICE_INFO();

    /**
     * Handles every message the same way and ignores what. It receives new-frame messages, photo
     * requests and the empty messages sent on stop, and its branch depends only on server state
     * and bitmap.
     */
    private class MainHandler extends Handler {
        public MainHandler(Looper mainLooper) {
            super(mainLooper);
        }

        private MainHandler() {

        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);

            // A frame is shown only while the receiver is live; any message after a stop falls to
            // the placeholder branch.
            // The receiver may replace bitmap meanwhile, so it is read once.
            Bitmap frame = bitmap;
            // While the receiver is live, the preview is shown, flipped when mirrorFlag is set.
            if (server.isLife()&&frame != null) {

                mImgFrame.setImageBitmap(!mirrorFlag ? frame : (flipImage(frame)));
                bat_textView.setVisibility(View.VISIBLE);
                // battery_level is a signed byte, shown as its number with a percent sign; 87
                // gives "87%".
                bat_textView.setText(Integer.toString(sensor_data.battery_level)+"%");

            // The photo is the full-size record_bitmap, not the round preview. Below Android R it
            // is written under a yyyyMMddHHmmssSSS name into FileUtil.setImageSaveFile's
            // directory, announced by broadcast and recorded in data. From R on, saveBitmapToFile
            // stores it under an epoch-milliseconds name.
            if (photo_flag == true) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {

                        // If external storage is not mounted, no file is written, and the flag is
                        // still cleared below.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            Calendar c = new GregorianCalendar();
                            String timestamp = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault()).format(c.getTime());
                            Log.d("ipccam", "save image " + timestamp);
                            FileOutputStream fout = null;
                            try {
                                String strFileName = FileUtil.setImageSaveFile(MainActivity.this.getApplicationContext()) + "/" + timestamp + ".jpg";

                                final File strfile = new File(strFileName);
                                fout = new FileOutputStream(strFileName);// 存放照片的文件夹 + 文件名
                                record_bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);// 把位图输出到指定的文件中
                                fout.flush();
                                fout.close();
                                Uri uri = Uri.fromFile(strfile);//刷新媒体库
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                                ImageModel model=new ImageModel();
                                model.path = strFileName;
                                data.add(model);


                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                if (fout != null) {
                                    try {
                                        fout.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                    } else {
                        MainActivity.this.saveBitmapToFile(FileUtil.getPictureFilePath(getApplicationContext()), System.currentTimeMillis() + ".jpg", record_bitmap);
                    }
                    // Cleared whether or not the save worked, so one press saves at most one
                    // photo.
                    photo_flag = false;
                }
                // While recording, each handled message in this branch hands the current
                // record_bitmap to the recorder, including a photo request.
                if ( vedioRecord.isRunning()) {

                    vedioRecord.putBitmap(record_bitmap);

                }


            } else {

                // Not live, or no frame yet: the battery label is hidden and the locale's
                // placeholder is shown, matching the choice made in onCreate.
                bat_textView.setVisibility(View.GONE);
                if(Locale.getDefault().getLanguage().equals("ja")) {
                    Log.e("ipccam","AFDFADF");
                    mImgFrame.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),
                            R.mipmap.con_bg_rb));
                } else {
                    mImgFrame.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),
                            R.mipmap.con_bg));
                }

            }
        }
    }
    /**
     * Turns the whole frameData buffer into the rotated round preview, on the receiver thread. The
     * full decode is kept in record_bitmap. The preview is a centred square with a side of
     * min(width, height) / 2 - 2 display pixels, masked to a circle and rotated by the smoothed
     * tilt. Returns null when decoding fails.
     */
    public Bitmap byteToBitmap(byte[] bytes) {


        Bitmap clip = null;

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;//缩小的倍数

        InputStream is = new ByteArrayInputStream(bytes);

        // The reference is read back at once into a strong local, so the decoded bitmap is kept
        // for the rest of this call.
        SoftReference<Bitmap> softRef = new SoftReference<Bitmap>(BitmapFactory.decodeStream(is, null, opts));
        Bitmap bmp = softRef.get();
        // A failed decode keeps the last full frame for photos and video.
        if (bmp == null) {
            return null;
        }
        record_bitmap = bmp;
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        DisplayMetrics dm = getResources().getDisplayMetrics();

        int h = dm.heightPixels;
        int w = dm.widthPixels;

        // Example: a 1080 x 2340 display gives min(540, 1170) = 540, so the crop is 538 pixels
        // square.
        int size = Math.min(w / 2, h / 2);
        Bitmap rcBitmap = centerSquareScaleBitmap(bmp, size - 2);



        Bitmap rpB = makeRoundCorner(rcBitmap);



        // Each axis is averaged half-and-half with its previous smoothed value, so a jump shrinks
        // by half on each frame. A previous x of 100 and a new x of 200 give 150.
        float x = sensor_data.x/2.0f + ax_1/2.0f;
        float z = sensor_data.z/2.0f + az_1/2.0f;

        ax_1 = x;
        az_1 = z;

        // Angle of (x, z) measured from the +z axis. acos gives 0 to pi; for positive x it becomes
        // 2*pi - acos so the whole circle is covered. The clamp keeps rounding error from pushing
        // the cosine outside acos's domain.
        double cos_value = z / Math.sqrt(x * x + z * z);
        if (cos_value > 1)
            cos_value = 1;
        else if (cos_value < -1)
            cos_value = -1;

        double rad_rotate = (float) Math.acos(cos_value);
        double radians = (x > 0) ? (2 * Math.PI - rad_rotate) : rad_rotate;

        // 按摄像头方向确定基准角度
        int base_degrees = 360;
        if(sensor_data.cam_direction==1)
            base_degrees = 270;
        if(sensor_data.cam_direction==2)
            base_degrees = 180;
        if(sensor_data.cam_direction==3)
            base_degrees = 90;
        // The base angle minus the tilt, rounded by adding 0.5 and truncating. Example: base 360,
        // x > 0 and z = 0 give acos 0 = pi/2 and radians 3*pi/2, so 360 - 270 = 90 degrees. A
        // cam_direction outside 1 to 3 keeps base 360.
        float degrees = (int)((float)(base_degrees - radians*180/Math.PI)+0.5);

        // Changes under 5 degrees are ignored to damp jitter. Differences over 355 are ignored
        // too, since they are small steps across 0/360. Previous 90 and new 93 keep 90; previous 2
        // and new 359 (difference 357) keep 2.
        if (Math.abs(pre_degrees - degrees) < 5 || Math.abs(pre_degrees - degrees) > 355) {
            degrees = pre_degrees;
        }
        pre_degrees = degrees;
        clip = rotateBitmap(rpB, degrees);

        return clip;

    }

    /**
     * Draws the source into a new bitmap of the same size and config, rotated about its centre
     * with mPaint. Anything rotated outside the bounds is cut off. The preview is a circle
     * inscribed in its square, so rotating it about the centre keeps all of it inside.
     */
    protected Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        Bitmap rcbitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                bitmap.getConfig());

        Canvas canvas = new Canvas(rcbitmap);

        Matrix m = new Matrix();

        m.setRotate(degrees, bitmap.getWidth() / 2, bitmap.getHeight() / 2);

        canvas.drawBitmap(bitmap, m, mPaint);
        return rcbitmap;
    }


    /**
     * Masks the top-left size x size square to a circle, where size is the shorter side. The
     * circle is drawn opaque first, then SRC_IN keeps bitmap pixels only where the circle is.
     * Everything else stays transparent in the ARGB_8888 output.
     */
    protected Bitmap makeRoundCorner(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // size / 2 is integer division done before the float conversion; 538 gives radius 269,
        // centred at (269, 269).
        float roundPx = size / 2;
        canvas.drawCircle(roundPx,roundPx,roundPx,paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }

    /**
     * Scales so the shorter side equals edgeLength, keeping the aspect ratio, then crops the
     * central square. Example: 640 x 480 with edge 538 gives longerEdge 538 * 640 / 480 = 717, a
     * 717 x 538 scale, and a crop at x = (717 - 538) / 2 = 89, y = 0. Returns null for a null
     * bitmap, a non-positive edge or a failed bitmap call.
     */
    public Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength) {
        if (null == bitmap || edgeLength <= 0) {
            return null;
        }

        int widthOrg = bitmap.getWidth();
        int heightOrg = bitmap.getHeight();

        //压缩到一个最小长度是edgeLength的bitmap
        int longerEdge = edgeLength * Math.max(widthOrg, heightOrg) / Math.min(widthOrg, heightOrg);
        int scaledWidth = widthOrg > heightOrg ? longerEdge : edgeLength;
        int scaledHeight = widthOrg > heightOrg ? edgeLength : longerEdge;
        Bitmap scaledBitmap;

        try {
            scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
        } catch (Exception e) {
            return null;
        }

        //从图中截取正中间的正方形部分。
        int xTopLeft = (scaledWidth - edgeLength) / 2;
        int yTopLeft = (scaledHeight - edgeLength) / 2;

        try {
            Bitmap result = Bitmap.createBitmap(scaledBitmap, xTopLeft, yTopLeft, edgeLength, edgeLength);
            // The intermediate scaled bitmap is recycled once the crop has been made, freeing its
            // pixels.
            scaledBitmap.recycle();
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sends one command buffer through the shared dSocket. SERVER_PORT is both the local port
     * dSocket binds to and the port that commands go to.
     */
    private static class UDPClient {
        private static final int SERVER_PORT = 8090;
        private byte[] sendBuf;
        public UDPClient(byte[] buf){
            sendBuf = buf;
        }
        /**
         * 向服务器发送数据包    按指定的ip地址找到设备，并发送数据包
         */
        public String send() {
            // The returned text only reports whether the host name resolved, not whether the send
            // succeeded.
            StringBuilder sb = new StringBuilder();
            InetAddress targetAddress = null;
            try {
                targetAddress = InetAddress.getByName(System.getProperty("device.host", "192.168.1.1"));

                sb.append("已找到服务器,连接中...").append("/n");
            } catch (UnknownHostException e) {
                sb.append("未找到服务器./n");
                e.printStackTrace();
            }

            try {
                // The local address is only logged and takes no part in the packet.
                String add = Inet4Address.getLocalHost().getHostAddress();
                Log.d("ipccam", "phone ip is " + add);

            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
            // The destination is device.host (192.168.1.1 unless set). The packet leaves through the shared receive socket, so it
            // goes out from the same local port the frames arrive on. If that socket is closed,
            // the command is dropped with only a log line.
            DatagramPacket dPacket = new DatagramPacket(sendBuf, sendBuf.length,
                    targetAddress, SERVER_PORT);
            try {
                if(!dSocket.isClosed()){
                    dSocket.send(dPacket);
                    Log.d("ipccam", "udp dPacket.leng=" + dPacket.getLength());
                }
                else {
                    Log.d("ipccam", "socket has been closed");
                }


            }catch (IOException e) {
                e.printStackTrace();
            }

            return sb.toString();

        }

    }
    /**
     * Sends one named command on its own thread, keeping network I/O off the main thread. Each
     * command is a 2-byte buffer that starts with '*'. The static client is created on first use
     * and reused afterwards, with its buffer replaced for each command, and send's status text is
     * kept in sendInfo.
     */
    public static class MainThread implements Runnable{
        byte[] StartCmd= new byte[]{'*',0x76};
        byte[] StopCmd= new byte[]{'*',0x77};
        byte[] OtaCmd= new byte[]{'*',0x78};
        byte[] VerCmd= new byte[]{'*',0x79};
        private String threadName;

        public MainThread(String name) {
            super();
            this.threadName = name;
        }

        @Override
        public void run() {
            Log.d("ipccam", "MyThread  execu" + threadName);
            // Names are compared by reference. They match only because every caller passes one of
            // these four string literals, and literals are interned. Any other name leaves the
            // client as it was. The lock keeps each command's buffer until it is sent.
            synchronized (MainThread.class) {
                if(client==null){
                    if(threadName == "start")
                        client=new UDPClient(StartCmd);
                    if(threadName == "stop")
                        client=new UDPClient(StopCmd);
                    if(threadName == "ota")
                        client=new UDPClient(OtaCmd);
                    if(threadName == "get_version")
                        client=new UDPClient(VerCmd);
                }
                else{
                    if (threadName == "start")
                        client.sendBuf = StartCmd;
                    if(threadName == "stop")
                        client.sendBuf = StopCmd;
                    if (threadName == "ota")
                        client.sendBuf = OtaCmd;
                    if (threadName == "get_version")
                        client.sendBuf = VerCmd;
                }
                sendInfo = client.send();
            }

        }

    }

    /**
     * Default back handling runs first, then a log line is printed.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.out.println( "按下了back键   onBackPressed()" );
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the receiver is live, Back stops the session like the Stop button and returns
        // false without calling the superclass, so the superclass does not see this press. Once
        // stopped, Back goes to the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println( "按下了back键   onKeyDown()" );
            if (server.isLife()){
                if (isVideo){
                    isVideo = false;
                    onClickVedio(false);
                }
                connectFlag = false;
                server.setLife(false);
                Message msg = new Message();
                mHandler.sendMessage(msg);
                mTxtStart.setText(R.string.start_name);
                MainThread mMain=new MainThread("stop");
                new Thread(mMain).start();
                return false;
            }
            return super.onKeyDown(keyCode, event);
        }
        else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver and a recording end with the screen; the static socket is kept for the next.
        if (isVideo){
            isVideo = false;
            onClickVedio(false);
        }
        server.setLife(false);
        // shutdown does not interrupt the running receive loop. With life cleared, the loop ends
        // after its current receive returns.
        exec.shutdown();
        // The shutter player is stopped and released here; shutter must not run after this.
        mediaPlayer.stop();
        mediaPlayer.release();
        System.out.println( "执行 onDestroy()" );
    }

    /**
     * Shows the privacy text from the raw resource in a custom layout. Disagree keeps the
     * first-use flag true and closes the activity. Agree stores false and then requests storage
     * permissions. commit writes the preference synchronously before either action.
     */
    public void showPrivacyPolicyDialog() {
        String msg = initAssets();
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_privacy_policy_style, null);
        ((TextView)view.findViewById(R.id.tv_title)).setText(R.string.statement);
        ((TextView)view.findViewById(R.id.tv_content)).setText(msg);
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setView(view);
        dialog.setNegativeButton(R.string.disagree_privacy_policy, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("isFirstUse", true);
                editor.commit();
                paramDialogInterface.cancel();
                MainActivity.this.finish();
            }
        });
        dialog.setNeutralButton(R.string.agree_privacy_policy, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("isFirstUse", false);
                editor.commit();

                requestPermission();
            }
        });
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
        // The size is applied after show(): the screen width minus 20 pixels, and half the screen
        // height. A 1080 x 2340 screen gives 1060 x 1170.
        int height = getResources().getDisplayMetrics().heightPixels;
        int width = getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        params.width = width - 20;
        params.height = height / 2 ;
        alertDialog.getWindow().setAttributes(params);
    }

    /**
     * Reads the privacy policy raw resource as UTF-8 text and closes the stream. A failure to
     * close is only logged.
     */
    public String initAssets(){
        InputStream is = getResources().openRawResource(R.raw.privacypolicy);
        String msg = getString(is);
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * Reads line by line and adds a newline after each line, so any line ending becomes a single
     * newline and non-empty input ends with one. Empty input gives an empty string, and a read
     * error returns what was read so far.
     */
    public static String getString(InputStream inputStream) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }


    /**
     * A second consent dialog built on PrivacyDialog. The key phrase inside the tips text is made
     * blue, 18 dp and clickable, and opens PrivacyPolicy. Its exit and enter buttons store the
     * first-use flag the same way showPrivacyPolicyDialog does.
     */
    private void showPrivacy(){
        //初始化对话框Dialog
        final PrivacyDialog dialog = new PrivacyDialog(this);
        TextView tv_privacy_tips = dialog.findViewById(R.id.tv_privacy_tips);
        TextView btn_exit = dialog.findViewById(R.id.btn_exit);
        TextView btn_enter = dialog.findViewById(R.id.btn_enter);
        //显示dialog

        dialog.show();

        //提示文字  SpannableString类的使用
        String privacyTips = getResources().getString(R.string.privacy_tips);

        //截取隐私政策字段, 并设置点击事件
        String privacy_key1 = getResources().getString(R.string.privacy_tips_key1);

        // The phrase is found with indexOf, and that same start and end bound all three spans.
        int key1 = privacyTips.indexOf(privacy_key1);
        SpannableString spannableString = new SpannableString(privacyTips);
        //设置字体前景色
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.Blue)),
                key1, key1+privacy_key1.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //设置字体
        spannableString.setSpan(new AbsoluteSizeSpan(18, true),
                key1, key1+privacy_key1.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //设置点击字体
        ClickableSpan clickableSpan_ys = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                //隐私政策点击事件
                Intent intent = new Intent(MainActivity.this, PrivacyPolicy.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //此处不设置下划线
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(clickableSpan_ys,  key1, key1+privacy_key1.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // A transparent highlight hides the tap background, and LinkMovementMethod is what lets
        // the ClickableSpan receive taps.
        tv_privacy_tips.setHighlightColor(Color.TRANSPARENT);
        tv_privacy_tips.setMovementMethod(LinkMovementMethod.getInstance());
        tv_privacy_tips.setText(spannableString);

        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // The width is 80% of the display width; 1080 pixels gives 864.
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕宽度的0.8
        dialog.getWindow().setAttributes(p); // 设置生效

        btn_exit.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                dialog.dismiss();// 关闭dialog
                SharedPreferences.Editor editor = preferences.edit();
                //存入数据
                editor.putBoolean("isFirstUse", true);
                editor.commit();//提交修改
                MainActivity.this.finish();
            }
        });
        btn_enter.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                dialog.dismiss();// 关闭dialog
                SharedPreferences.Editor editor = preferences.edit();
                //存入数据
                editor.putBoolean("isFirstUse", false);
                editor.commit();	//提交修改

                requestPermission();
            }
        });
    }

    /**
     * Copies a JPEG already written to FileUtil.getPictureFilePath into MediaStore. The entry is
     * inserted as pending, with an expiry one day ahead, (ms + 86400000) / 1000. It is then filled
     * by a 1 KB copy loop and updated to not pending with the expiry removed. Any failure is only
     * logged.
     */
    private void savePhotoToGallery(Context context, String fileName) {
        try {
            //创建图片插入媒体库
            Long timestamp = System.currentTimeMillis();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // MediaStore date columns hold seconds, hence the division by 1000.
            values.put(MediaStore.Images.Media.DATE_ADDED, timestamp / 1000);
            values.put(MediaStore.Images.Media.DATE_MODIFIED, timestamp / 1000);
            values.put(MediaStore.Images.Media.DATE_EXPIRES, (timestamp + 24 * 60 * 60 * 1000) / 1000);
            // IS_PENDING 1 hides the entry from other apps while its bytes are being written.
            values.put(MediaStore.Images.Media.IS_PENDING, 1);
            ContentResolver resolver = context.getContentResolver();
            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Uri uri = resolver.insert(baseUri, values);

            if (uri != null) {
                OutputStream os = resolver.openOutputStream(uri);
                if (os != null) {
                    FileInputStream fis = new FileInputStream(FileUtil.getPictureFilePath(this.getApplicationContext()) + "/" + fileName);
                    byte buffer[] = new byte[1024];
                    int len = 0;
                    try {
                        while ((len = fis.read(buffer)) != -1) {
                            os.write(buffer, 0, len);
                        }
                        os.flush();
                    } finally {
                        fis.close();
                        os.close();
                    }
                }
            }
            //插入完成清空item,而且将IS_PENDING值设置为0,记得调用.update()并传入uri
            Log.d(TAG, "uri:" + uri);
            // Clearing the values first means the update touches only the pending flag and the
            // expiry.
            values.clear();
            values.put(MediaStore.Images.Media.IS_PENDING, 0);
            values.putNull(MediaStore.Images.Media.DATE_EXPIRES);
            resolver.update(uri, values, null, null);
            Log.d(TAG, "savePhotoToGallery " + "success");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same pending insert, copy and publish sequence as savePhotoToGallery, here for an MP4
     * read from FileUtil.getVideoFilePath, the directory onClickVedio uses from Android R on.
     */
    private void saveVedioToGallery(Context context, String fileName) {
        try {
            //创建视频插入媒体库
            Long timestamp = System.currentTimeMillis();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            values.put(MediaStore.Video.Media.DATE_ADDED, timestamp / 1000);
            values.put(MediaStore.Video.Media.DATE_MODIFIED, timestamp / 1000);
            values.put(MediaStore.Video.Media.DATE_EXPIRES, (timestamp + 24 * 60 * 60 * 1000) / 1000);
            values.put(MediaStore.Video.Media.IS_PENDING, 1);
            ContentResolver resolver = context.getContentResolver();
            Uri baseUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            Uri uri = resolver.insert(baseUri, values);

            if (uri != null) {
                OutputStream os = resolver.openOutputStream(uri);
                if (os != null) {
                    FileInputStream fis = new FileInputStream(FileUtil.getVideoFilePath(this.getApplicationContext()) + "/" + fileName);
                    byte buffer[] = new byte[1024];
                    int len = 0;
                    try {
                        while ((len = fis.read(buffer)) != -1) {
                            os.write(buffer, 0, len);
                        }
                        os.flush();
                    } finally {
                        fis.close();
                        os.close();
                    }
                }
            }
            //插入完成清空item,而且将IS_PENDING值设置为0,记得调用.update()并传入uri
            Log.d(TAG, "uri:" + uri);
            values.clear();
            values.put(MediaStore.Video.Media.IS_PENDING, 0);
            values.putNull(MediaStore.Images.Media.DATE_EXPIRES);
            resolver.update(uri, values, null, null);
            Log.d(TAG, "saveVedioToGallery " + "success");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
