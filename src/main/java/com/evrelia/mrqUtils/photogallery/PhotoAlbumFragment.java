/*
 * Shows the device's JPEG and PNG images from MediaStore in a four-column grid, lets the user
 * check up to maxChooseCount of them and reports the selection to an OnPhotoSelectedListener.
 * onActivityCreated queries MediaStore on a worker thread and passes the paths and view-state
 * messages to a Handler made on the main thread in onCreate, which switches between loading,
 * empty, failed and list views. Index 0 of photos holds a "camera" marker; with canCamera set it
 * becomes a tile that starts the camera into a DCIM file, which onActivityResult selects and,
 * after a media scan, inserts at index 1.
 */
package com.evrelia.mrqUtils.photogallery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrelia.mrqUtils.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PhotoAlbumFragment extends Fragment implements Handler.Callback{

    /**
     * currentfile must be set before launching, because onActivityResult reads that field to find
     * the photo the camera app wrote to the EXTRA_OUTPUT file.
     */
    public void sendStarCamera(){

        currentfile=getTempFile();
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(currentfile));
        intent.putExtra("android.intent.extra.videoQuality", 1 );

        startActivityForResult(intent,REQUEST_CODE_CAMERA);
    }

    public File getTempFile(){
        // The yyyyMMddHHmmss pattern gives 14 digits, so the name resolves to the second and two
        // captures within the same second map to the same file.
        String currenttime=new SimpleDateFormat("yyyyMMddHHmmss", Locale.SIMPLIFIED_CHINESE).format(new Date(System.currentTimeMillis()));

        String temptimg="IMG_"+currenttime+".jpg";

        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),temptimg);
    }

    /**
     * Registers the file with the media scanner. The grid only gains the file once
     * onScanCompleted fires.
     */
    public void insertImage(String filepath) {
        // The broadcast and scanFile both ask for a scan of the same path; only the scanFile
        // callback adds the file to the grid.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(filepath));
        intent.setData(uri);
        getActivity().sendBroadcast(intent);//这个广播的目的就是更新图库，发了这个广播进入相册就可以找到你保存的图片了！，记得要传你更新的file哦

        MediaScannerConnection.scanFile(getActivity(), new String[]{filepath}, new String[]{ "image/jpeg"},
            new MediaScannerConnection.MediaScannerConnectionClient() {
                @Override
                public void onMediaScannerConnected() {

                }

                @Override
                public void onScanCompleted(String path, Uri uri) {
                    addCaptureFile(path);
                }
            });
    }

    /**
     * Posting to the handler, created on the main thread in onCreate, runs the list change and
     * notifyDataSetChanged there whatever thread delivers onScanCompleted. Index 1 puts the new
     * photo just after the camera marker, at the top of the newest-first list.
     */
    private void addCaptureFile(final String img_path) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                photos.add(1,img_path);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Matched in onActivityResult to recognise the camera's result.
     */
    public static final int REQUEST_CODE_CAMERA =2001;
    /**
     * Message codes for handleMessage; each one shows a single one of the four stacked views.
     */
    private static final int SHOW_LOADING =1;
    private static final int SHOW_FAILED =3;
    private static final int SHOW_LIST_VIEW=2;
    private static final int SHOW_EMPTY =4;


    private RelativeLayout mLoadingView;
    private RelativeLayout mLoadFailedView;
    private RelativeLayout mEmptyView;

    private RecyclerView mRecyclerView;

    /**
     * Upper bound on selected.size(), read from the arguments with a default of 9.
     */
    private int maxChooseCount;

    private GridAdapter adapter;

    private OnPhotoSelectedListener listener ;

    /**
     * Grid data: index 0 is the "camera" marker and the rest are file paths. After onCreate it is
     * changed only inside runnables posted to the handler, on the main thread.
     */
    private List<String> photos;

    /**
     * Checked paths in the order picked; this same list object goes to the listener, if one is
     * set, after each add or remove.
     */
    private ArrayList<String> selected;

    private boolean canCamera;
    private int sWidthPix;
    /**
     * A single LayoutParams object shared by the grid cells, square at a quarter of screen width.
     */
    private RecyclerView.LayoutParams params;

    private Handler handler;


    /**
     * The bundle keys must match the ones onCreate reads back from getArguments.
     */
    public static PhotoAlbumFragment instance(Context context, boolean canCamera, int maxChooseCount, ArrayList<String> selected){
        Bundle bundle=new Bundle();
        bundle.putBoolean("canCamera",canCamera);
        bundle.putInt("maxChooseCount",maxChooseCount);
        bundle.putStringArrayList("selected",selected);
        return (PhotoAlbumFragment) PhotoAlbumFragment.instantiate(context,PhotoAlbumFragment.class.getName(),bundle);
    }


    public PhotoAlbumFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        photos=new ArrayList<>();
        selected= new ArrayList<String>();
        canCamera=getArguments().getBoolean("canCamera");
        maxChooseCount=getArguments().getInt("maxChooseCount",9);
        // A passed list replaces the empty one, so earlier picks show as checked when cells bind.
        ArrayList<String> selectedArg=getArguments().getStringArrayList("selected");
        if(selectedArg!=null){
            selected=selectedArg;
        }

        sWidthPix = getResources().getDisplayMetrics().widthPixels;

        // Example: on a 1080 px wide screen each cell is 270x270 px, and four fill a row of the
        // four-span grid built in onCreateView.
        params=new RecyclerView.LayoutParams(sWidthPix/4,sWidthPix/4);

        int margin = dip2px(getActivity(), 1);
        params.setMargins(margin,margin,margin,margin);

        // Built here on the main thread, so messages and runnables from the loader thread and the
        // scan callback run where the views can be changed.
        handler= new Handler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //加载显示圆环progress

        FrameLayout frameLayout = new FrameLayout(getContext());

        // Four full-size children are stacked in the FrameLayout: loading, empty, grid and failed.
        // Until the first handler message all are visible, with the failed view drawn on top as
        // the last child.
        RelativeLayout mloading = new RelativeLayout(getContext());

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);

        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        ProgressBar progressBar = new ProgressBar(getContext());

        mloading.addView(progressBar, layoutParams);

        mLoadingView = mloading;

        frameLayout.addView(mloading,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));


        RelativeLayout emptyView = new RelativeLayout(getContext());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        TextView mtext = new TextView(getContext());
        mtext.setText(R.string.load_empty);

        emptyView.addView(mtext,params);

        //没有任何内容时候显示的view
        mEmptyView = emptyView;

        frameLayout.addView(mEmptyView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));

        //加载列表成功显示控件
        mRecyclerView = new RecyclerView(getContext());
        mRecyclerView.setItemAnimator(null);
        // Four spans match the quarter-width cell size set in onCreate.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        adapter = new GridAdapter();
        mRecyclerView.setAdapter(adapter);

        frameLayout.addView(mRecyclerView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));

        //加载失败时显示的控件

        RelativeLayout failedView = new RelativeLayout(getContext());

        RelativeLayout.LayoutParams failedParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        failedParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        TextView failedText = new TextView(getContext());
        failedText.setText(R.string.load_failed);
        failedText.setTextColor(Color.parseColor("#cccccc"));
        failedText.setTextSize(18);

        failedView.addView(failedText,failedParams);


        mLoadFailedView = failedView;

        frameLayout.addView(mLoadFailedView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));

        // An empty listener still makes the view clickable, so touches on it are consumed there.
        mLoadFailedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        return frameLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The MediaStore query runs off the main thread. All view changes go through the
        // handler.
        new Thread(){
            @Override
            public void run(){
                // Sent before the query so the spinner shows while it runs; the handler applies it
                // on the main thread.
                handler.sendEmptyMessage(SHOW_LOADING);
                final List<String> loaded = new ArrayList<>();
                //加载图片
                String[] projImage={MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, BaseColumns._ID,MediaStore.MediaColumns.DATE_MODIFIED};
                // Sorted newest first by DATE_MODIFIED; of the projected columns only the path is
                // read below.
                Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projImage, MediaStore.MediaColumns.MIME_TYPE + "=? or "
                                + MediaStore.MediaColumns.MIME_TYPE + "=?",
                        new String[] { "image/jpeg", "image/png" }, MediaStore.MediaColumns.DATE_MODIFIED+" DESC");
                int columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);

                while (cursor.moveToNext()) {
                    String path = cursor.getString(columnIndex);
                    if((path==null)||(!new File(path).exists()||(!new File(path).isFile()))){//如果文件不存在则直接跳过
                        continue;
                    }
                    loaded.add(path);
                }
                cursor.close();
                // The marker goes in front whether or not canCamera is set, so real photos start
                // at index 1, the slot addCaptureFile inserts into.
                loaded.add(0,"camera");
                // The list is filled on the main thread. This runnable is queued before the
                // SHOW_LIST_VIEW message from the same thread, so photos is filled before
                // handleMessage calls notifyDataSetChanged.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        photos.addAll(loaded);
                    }
                });
                handler.sendEmptyMessage(SHOW_LIST_VIEW);
            }
        }.start();


    }

    @Override
    public void onStart() {

        super.onStart();

    }



    //直接复制文件到另一个地址
    public  int CopySdcardFile(String fromFile, String toFile)
    {
        // Copies in 1024-byte chunks until read returns no more bytes; returns 0 on success and -1
        // if any step throws.
        try
        {
            InputStream fosfrom = new FileInputStream(fromFile);
            OutputStream fosto = new FileOutputStream(toFile);
            byte bt[] = new byte[1024];
            int c;
            while ((c = fosfrom.read(bt)) > 0)
            {
                fosto.write(bt, 0, c);
            }
            fosfrom.close();
            fosto.close();
            return 0;

        }
        catch (Exception ex)
        {
            return -1;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // currentfile was set in sendStarCamera before the camera started.
        if(resultCode==Activity.RESULT_OK && requestCode==REQUEST_CODE_CAMERA) {
            if (currentfile != null && currentfile.exists() && currentfile.length() > 10) { //判断拍照返回图片是否有效
                //添加到图库数据库中
                addSelected(currentfile.getAbsolutePath());
                // The photo is selected at once but enters the grid only after the scan completes;
                // the limit was checked by the camera tile's click handler before launching.
                insertImage(currentfile.getAbsolutePath());
            } else {
                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Target of the current capture, written by sendStarCamera and read by onActivityResult.
     */
    File currentfile;

    private class PhotoHolder extends RecyclerView.ViewHolder{

        private ImageView img;
        private CheckBox check;

        public PhotoHolder(View itemView) {
            super(itemView);
            // Each cell gets the shared square params from onCreate.
            itemView.setLayoutParams(params);
            img = (ImageView) itemView.findViewById(R.id.img);
            check = (CheckBox) itemView.findViewById(R.id.check);
        }
    }

    private class CameraHolder extends RecyclerView.ViewHolder{
        private View camera;

        public CameraHolder(View itemView) {
            super(itemView);
            itemView.setLayoutParams(params);
            camera = itemView.findViewById(R.id.camera_lin);
        }
    }

    /**
     * Maps photos positions to cells: position 0 is the camera tile when canCamera is set, and
     * other positions are checkable thumbnails bound to their path.
     */
    private class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        private static final int TYPE_CAMERA =1;
        private static final int TYPE_PHOTO= 2;

        private void setImage(String path,ImageView imageView){
            // Picasso loads the file URI scaled and centre-cropped to the cell size, with
            // loadfaild as the placeholder.
            Picasso.with(getContext()).load("file://"+path).resize(sWidthPix/4,sWidthPix/4)
                    .placeholder(R.drawable.loadfaild)
                    .centerCrop()
                    .into(imageView);

        }


        @Override
        public int getItemViewType(int position) {
            if(position==0 && canCamera){
                return TYPE_CAMERA;
            }else{
                return TYPE_PHOTO;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if(viewType==TYPE_CAMERA){
                return new CameraHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_photo_camera_layout,parent,false));
            }else{
                return  new PhotoHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_photo_album,parent,false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if(getItemViewType(position) == TYPE_CAMERA){
                ((CameraHolder)holder).camera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same limit as checkListener: with maxChooseCount 9 and nine checked, a
                        // tenth capture is refused before the camera opens.
                        if(selected.size()>=maxChooseCount){
                            Toast.makeText(getActivity(),"你最多只能选择"+maxChooseCount+"张照片",Toast.LENGTH_SHORT).show();
                        }else{
                            sendStarCamera();
                        }
                    }
                });
            }else {
                final PhotoHolder photoHolder = (PhotoHolder) holder;
                // The path is set as tag on both the image and the checkbox so the shared
                // listeners can tell which photo was clicked.
                final String path = photos.get(position);
                displayImage(path, photoHolder.img,false);
                photoHolder.img.setTag(path);
                photoHolder.img.setOnClickListener(imageClickListener);
                photoHolder.check.setTag(path);
                photoHolder.check.setOnClickListener(checkListener);
                // Set in both branches because holders are reused, and a recycled checkbox would
                // otherwise keep the previous photo's state.
                if (selected.contains(path)) {
                    photoHolder.check.setChecked(true);
                } else {
                    photoHolder.check.setChecked(false);
                }
            }
        }

        /**
         * Requests the image at sWidthPix/5 square, e.g. 216 px on a 1080 px screen, a little
         * under the 270 px cell.
         */
        public void displayImage(final String path ,ImageView imageView,boolean isAsync){
            //使用自己兼容定义的ImgLoader

            ImgLoader.getInstance(getActivity()).setImageSize(sWidthPix/5,sWidthPix/5).LoadImg(path,imageView,isAsync);
        }

        @Override
        public int getItemCount() {
            // Includes the "camera" marker at index 0.
            return photos.size();
        }

        private View.OnClickListener checkListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // CheckBox flips its own state before onClick runs, so each branch sets it
                // explicitly: unchecking removes the path and notifies the listener; checking at
                // the limit flips it back and shows a toast; otherwise addSelected adds and
                // notifies.
                CheckBox checkBox = (CheckBox) view;
                String path = (String) view.getTag();
                if(selected.contains(path)){
                    selected.remove(path);
                    if(listener!=null){
                        listener.onPhotoSelected(selected.size(),selected);
                    }
                    checkBox.setChecked(false);
                }else{
                    if(selected.size()>=maxChooseCount){
                        checkBox.setChecked(false);
                        Toast.makeText(getActivity(),"你最多只能选择"+maxChooseCount+"张照片",Toast.LENGTH_SHORT).show();
                    }else{
                        addSelected(path);
                        checkBox.setChecked(true);
                    }
                }
            }
        };



        private android.view.View.OnClickListener imageClickListener = new android.view.View.OnClickListener(){
            @Override
            public void onClick(View v) {
                ImageView img = (ImageView) v;
                final String path = (String) v.getTag();
                Log.e("click_photo", "path:"+path);

                // A full-screen translucent dialog holding a black-backed ZoomImageView shows the
                // clicked photo.
                final Dialog d = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
                final ZoomImageView mmImage = new ZoomImageView(getContext());
                mmImage.setBackgroundColor(Color.BLACK);
                mmImage.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                d.setContentView(mmImage, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                d.show();

                mmImage.setOnSingleTapListener(new ZoomImageView.onSingleTapListener() {
                    @Override
                    public void singleTap(View view) {
                        // Dismisses the dialog, then calls toRestoreCanvas and clears the view's
                        // bitmap.
                        d.dismiss();
                        mmImage.toRestoreCanvas();
                        mmImage.setImageBitmap(null);
                    }

                    @Override
                    public void longPress(View view) {

                    }
                });

                // Two requests for the same path: LoadImg with the grid size and isAsync false,
                // then loadImg with no size given.
                ImgLoader.getInstance(getActivity()).setImageSize(sWidthPix/5,sWidthPix/5).LoadImg(path,mmImage,false);
                ImgLoader.getInstance(getActivity()).loadImg(path,mmImage);
            }
        };

    }



    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 1 dp at density 2.75 gives
        // 3.25, which becomes 3.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    public interface OnPhotoSelectedListener{
        /**
         * Called after each change to selected with its new size and the fragment's own list, not
         * a copy.
         */
        void onPhotoSelected(int size, ArrayList<String> selected);
    }

    public void setListener(OnPhotoSelectedListener listener){
        this.listener = listener;
    }

    @Override
    public boolean handleMessage(Message msg) {

        if(msg.what==SHOW_LOADING){
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadFailedView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);
        }else if(msg.what==SHOW_FAILED){
            mLoadingView.setVisibility(View.GONE);
            mLoadFailedView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);
        }else if(msg.what==SHOW_LIST_VIEW){
            mLoadingView.setVisibility(View.GONE);
            mLoadFailedView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            mEmptyView.setVisibility(View.GONE);
        }else if(msg.what==SHOW_EMPTY){
            mLoadingView.setVisibility(View.GONE);
            mLoadFailedView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
        // Returning false lets Handler run its own handleMessage after this callback as well.
        return false;
    }

    //添加已经选择了的图片
    private void addSelected(String path){
        // No duplicate check here: checkListener tests contains first, and a camera capture adds a
        // newly named file.
        selected.add(path);
        if(listener!=null) {
            listener.onPhotoSelected(selected.size(),selected);
        }
    }

}
