/*
 * Shows the .jpg files of one folder as a three-column image grid. newInstance stores the folder
 * path in the argument bundle, and onCreate reads it back. onViewCreated sizes the cells, attaches
 * a PhotoAdapter built over filePaths, and then reloadData rescans the folder into that same list.
 * Item clicks are passed on to the listener together with this fragment. The selection, mode and
 * removal methods hand off to the adapter, so they need onViewCreated to have run first.
 */
package com.evvimex.meg_ipc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvimex.adapter.PhotoAdapter;
import com.evvimex.listener.AlbumItemClickListener;
import com.evvimex.meg_ipc.AlbumActivity;
import com.evvimex.meg_ipc.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PhotoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PhotoFragment extends Fragment {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";

    RecyclerView             rvPhoto;
    //照片文件夹的绝对路径
    private String               photoPath;
    private PhotoAdapter         photoAdapter;
    /**
     * The adapter is built over this same instance, so the list is only cleared and refilled,
     * never replaced.
     */
    private List<String>         filePaths = new ArrayList<>();

    AlbumItemClickListener       albumItemClickListener;

    private final int column = 3;
    private final int horizontalMargin = 10*2;
    private int itemWidth = 0;

    public PhotoFragment() {
        // Required empty public constructor
    }

    /**
     * Returns the live list the grid shows, not a copy.
     */
    public List<String> getFilePaths(){
        return filePaths;
    }


    public static PhotoFragment newInstance(String path) {
        PhotoFragment fragment = new PhotoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, photoPath stays null and reloadData then fails inside its catch.
        if (getArguments() != null) {
            photoPath = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_photo, container, false);
        rvPhoto =  view.findViewById(R.id.rv_photo);
        return view;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The margin is 20, so 4 margins take 80 px; on a 1080 px wide display the cell is (1080 -
        // 80) / 3 = 333 px, with integer division.
        itemWidth =(getActivity().getWindowManager().getDefaultDisplay().getWidth()-horizontalMargin*4)/column ;
        photoAdapter = new PhotoAdapter(getContext(), filePaths, itemWidth);

        rvPhoto.setHasFixedSize(false);
        rvPhoto.setLayoutManager(new GridLayoutManager(getContext(), column));
        rvPhoto.setAdapter(photoAdapter);

        // The list is the adapter's, so it is refilled on the main thread, after this layout pass.
        rvPhoto.post(new Runnable() {
            @Override
            public void run() {
                reloadData();
            }
        });

        // Inside the anonymous listener, this would refer to the listener, so the fragment is
        // captured here.
        final PhotoFragment thisFragment = this;

        photoAdapter.setItemClickListener(new PhotoAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int lastSelected, String path, byte mode) {
                if(albumItemClickListener != null){
                    albumItemClickListener.onItemClick(thisFragment, lastSelected, path, mode);
                }
            }
        });
    }

    public Set<String> getSelectedDataList() {
        return photoAdapter.getSelectedDataList();
    }

    /**
     * The assignment compiles, so AlbumActivity implements AlbumItemClickListener.
     */
    public void setAlbumItemClickListener(AlbumActivity albumActivity) {
        this.albumItemClickListener = albumActivity;
    }

    public void selectAll(boolean selectAll) {
        photoAdapter.selectAll(rvPhoto.getLayoutManager(), selectAll);
    }

    public void setMode(byte mode) {
        photoAdapter.setMode(mode);
    }

    public void removeSelected() {
        photoAdapter.removeSelected();
        // Rescans the folder afterward so the grid matches the files left there.
        reloadData();
    }

    public void reloadData(){
        try{
            // Clearing first means a missing or empty folder gives an empty grid.
            filePaths.clear();
            // new File(null) throws NullPointerException, which the catch below swallows.
            File folder = new File(photoPath);
            // listFiles returns null when the path is not a readable directory.
            File[] files = folder.listFiles();
            if(files != null && files.length > 0){
                for(File file : files){
                    // The suffix check is case-sensitive, so names ending in ".JPG" are skipped.
                    if(file.getAbsolutePath().endsWith(".jpg")){
                        filePaths.add(file.getAbsolutePath());
                    }
                }
            }

            // RecyclerView throws if notified during a layout pass, so the notify is retried after
            // 100 ms.
            if(rvPhoto.isComputingLayout()){
                rvPhoto.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        photoAdapter.notifyDataSetChanged();
                    }
                }, 100);
            }else{
                photoAdapter.notifyDataSetChanged();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
