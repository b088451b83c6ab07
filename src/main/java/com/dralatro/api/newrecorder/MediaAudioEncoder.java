/*
 * Encodes mono 16-bit microphone audio at 44.1 kHz into AAC-LC at 64 kbit/s. prepare starts the
 * codec. startRecording starts the base class's drain machinery and then a reader thread. That
 * thread feeds 1024-sample chunks to encode and wakes the drain thread after each chunk.
 */
package com.dralatro.api.newrecorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The audio track: AAC from the microphone, read by a thread of its own while recording.
 */
public class MediaAudioEncoder extends MediaEncoder {

	private static final String MIME_TYPE = "audio/mp4a-latm";
	private static final int SAMPLE_RATE = 44100;
	private static final int BIT_RATE = 64000;
	private static final int SAMPLES_PER_FRAME = 1024;

	public MediaAudioEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener) {
		super(muxer, listener);
	}

	@Override
	void prepare() throws IOException {
		MediaFormat format = MediaFormat.createAudioFormat(MIME_TYPE, SAMPLE_RATE, 1);
		format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
		format.setInteger(MediaFormat.KEY_CHANNEL_MASK, AudioFormat.CHANNEL_IN_MONO);
		format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
		mMediaCodec = MediaCodec.createEncoderByType(MIME_TYPE);
		mMediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
		mMediaCodec.start();
		mListener.onPrepared(this);
	}

	@Override
	void startRecording() {
		super.startRecording();
		new Thread("AudioThread") {
			@Override
			public void run() {
				record();
			}
		}.start();
	}

	private void record() {
		int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, SAMPLES_PER_FRAME * 4));
		try {
			if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
				return;
			}
			audioRecord.startRecording();
			ByteBuffer buf = ByteBuffer.allocateDirect(SAMPLES_PER_FRAME * 2);
			while (mIsCapturing && !mIsEOS) {
				buf.clear();
				// Reads up to 2048 bytes, one 1024-sample chunk, at a time; a read of zero or an
				// error code is skipped and the loop tries again.
				int read = audioRecord.read(buf, SAMPLES_PER_FRAME * 2);
				if (read > 0) {
					buf.position(read);
					buf.flip();
					encode(buf, read, getPTSUs());
					// frameAvailableSoon returns false once a stop has been requested or capturing
					// has ended, which ends the reading.
					if (!frameAvailableSoon()) {
						break;
					}
				}
			}
			audioRecord.stop();
		} finally {
			// Released in finally, so the recorder is freed even when it never reached the
			// initialised state.
			audioRecord.release();
		}
	}
}
