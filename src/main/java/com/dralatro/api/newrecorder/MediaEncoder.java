/*
 * Base of MediaAudioEncoder and MediaVideoEncoder. Callers feed raw input through encode, then
 * call frameAvailableSoon to add one drain request. A thread started by the constructor waits on
 * mSync and runs drain once per request, writing encoded output to the muxer. stopRecording sets a
 * stop request that makes the thread drain, queue end of stream and drain until the codec reports
 * it. The thread then releases the codec and tells the muxer.
 */
package com.dralatro.api.newrecorder;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * One track of a recording: input goes into a MediaCodec through encode(), and a thread of its
 * own drains the codec's output into the muxer. Made on a muxer, which it joins; prepared,
 * started and stopped through the muxer.
 */
public abstract class MediaEncoder implements Runnable {

	public interface MediaEncoderListener {
		void onPrepared(MediaEncoder encoder);

		void onStopped(MediaEncoder encoder);
	}

	private static final int TIMEOUT_USEC = 10000;

	protected final Object mSync = new Object();
	protected final MediaMuxerWrapper mMuxer;
	protected final MediaEncoderListener mListener;
	protected MediaCodec mMediaCodec;
	protected volatile boolean mIsCapturing;
	protected boolean mIsEOS;
	/**
	 * Pending drain passes: each frameAvailableSoon adds one and each pass of the loop in run
	 * takes one.
	 */
	private int mRequestDrain;
	private boolean mRequestStop;
	private boolean mMuxerStarted;
	private int mTrackIndex;
	private long prevOutputPTSUs;
	private final MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();

