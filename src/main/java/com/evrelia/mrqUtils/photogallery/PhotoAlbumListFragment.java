/*
 * Shows the fragment_photo_album_list layout, inflated against the container without attaching to
 * it, and keeps no state or logic of its own.
 */
package com.evrelia.mrqUtils.photogallery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrelia.mrqUtils.R;

public class PhotoAlbumListFragment extends Fragment {


    public PhotoAlbumListFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_album_list, container, false);
        return view;
    }

}
