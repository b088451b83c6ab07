/*
 * Sizes a TextureView to the largest rectangle with the video's aspect ratio that fits the space
 * offered, swapping the available width and height when the video is rotated by 90 or 270 degrees.
 * Until a positive video size is known, it measures like a plain TextureView.
 */
package tv.danmaku.ijk.media.widget.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * 视频画面：按视频尺寸和旋转角度保持比例地显示在 TextureView 上
 */
public class TextureRenderView extends TextureView {
    /**
     * Zero until setVideoSize() gets positive values; measuring only fits the video once both are
     * positive.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    private int mVideoRotation;

    public TextureRenderView(Context context) {
        super(context);
    }

    public TextureRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sizes of 0 or below are ignored, so a bad size report keeps the last good size.
     */
    public void setVideoSize(int videoWidth, int videoHeight) {
        if (videoWidth > 0 && videoHeight > 0) {
            mVideoWidth = videoWidth;
            mVideoHeight = videoHeight;
            requestLayout();
        }
    }

    /**
     * Rotates the view itself, and onMeasure() swaps the available dimensions so the rotated
     * picture still fits.
     */
    public void setVideoRotation(int degree) {
        mVideoRotation = degree;
        setRotation(degree);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (mVideoWidth > 0 && mVideoHeight > 0 && width > 0 && height > 0) {
            boolean turned = mVideoRotation == 90 || mVideoRotation == 270;
            // 旋转 90/270 度时先交换宽高，再按比例放进可用区域
            int availW = turned ? height : width;
            int availH = turned ? width : height;
            // Cross-multiplies to compare aspect ratios without floating point. For example, a
            // 1920x1080 video in 400x300: 1920*300 = 576000 > 400*1080 = 432000, so the video is
            // relatively wider, and the height becomes 400*1080/1920 = 225, giving 400x225.
            if (mVideoWidth * availH > availW * mVideoHeight) {
                availH = availW * mVideoHeight / mVideoWidth;
            } else {
                availW = availH * mVideoWidth / mVideoHeight;
            }
            setMeasuredDimension(availW, availH);
            return;
        }
        // With no video size or no space offered, the default TextureView measurement applies.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
