/*
 * Decodes a local image file off the main thread at a reduced size and shows it in an ImageView
 * only if that view still expects this path. The constructor binds the task to the view, cancels
 * any earlier task stored under R.id.load_image and blanks the view. doInBackground calls
 * getLoacalBitmap, which takes a factor from getSampleSize's bounds-only pass and then decodes.
 * onPostExecute checks the view's tag against this task's tag before setting the bitmap.
 */
package com.evrelia.mrqUtils.photogallery;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.evrelia.mrqUtils.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class LoadImage extends AsyncTask<String,String,Bitmap>{

    String tag ;

    ImageView imageView;

    int height;

    int width;

    public LoadImage(ImageView image , String tag, int width, int height ){
        image.setTag(tag);//设置imageview对应当前要加载图片的地址

        //取出之前启动过的加载图片任务
        //判断如果有，则取消任务
        Object obj = image.getTag(R.id.load_image);
        if(obj!=null){
            LoadImage preTask = (LoadImage) obj;
            preTask.cancel(true);
        }
        //当前任务与imageview相关联
        image.setTag(R.id.load_image,this);

        image.setImageBitmap(null);

        this.tag = tag;

        this.width = width;

        this.height = height;

        this.imageView = image;

    }


    @Override
    protected Bitmap doInBackground(String... params) {

        // Only the first argument is read, so execute must be given at least one path.
        String path = params[0];

        return getLoacalBitmap(path);
    }

    /**
     * A null tag or a tag equal to this task's path lets the bitmap through; a null bitmap leaves
     * the view blank.
     */
    @Override
    protected void onPostExecute(Bitmap bitmap) {

        //当图片加载完成，需要判断是否已经重用
        //给imageview设置了别的图片地址
        if(imageView.getTag()==null){
            if(bitmap!=null){
                imageView.setImageBitmap(bitmap);
            }
        }else if(tag.equals(imageView.getTag().toString())){
            if(bitmap!=null){
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    public Bitmap getLoacalBitmap(String path) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(path);
            BitmapFactory.Options opts=new BitmapFactory.Options();
            opts.inJustDecodeBounds=false;

            // getSampleSize opens the file separately for its bounds pass, so fis is still unread
            // when decodeStream uses it.
            int size=getSampleSize(path);
            Log.e("samplesize",size+"");
            opts.inSampleSize=size;

            return BitmapFactory.decodeStream(fis, null, opts);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }finally {
            if(fis!=null){
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;

    }

    public int getSampleSize(String path){
        FileInputStream fis =null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            opts.inSampleSize=1;

            fis = new FileInputStream(path);
            BitmapFactory.decodeStream(fis,null,opts);

            int sampleSize = 1;
            // Example: a 4000x3000 image with width and height 200 gives heightRatio 15 and
            // widthRatio 20; the smaller, 15, keeps both sides at or above target (about 266x200).
            // The decoder may round the factor down to a power of two, and a value of 1 or less
            // decodes at full size.
            if(opts.outHeight > height || opts.outWidth > width){

                int heightRatio = Math.round((float)opts.outHeight/height);
                int widthRatio = Math.round((float)opts.outWidth/width);

                sampleSize = Math.min(heightRatio,widthRatio);

            }

            return sampleSize;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }finally {
            if(fis!=null){
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only if the file cannot be opened here; getLoacalBitmap opens the same path
        // first and returns null on its own failure.
        return 1;

    }

}
