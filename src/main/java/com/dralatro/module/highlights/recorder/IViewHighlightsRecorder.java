/*
 * View contract for the highlight recorder screen, covering orientation and guide views, preview
 * size, the encoder, event tagging and moving on to the video collector.
 */
package com.dralatro.module.highlights.recorder;

import com.dralatro.api.newrecorder.MediaVideoEncoder;

public interface IViewHighlightsRecorder {
    public void showLandScape();
    public void showLandScapeGuideView1();
    public void showLandScapeGuideView2();
    public void setGo(int times, String filePath);
    public void showPortrait();
    public void setAllVisible();
    public void setVideoEncoder(MediaVideoEncoder videoEncoder);
    public int getPreviewWidth();
    public int getPreviewHeight();
    public void setPic(final String filePath);
    public String getEvent();
    //截短事件名
    public void setFlag(String event);

    public void addFilter();
    
    public void toVideosCollector(final String videoPath);
}
