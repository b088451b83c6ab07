package com.dralatro.api.newrecorder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * One recorded segment: an MP4 file in the given folder that the video and audio encoders write
 * into. The muxer starts once every encoder has its track and stops when the last encoder has
 * stopped; then OnRecordFinished hears of it.
 */
public class MediaMuxerWrapper {

	public interface OnRecordFinished {
		void onFinished();
	}

	private final String outputPath;
	private final MediaMuxer mediaMuxer;
	private MediaEncoder videoEncoder;
	private MediaEncoder audioEncoder;
	private int encoderCount;
	private int startedCount;
	private boolean isStarted;
	private OnRecordFinished onRecordFinished;

	public MediaMuxerWrapper(String dir) throws IOException {
		File folder = new File(dir);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		outputPath = new File(folder, System.currentTimeMillis() + ".mp4").getAbsolutePath();
		mediaMuxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
	}

	public String getOutputPath() {
		return outputPath;
	}

	public void setOnRecorderFinished(OnRecordFinished onRecordFinished) {
		this.onRecordFinished = onRecordFinished;
	}

	public void removeOnRecorderFinished() {
		this.onRecordFinished = null;
	}

	public void prepare() throws IOException {
		if (videoEncoder != null) {
			videoEncoder.prepare();
		}
		if (audioEncoder != null) {
			audioEncoder.prepare();
		}
	}

	public void startRecording() {
		if (videoEncoder != null) {
			videoEncoder.startRecording();
		}
		if (audioEncoder != null) {
			audioEncoder.startRecording();
		}
	}

	public void stopRecording() {
		if (videoEncoder != null) {
			videoEncoder.stopRecording();
		}
		videoEncoder = null;
		if (audioEncoder != null) {
			audioEncoder.stopRecording();
		}
		audioEncoder = null;
	}

	synchronized boolean isStarted() {
		return isStarted;
	}

	/** Encoders register themselves here when they are made. */
	void addEncoder(MediaEncoder encoder) {
		if (encoder instanceof MediaVideoEncoder) {
			videoEncoder = encoder;
		} else if (encoder instanceof MediaAudioEncoder) {
			audioEncoder = encoder;
		}
		encoderCount = (videoEncoder != null ? 1 : 0) + (audioEncoder != null ? 1 : 0);
	}

	/** An encoder is ready to write; true once all are and the muxer runs. */
	synchronized boolean start() {
		startedCount++;
		if (encoderCount > 0 && startedCount == encoderCount) {
			mediaMuxer.start();
			isStarted = true;
			notifyAll();
		}
		return isStarted;
	}

	/** An encoder has finished; the last one closes the file. */
	synchronized void stop() {
		startedCount--;
		if (encoderCount > 0 && startedCount <= 0) {
			if (isStarted) {
				mediaMuxer.stop();
			}
			mediaMuxer.release();
			isStarted = false;
			if (onRecordFinished != null) {
				onRecordFinished.onFinished();
			}
		}
	}

	synchronized int addTrack(MediaFormat format) {
		if (isStarted) {
			throw new IllegalStateException("muxer already started");
		}
		return mediaMuxer.addTrack(format);
	}

	synchronized void writeSampleData(int trackIndex, ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo) {
		if (startedCount > 0) {
			mediaMuxer.writeSampleData(trackIndex, byteBuf, bufferInfo);
		}
	}
}
