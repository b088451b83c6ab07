/*
 * Builds FFmpeg command lines for cutting, remuxing, concatenating and merging audio and video
 * files, and for turning numbered JPEG frames into a video. A constructor gets the shared FFmpeg
 * instance, sets its timeout and loads the binary. Each public command method formats a
 * space-separated argument string, logs it under TAG and passes it to execute. execute splits the
 * string and runs it with the caller's ExecuteBinaryResponseHandler, so results, progress and
 * errors reach the caller only through that handler.
 */
package com.dralatro.api.newrecorder;

import com.code.space.ss.freekicker.app.App;
import com.dralatro.module.invitation.IViewB;
import com.dralatro.utils.L;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.FFmpegLoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.File;
import java.util.List;

public class FFhelper {

    /**
     * Set only by the one-argument constructor. initFFmpeg reads its context and uses it to report
     * a failed binary load, so that constructor needs a non-null view.
     */
    IViewB view;
    private static final String TAG="FFmpeg CMD";
    public FFhelper(IViewB view) {
        this.view = view;
        initFFmpeg();
    }

    /**
     * Loads FFmpeg through the application context instead of a view. Every load callback here is
     * empty, so a load failure is not shown to the user.
     */
    public FFhelper(){
        ffmpeg = FFmpeg.getInstance(App.getAppContext());
        ffmpeg.setTimeout(500 * 8);
        try {
            ffmpeg.loadBinary(new FFmpegLoadBinaryResponseHandler() {

                @Override
                public void onStart() {}

                @Override
                public void onFailure() {}

                @Override
                public void onSuccess() {}

                @Override
                public void onFinish() {}

            });
        } catch (FFmpegNotSupportedException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 初始化FFmpeg
     */
    private void initFFmpeg(){
        // The application context is used rather than the view's own, so the FFmpeg singleton is
        // bound to the application and not to the view.
        ffmpeg = FFmpeg.getInstance(view.getContext().getApplicationContext());
        ffmpeg.setTimeout(500 * 8);
        try {
            ffmpeg.loadBinary(new FFmpegLoadBinaryResponseHandler() {

                @Override
                public void onStart() {}

                // If the binary cannot be loaded, the view shows a message and then closes.
                @Override
                public void onFailure() {
                    view.toast("应用程序不兼容！");
                    view.finish();
                }

                @Override
                public void onSuccess() {}

                @Override
                public void onFinish() {}

            });
        } catch (FFmpegNotSupportedException e1) {
            e1.printStackTrace();
        }
    }

    FFmpeg ffmpeg;
    /**
     * 截取
     */
    public void cutmp4(String start,String duration,String inpath,String outpath,ExecuteBinaryResponseHandler mCallback){
        // Placing -ss before -i makes FFmpeg seek in the input before reading. Both codecs are
        // copied, so nothing is re-encoded. start and duration are FFmpeg time values, such as
        // "00:00:05" and "8", giving a clip that runs for duration from start.
        String cmd="-ss "+start+" -i "+inpath+" -t "+duration+" -acodec copy -vcodec copy "+outpath;
        L.e(TAG,"cutmp4 : "+cmd);
        execute(cmd,mCallback);
    }

    /**
     * Copies both streams into an MPEG-TS container. The h264_mp4toannexb bitstream filter
     * rewrites H.264 into the Annex B form that TS uses, and that is what lets joints concatenate
     * the resulting .ts files.
     */
    public void mp42ts(String inpath,String outpath,ExecuteBinaryResponseHandler mCallback){
        //ffmpeg -i subwolfhunterz.mkv -vcodec copy -acodec copy -vbsf h264_mp4toannexb 63.ts
        String cmd="-i "+inpath+" -vcodec copy -acodec copy -vbsf h264_mp4toannexb "+outpath;
        L.e(TAG,"mp42ts : "+cmd);
        execute(cmd,mCallback);
    }


    /**
     *  视频拼接
     */
    public void joints(List<String> inpaths,String outpath,ExecuteBinaryResponseHandler mCallback){
        //第一步 转为ts文件
        //ffmpeg -i rw2.mp4 -acodec copy -vcodec copy -vbsf h264_mp4toannexb rw2.ts
        //第二步 拼接
        //ffmpeg -i "concat:mv2.ts|rw2.ts|mv.ts" -acodec copy -vcodec copy -absf aac_adtstoasc mv4.mp4
        StringBuilder builder=new StringBuilder();
        builder.append("-i concat:");
        // Joins the paths with | after concat:, so [a.ts, b.ts, c.ts] gives "-i
        // concat:a.ts|b.ts|c.ts". An empty list leaves "-i concat:" with no inputs. The concat
        // protocol appends bytes, so the inputs should be TS files such as those made by mp42ts.
        for(int i=0;i<inpaths.size();i++){
            if(i==inpaths.size()-1){
                builder.append(inpaths.get(i));
            }else{
                builder.append(inpaths.get(i)+"|");
            }
        }
        // aac_adtstoasc converts the ADTS AAC carried in TS into the form an MP4 output needs.
        builder.append(" -acodec copy -vcodec copy -absf aac_adtstoasc "+outpath);
        L.e(TAG,"joints :　"+builder.toString());
        execute(builder.toString(),mCallback);
    }


    /**
     * 视频文件拼接
     */
    public void jointsfile(List<File> files,String outpath,ExecuteBinaryResponseHandler mCallback){
        StringBuilder builder=new StringBuilder();
        // Builds the same command as joints, using each File's absolute path.
        builder.append("-i concat:");

        for(int i=0;i<files.size();i++){
            if(i==files.size()-1){
                builder.append(files.get(i).getAbsolutePath());
            }else{
                builder.append(files.get(i).getAbsolutePath()+"|");
            }
        }
        builder.append(" -acodec copy -vcodec copy -absf aac_adtstoasc "+outpath);
        L.e(TAG,"jointsfile : "+builder.toString());
        execute(builder.toString(),mCallback);

    }

    /**
     * mp3 to aac
     */
    public void mp32aac(String inpath,String outpath,ExecuteBinaryResponseHandler mCallback){
        //ffmpeg -i 1.mp3 -bsf:a aac_adtstoasc -acodec aac -y -strict experimental s.m4a
        String cmd="-i "+inpath+" -bsf:a aac_adtstoasc -acodec aac -y -strict experimental "+outpath;
        // Re-encodes the audio with FFmpeg's built-in aac encoder, which needs -strict
        // experimental. -y overwrites outpath if it already exists.
        L.e(TAG,"mp32aac : "+cmd);
        execute(cmd,mCallback);
    }

    /**
     * 将尾巴mp3通过aac编码添加背景
     */
    public void mergemp4_mp3aac(boolean codec,String inpathmp3,String inpathmp4,String outpath,ExecuteBinaryResponseHandler mCallback){
        //ffmpeg -i 1.mp4 -i out.aac -c:v copy -c:a aac -strict experimental -bsf:a aac_adtstoasc out.mp4
        StringBuilder builder=new StringBuilder();
        // The MP4 is always the first input, even though inpathmp3 comes first in the parameter
        // list.
        builder.append("-i ");
        builder.append(inpathmp4);
        builder.append(" -i ");
        builder.append(inpathmp3);
        // When codec is true the audio is re-encoded to AAC. When it is false the audio is copied,
        // which builds the same command as mergemp4_mp3.
        if(codec){
            builder.append(" -c:v copy -c:a aac -strict experimental -bsf:a aac_adtstoasc ");
        }else{
            builder.append(" -c:v copy -c:a copy -strict experimental -bsf:a aac_adtstoasc ");
        }
        builder.append(outpath);
        L.e(TAG,"mergemp4_mp3aac : "+builder.toString());
        execute(builder.toString(),mCallback);
    }

    /**
     * 合并音频和视频文件
     */
    public void mergemp4_mp3(String inpathmp4,String inpathmp3,String outpath,ExecuteBinaryResponseHandler mCallback){
        //ffmpeg -i 1.mp4 -i out.mp3 -c:v copy -c:a copy -strict experimental -bsf:a aac_adtstoasc out.mp4
        String cmd="-i "+inpathmp4+" -i "+inpathmp3+" -c:v copy -c:a copy -strict experimental -bsf:a aac_adtstoasc "+outpath;
        L.e(TAG,"mergemp4_mp3 : "+cmd);
        execute(cmd,mCallback);
    }

    /**
     * 合并音频
     */
    public void joinmp3(List<String> inpaths,String outpath,ExecuteBinaryResponseHandler mCallback){
        //第一步 转为mp3文件
        //ffmpeg  -i rw2.mp4 -c:a copy rw.mp3
        //第二步 拼接
        //ffmpeg -i "concat:xgx.mp3|yy.mp3|zx.mp3" -c:a copy zy.mp3
        StringBuilder builder=new StringBuilder();
        builder.append("-i concat:");
        // The paths are joined the same way as in joints, so three paths give "-i
        // concat:x.mp3|y.mp3|z.mp3 -c:a copy out". The audio is copied, so the inputs should share
        // one format.
        for(int i=0;i<inpaths.size();i++){
            if(i==inpaths.size()-1){
                builder.append(inpaths.get(i));
            }else{
                builder.append(inpaths.get(i)+"|");
            }
        }
        builder.append(" -c:a copy "+outpath);
        L.e(TAG,"joinmp3 :　"+builder.toString());
        execute(builder.toString(),mCallback);
    }

    /**
     *  合并音频-文件
     */
    public void joinmp3file(List<File> files,String outpath,ExecuteBinaryResponseHandler mCallback){
        StringBuilder builder=new StringBuilder();
        builder.append("-i concat:");
        for(int i=0;i<files.size();i++){
            if(i==files.size()-1){
                builder.append(files.get(i).getAbsolutePath());
            }else{
                builder.append(files.get(i).getAbsolutePath()+"|");
            }
        }
        builder.append(" -c:a copy "+outpath);
        L.e(TAG,"joinmp3 : "+builder.toString());
        execute(builder.toString(),mCallback);
    }


    /**
     * mp4 to mp3
     */
    public void getMp4Audio(String inpath,String outpath,ExecuteBinaryResponseHandler mCallback){
        // -vn drops the video stream and -ab 128k sets the audio bitrate. The audio is re-encoded
        // to whatever format outpath's extension selects.
        String cmd="-i "+inpath+" -vn -ab 128k "+outpath;
        L.e(TAG,"getMp4Audio : "+cmd);
        execute(cmd,mCallback);
    }

    /**
     * 丢弃音频流
     */
    public void discardAudio(String inpath,String outpath,ExecuteBinaryResponseHandler mCallback){
        // -an drops the audio, while the video stream is copied without re-encoding.
        String cmd="-i "+inpath+" -vcodec copy -an "+outpath;
        L.e(TAG,"discardAudio : "+cmd);
        execute(cmd,mCallback);
    }

    //混合音频
    public void joinAudio(List<String> inpaths,String outpath,ExecuteBinaryResponseHandler mCallback){

        //ffmpeg -i video1.wmv -i video2.wmv -threads 4 -filter_complex amix=inputs=2:duration=first:dropout_transition=2 -strict -2 out.mp4

        StringBuilder builder=new StringBuilder();
        // Each path becomes its own input. For two paths the tail reads
        // "amix=inputs=2:duration=first:dropout_transition=2", so the mix lasts as long as the
        // first input, and the input count also sets dropout_transition.
        for(int i=0;i<inpaths.size();i++){
            builder.append("-i "+inpaths.get(i)+" ");
        }
        builder.append("-threads 4 -filter_complex amix=inputs="+inpaths.size()+":duration=first:dropout_transition="+inpaths.size()+" -strict -2 "+outpath);
        L.e(TAG,"joinAudio : "+builder.toString());
        execute(builder.toString(),mCallback);
    }


    /**
     * 图片转视频
     */
    public void pic2mp4(String inpaths,String outpath,int unit,String audiopath,ExecuteBinaryResponseHandler mCallback){
        // unit is the input frame rate for the image sequence, which is read as image0001.jpg,
        // image0002.jpg and so on from the directory inpaths. The audio file is the second input.
        // Video is encoded with libx264 at 960x544, with mono AAC audio at 128k.
        String cmd="-y -r "+unit+" -i "+inpaths+"/image%04d.jpg -i "+audiopath+" -absf aac_adtstoasc -vcodec libx264 -acodec aac -s 960x544 -ac 1 -ab 128k -strict experimental "+outpath;
        L.e(TAG,"pic2mp4 : "+cmd);
        execute(cmd,mCallback);
    }

    /**
     * 执行 ffmpeg    命令
     */
    public void execute(String order,ExecuteBinaryResponseHandler mCallback){
        try {
            // The command is split on single spaces, so no path passed to any command method may
            // contain a space. If another command is still running, the library throws, the
            // exception is only printed, and the caller learns of it only from the log.
            ffmpeg.execute(order.split(" "), mCallback);
        } catch (FFmpegCommandAlreadyRunningException e) {
            e.printStackTrace();
        }
    }


}
