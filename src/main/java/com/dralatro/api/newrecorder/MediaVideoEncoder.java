/*
 * Encodes camera preview frames of a fixed size into H.264 at 25 fps with a key frame every
 * second. Each NV21 frame is converted to NV12 in a reused buffer before it is queued.
 */
package com.dralatro.api.newrecorder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The video track: H.264 from the camera's NV21 preview frames.
 */
public class MediaVideoEncoder extends MediaEncoder {

	private static final String MIME_TYPE = "video/avc";
	private static final int FRAME_RATE = 25;
	private static final float BPP = 0.25f;

	private final int mWidth;
	private final int mHeight;
	private byte[] nv12;

	public MediaVideoEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener, int width, int height) {
		super(muxer, listener);
		mWidth = width;
		mHeight = height;
	}

	@Override
	void prepare() throws IOException {
		MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, mWidth, mHeight);
		format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
				MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
		// The bit rate is 0.25 bits per pixel per frame, so 1280x720 gives 0.25*25*921600 =
		// 5,760,000 bit/s.
		format.setInteger(MediaFormat.KEY_BIT_RATE, (int) (BPP * FRAME_RATE * mWidth * mHeight));
		format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
		format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
		mMediaCodec = MediaCodec.createEncoderByType(MIME_TYPE);
		mMediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
		mMediaCodec.start();
		mListener.onPrepared(this);
	}

	/** One preview frame (NV21, the encoder's size): its chroma is swapped to NV12 and encoded. */
	public void encodeFrame(byte[] nv21) {
		int ySize = mWidth * mHeight;
		// Short frames are dropped, and so are frames arriving while not capturing, because
		// frameAvailableSoon then returns false.
		if (nv21 == null || nv21.length < ySize * 3 / 2 || !frameAvailableSoon()) {
			return;
		}
		if (nv12 == null) {
			nv12 = new byte[ySize * 3 / 2];
		}
		System.arraycopy(nv21, 0, nv12, 0, ySize);
		// NV21 stores chroma as V,U pairs after the Y plane and NV12 stores U,V, so each pair is
		// swapped. For a 4x2 frame, Y is bytes 0-7 and the pairs at 8 and 10 are swapped.
		for (int i = ySize; i + 1 < ySize * 3 / 2; i += 2) {
			nv12[i] = nv21[i + 1];
			nv12[i + 1] = nv21[i];
		}
		encode(ByteBuffer.wrap(nv12), nv12.length, getPTSUs());
	}
}
