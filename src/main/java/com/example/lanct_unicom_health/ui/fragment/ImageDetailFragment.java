/*
 * Callers create each page through newInstance, which stores the address and the isNet flag in the
 * arguments so that they survive the fragment being recreated. onViewCreated reads them back and
 * chooses how Glide loads the picture.
 */
package com.example.lanct_unicom_health.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.example.lanct_unicom_health.R;

import java.io.File;

import uk.co.senab2.photoview2.PhotoView;

/**
 * One page of the picture viewer: the picture at url in a zoomable PhotoView. A web picture is
 * loaded by its address; otherwise url is a file the user picked on this device.
 */
public class ImageDetailFragment extends Fragment {

    private static final String ARG_URL = "url";
    private static final String ARG_NET = "isNet";

    public static ImageDetailFragment newInstance(String url, boolean isNet) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putBoolean(ARG_NET, isNet);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String url = requireArguments().getString(ARG_URL);
        boolean isNet = requireArguments().getBoolean(ARG_NET);
        PhotoView photoView = view.findViewById(R.id.photoView);
        // Glide gets the string itself when isNet is set, when url is null, or when url starts
        // with http (which also covers https). Only a non-null local path is wrapped in a File,
        // because new File would throw on null. Example: "/sdcard/a.jpg" with isNet false takes
        // the File branch.
        if (isNet || url == null || url.startsWith("http")) {
            Glide.with(this).load(url).into(photoView);
        } else {
            Glide.with(this).load(new File(url)).into(photoView);
        }
    }
}
