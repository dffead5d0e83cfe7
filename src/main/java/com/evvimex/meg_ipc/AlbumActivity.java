/*
 * Hosts a PhotoFragment that lists the photo save folder, and switches a button bar between normal
 * and select mode. Taps come back through onItemClick. In select mode a tap only refreshes the
 * count label; otherwise the file is handed to an external viewer through the FileProvider.
 * Deletion reads the fragment's selected paths, removes those files after a confirmation dialog,
 * and then tells the fragment to drop them. allSelected tracks the select-all toggle between
 * clicks.
 */
package com.evvimex.meg_ipc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.evvimex.adapter.PhotoAdapter;
import com.evvimex.listener.AlbumItemClickListener;
import com.evvimex.meg_ipc.fragment.PhotoFragment;

import java.io.File;
import java.util.Set;

import utils.FileUtil;

/**
 * The photos in the folder MainActivity saves them in. Select mode marks photos to delete; in
 * normal mode a tap opens the photo in the system viewer.
 */
public class AlbumActivity extends BaseActivity implements AlbumItemClickListener, View.OnClickListener {

    private PhotoFragment photoFragment;
    private TextView tvSelect;
    private TextView tvSelectAll;
    private TextView tvDel;
    private TextView tvCancle;
    private TextView tvSelectedMsg;
    /**
     * State of the select-all toggle, which sets both the next selectAll argument and the button
     * label; cancelling select mode leaves it unchanged.
     */
    private boolean allSelected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        setStatusBarAndNavigation();

        ((TextView) findViewById(R.id.tv_nav_title)).setText(R.string.album);
        findViewById(R.id.iv_nav_left).setOnClickListener(this);
        tvSelect = findViewById(R.id.tv_select);
        tvSelectAll = findViewById(R.id.tv_select_all);
        tvDel = findViewById(R.id.tv_del);
        tvCancle = findViewById(R.id.tv_cancle);
        tvSelectedMsg = findViewById(R.id.tv_selected_msg);
        tvSelect.setOnClickListener(this);
        tvSelectAll.setOnClickListener(this);
        tvDel.setOnClickListener(this);
        tvCancle.setOnClickListener(this);

        // Must be the folder photos are saved in: below API 30 the external-storage folder from
        // setImageSaveFile, from API 30 on the app's own Pictures folder.
        String folder = Build.VERSION.SDK_INT < Build.VERSION_CODES.R ? FileUtil.setImageSaveFile(getApplicationContext())
                : FileUtil.getPictureFilePath(getApplicationContext());
        photoFragment = PhotoFragment.newInstance(folder);
        // The listener is set before the transaction commits, so it is in place before the
        // fragment has a view to tap.
        photoFragment.setAlbumItemClickListener(this);
        getSupportFragmentManager().beginTransaction().add(R.id.layout_to_do, photoFragment).commit();
        // Starts in normal mode, where only the select button shows.
        showSelectMode(false);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_nav_left) {
            finish();
        } else if (viewId == R.id.tv_select) {
            photoFragment.setMode(PhotoAdapter.MODE_SELECTE);
            showSelectMode(true);
        } else if (viewId == R.id.tv_select_all) {
            // Toggle first, then apply: the first tap passes true and selects all, the second
            // passes false and clears.
            allSelected = !allSelected;
            photoFragment.selectAll(allSelected);
            tvSelectAll.setText(allSelected ? R.string.unselect : R.string.select_all);
            showSelectedCount();
        } else if (viewId == R.id.tv_del) {
            deleteSelected();
        } else if (viewId == R.id.tv_cancle) {
            photoFragment.setMode(PhotoAdapter.MODE_NORMAL);
            showSelectMode(false);
        }
    }

    @Override
    public void onItemClick(PhotoFragment fragment, int position, String path, byte mode) {
        // In select mode the adapter has already toggled the item, so only the count label is
        // refreshed and the photo is not opened.
        if (mode == PhotoAdapter.MODE_SELECTE) {
            showSelectedCount();
            return;
        }
        // The authority, package name plus ".fileprovider", has to match a declared provider or
        // getUriForFile throws. The viewer gets read access to this one content URI through the
        // grant flag, not a file path.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    private void deleteSelected() {
        // An empty selection only shows a toast; the dialog is never built.
        final Set<String> selected = photoFragment.getSelectedDataList();
        if (selected.isEmpty()) {
            Toast.makeText(this, R.string.pls_select_file, Toast.LENGTH_SHORT).show();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(R.string.delete_confirm)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Every selected file is deleted before the fragment is told to remove the
                        // selection; the result of each delete is not checked.
                        for (String path : selected) {
                            new File(path).delete();
                        }
                        photoFragment.removeSelected();
                        // After a delete the toggle starts over, so the next select-all tap
                        // selects everything again.
                        allSelected = false;
                        tvSelectAll.setText(R.string.select_all);
                        showSelectedCount();
                    }
                })
                .show();
    }

    /**
     * Select mode shows select-all, delete, cancel and the count, and hides the select button;
     * normal mode does the reverse.
     */
    private void showSelectMode(boolean select) {
        int shown = select ? View.VISIBLE : View.GONE;
        tvSelect.setVisibility(select ? View.GONE : View.VISIBLE);
        tvSelectAll.setVisibility(shown);
        tvDel.setVisibility(shown);
        tvCancle.setVisibility(shown);
        tvSelectedMsg.setVisibility(shown);
        if (select) {
            // The count is recomputed only on entering select mode, because the label is hidden in
            // normal mode.
            showSelectedCount();
        }
    }

    private void showSelectedCount() {
        // Counts the fragment's selected set on every call and formats it into selected_msg,
        // giving for example "2 selected" after two taps.
        tvSelectedMsg.setText(getString(R.string.selected_msg, photoFragment.getSelectedDataList().size()));
    }
}