	public MediaEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener) {
		mMuxer = muxer;
		mListener = listener;
		muxer.addEncoder(this);
		synchronized (mSync) {
			// The constructor blocks until run has taken mSync and notified, so the drain thread
			// is running before prepare or startRecording.
			new Thread(this, getClass().getSimpleName()).start();
			try {
				mSync.wait();
			} catch (InterruptedException e) {
				// the thread has started or is about to
			}
		}
	}

	/** Makes the codec; tells the listener when done. */
	abstract void prepare() throws IOException;

	void startRecording() {
		synchronized (mSync) {
			mIsCapturing = true;
			mRequestStop = false;
			mSync.notifyAll();
		}
	}

	void stopRecording() {
		synchronized (mSync) {
			// A repeated call, or a call while not capturing, does nothing.
			if (!mIsCapturing || mRequestStop) {
				return;
			}
			mRequestStop = true;
			mSync.notifyAll();
		}
	}

	/** New input is there: the drain thread runs once more. */
	public boolean frameAvailableSoon() {
		synchronized (mSync) {
			if (!mIsCapturing || mRequestStop) {
				return false;
			}
			mRequestDrain++;
			mSync.notifyAll();
		}
		return true;
	}

	@Override
	public void run() {
		synchronized (mSync) {
			mRequestStop = false;
			mRequestDrain = 0;
			mSync.notifyAll();
		}
		boolean localRequestStop;
		boolean localRequestDrain;
		while (true) {
			// The flags are copied under the lock and the drain runs outside it, so feeders
			// calling frameAvailableSoon do not wait for a slow drain.
			synchronized (mSync) {
				localRequestStop = mRequestStop;
				localRequestDrain = mRequestDrain > 0;
				if (localRequestDrain) {
					mRequestDrain--;
				}
			}
			if (localRequestStop) {
				// Stop order: flush pending output, queue end of stream, then drain until the
				// end-of-stream buffer comes out, and release only after that.
				drain();
				signalEndOfInputStream();
				drain();
				release();
				break;
			}
			if (localRequestDrain) {
				drain();
			} else {
				synchronized (mSync) {
					try {
						// Woken by frameAvailableSoon, startRecording or stopRecording.
						mSync.wait();
					} catch (InterruptedException e) {
						break;
					}
				}
			}
		}
		synchronized (mSync) {
			mRequestStop = true;
			mIsCapturing = false;
		}
	}

	protected void release() {
		try {
			mListener.onStopped(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// With mIsCapturing false and the codec nulled below, later encode and drain calls return
		// at once.
		mIsCapturing = false;
		synchronized (this) {
			if (mMediaCodec != null) {
				try {
					mMediaCodec.stop();
					mMediaCodec.release();
				} catch (Exception e) {
					e.printStackTrace();
				}
				mMediaCodec = null;
			}
		}
		// Only a track that called start on the muxer calls stop, which keeps the muxer's count of
		// started tracks balanced.
		if (mMuxerStarted) {
			mMuxer.stop();
		}
	}

	protected void signalEndOfInputStream() {
		encode(null, 0, getPTSUs());
	}

	/** Queues length bytes of input (null: end of stream). */
	protected synchronized void encode(ByteBuffer buffer, int length, long presentationTimeUs) {
		if (!mIsCapturing || mMediaCodec == null) {
			return;
		}
		while (mIsCapturing) {
			// Waits up to 10 ms per try and keeps trying until an input buffer frees up or
			// capturing ends.
			int inputIndex = mMediaCodec.dequeueInputBuffer(TIMEOUT_USEC);
			if (inputIndex >= 0) {
				ByteBuffer inputBuffer = mMediaCodec.getInputBuffer(inputIndex);
				inputBuffer.clear();
				if (buffer != null) {
					inputBuffer.put(buffer);
				}
				// A length of 0 or less marks end of stream; mIsEOS then makes drain wait for the
				// final buffer instead of giving up after empty polls.
				if (length <= 0) {
					mIsEOS = true;
					mMediaCodec.queueInputBuffer(inputIndex, 0, 0, presentationTimeUs,
							MediaCodec.BUFFER_FLAG_END_OF_STREAM);
				} else {
					mMediaCodec.queueInputBuffer(inputIndex, 0, length, presentationTimeUs, 0);
				}
				break;
			}
		}
	}

	/** Moves what the codec has encoded into the muxer. */
	protected void drain() {
		if (mMediaCodec == null) {
			return;
		}
		int count = 0;
		while (mIsCapturing) {
			int index = mMediaCodec.dequeueOutputBuffer(mBufferInfo, TIMEOUT_USEC);
			if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
				// Before end of stream, the drain gives up after six empty polls in a row (about
				// 60 ms); after it, the drain polls until the end-of-stream buffer arrives or
				// capturing ends.
				if (!mIsEOS && ++count > 5) {
					break;
				}
			} else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
				if (mMuxerStarted) {
					throw new IllegalStateException("format changed twice");
				}
				MediaFormat format = mMediaCodec.getOutputFormat();
				mTrackIndex = mMuxer.addTrack(format);
				mMuxerStarted = true;
				// start returns false until every registered track has called it. This thread then
				// waits on the muxer, woken by notifyAll or every 100 ms, so no sample is written
				// before the muxer runs.
				if (!mMuxer.start()) {
					synchronized (mMuxer) {
						while (!mMuxer.isStarted()) {
							try {
								mMuxer.wait(100);
							} catch (InterruptedException e) {
								break;
							}
						}
					}
				}
			} else if (index >= 0) {
				ByteBuffer encodedData = mMediaCodec.getOutputBuffer(index);
				if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
					// Codec-config output is not written as a sample; the muxer gets it through
					// the track format.
					mBufferInfo.size = 0;
				}
				if (mBufferInfo.size != 0 && mMuxerStarted && encodedData != null) {
					count = 0;
					// Each timestamp is replaced by the current clock, held at or above the last
					// written one, so a track's samples never go back in time.
					mBufferInfo.presentationTimeUs = getPTSUs();
					mMuxer.writeSampleData(mTrackIndex, encodedData, mBufferInfo);
					prevOutputPTSUs = mBufferInfo.presentationTimeUs;
				}
				mMediaCodec.releaseOutputBuffer(index, false);
				if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
					mIsCapturing = false;
					break;
				}
			}
		}
	}

	/** A presentation time that never goes back. */
	protected long getPTSUs() {
		// Converts the monotonic clock to microseconds: 5,000,000,000 ns gives 5,000,000 µs. A
		// value below the last written time is raised to that time.
		long result = System.nanoTime() / 1000L;
		if (result < prevOutputPTSUs) {
			result = prevOutputPTSUs;
		}
		return result;
	}
}
