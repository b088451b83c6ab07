/*
 * Shows the back camera's preview on this GL view and, while a MediaVideoEncoder is set, passes
 * each raw preview frame to it. On the GL thread, surface creation first makes an external
 * texture, a shader program and a SurfaceTexture. It then opens the camera at the supported
 * preview size nearest the requested video size. Each new camera frame requests one render, which
 * draws the texture as a quad filling the view. The chosen size overwrites videoWidth/videoHeight,
 * so the getters give the size of the frames the encoder receives. onPause releases the camera
 * before the GL surface pauses.
 */
package com.dralatro.api.newrecorder;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The recorder's camera preview: the back camera drawn through a texture on this GL view. While
 * a video encoder is set, every preview frame also goes to it. The preview size is the one
 * nearest to the video size asked for.
 */
public class CameraGLView extends GLSurfaceView {

	public interface onPreviewSuccessListener {
		void onPreviewSuccess();
	}

	private static final String VERTEX_SHADER = "attribute vec4 aPosition;attribute vec4 aTexCoord;"
			+ "uniform mat4 uTexMatrix;varying vec2 vTexCoord;"
			+ "void main(){gl_Position=aPosition;vTexCoord=(uTexMatrix*aTexCoord).xy;}";
	private static final String FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n"
			+ "precision mediump float;uniform samplerExternalOES sTexture;varying vec2 vTexCoord;"
			+ "void main(){gl_FragColor=texture2D(sTexture,vTexCoord);}";
	/**
	 * Two triangles in strip order that cover the whole viewport in clip space; TEX_COORDS gives
	 * each corner its matching texture corner.
	 */
	private static final float[] VERTICES = { -1, -1, 1, -1, -1, 1, 1, 1 };
	private static final float[] TEX_COORDS = { 0, 0, 1, 0, 0, 1, 1, 1 };

	private int videoWidth = 1280;
	private int videoHeight = 720;
	/**
	 * Read in the preview callback; volatile lets a value set through setVideoEncoder be seen
	 * there without locking.
	 */
	private volatile MediaVideoEncoder videoEncoder;
	private onPreviewSuccessListener previewListener;
	private Camera camera;
	private SurfaceTexture surfaceTexture;
	private int textureId;
	private int program;
	/**
	 * Refilled from the SurfaceTexture on each frame so the vertex shader maps texture coordinates
	 * onto the camera image as the camera delivers it.
	 */
	private final float[] texMatrix = new float[16];
	private final FloatBuffer vertexBuffer = floats(VERTICES);
	private final FloatBuffer texBuffer = floats(TEX_COORDS);

	public CameraGLView(Context context) {
		this(context, null);
	}

	public CameraGLView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setEGLContextClientVersion(2);
		setRenderer(new Renderer() {
			@Override
			public void onSurfaceCreated(GL10 gl, EGLConfig config) {
				createTexture();
				startPreview();
			}

			@Override
			public void onSurfaceChanged(GL10 gl, int width, int height) {
				GLES20.glViewport(0, 0, width, height);
			}

			@Override
			public void onDrawFrame(GL10 gl) {
				drawFrame();
			}
		});
		// Frames are drawn only on requestRender, which the SurfaceTexture listener calls once per
		// camera frame.
		setRenderMode(RENDERMODE_WHEN_DIRTY);
	}

	public void setOnPreviewListener(onPreviewSuccessListener listener) {
		this.previewListener = listener;
	}

	public void setVideoSize(int width, int height) {
		videoWidth = width;
		videoHeight = height;
	}

	public int getVideoWidth() {
		return videoWidth;
	}

	public int getVideoHeight() {
		return videoHeight;
	}

	public void setVideoEncoder(MediaVideoEncoder encoder) {
		this.videoEncoder = encoder;
	}

	@Override
	public void onPause() {
		stopPreview();
		super.onPause();
	}

	private static FloatBuffer floats(float[] values) {
		// GL reads vertex data from native memory, so the buffer must be direct and in native byte
		// order, at 4 bytes per float; the position is reset to 0 so reads start at the first
		// value.
		FloatBuffer fb = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		fb.put(values).position(0);
		return fb;
	}

	private void createTexture() {
		int[] tex = new int[1];
		GLES20.glGenTextures(1, tex, 0);
		textureId = tex[0];
		GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
		GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
		GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
		GLES20.glLinkProgram(program);
		// The camera writes into this SurfaceTexture, which feeds the texture made above; it must
		// exist before startPreview hands it to the camera.
		surfaceTexture = new SurfaceTexture(textureId);
		surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
			@Override
			public void onFrameAvailable(SurfaceTexture st) {
				requestRender();
			}
		});
	}

	private static int shader(int type, String source) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		return shader;
	}

	private void startPreview() {
		try {
			camera = Camera.open();
			Camera.Parameters params = camera.getParameters();
			// The size is picked before the fields are overwritten, so nearest compares against
			// the requested size.
			Camera.Size size = nearest(params.getSupportedPreviewSizes());
			videoWidth = size.width;
			videoHeight = size.height;
			params.setPreviewSize(videoWidth, videoHeight);
			List<String> focusModes = params.getSupportedFocusModes();
			if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
				params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
			}
			camera.setParameters(params);
			camera.setPreviewTexture(surfaceTexture);
			camera.setPreviewCallback(new Camera.PreviewCallback() {
				@Override
				public void onPreviewFrame(byte[] data, Camera c) {
					// Read once into a local so the null check and the call see the same encoder
					// even if setVideoEncoder runs in between.
					MediaVideoEncoder encoder = videoEncoder;
					if (encoder != null) {
						encoder.encodeFrame(data);
					}
				}
			});
			camera.startPreview();
			if (previewListener != null) {
				// Posted so the listener runs on the UI thread rather than on the GL thread.
				post(new Runnable() {
					@Override
					public void run() {
						previewListener.onPreviewSuccess();
					}
				});
			}
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
			// On any failure, a camera that was opened is released and the field reset to null.
			stopPreview();
		}
	}

	/**
	 * Picks the size with the smallest sum of width and height differences, and a tie keeps the
	 * earlier size. Asking for 1280x720 against 1920x1080 (640+360=1000) and 1280x720 (0) gives
	 * 1280x720. The list must not be empty.
	 */
	private Camera.Size nearest(List<Camera.Size> sizes) {
		Camera.Size best = sizes.get(0);
		for (Camera.Size s : sizes) {
			if (Math.abs(s.width - videoWidth) + Math.abs(s.height - videoHeight)
					< Math.abs(best.width - videoWidth) + Math.abs(best.height - videoHeight)) {
				best = s;
			}
		}
		return best;
	}

	private void stopPreview() {
		if (camera != null) {
			// The callback is cleared before the camera stops, so no frame reaches the encoder
			// after release.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	private void drawFrame() {
		if (surfaceTexture == null) {
			return;
		}
		// Latches the newest camera frame into the texture; this must run on the GL thread, where
		// onDrawFrame calls it.
		surfaceTexture.updateTexImage();
		surfaceTexture.getTransformMatrix(texMatrix);
		GLES20.glUseProgram(program);
		int position = GLES20.glGetAttribLocation(program, "aPosition");
		int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
		GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, texMatrix, 0);
		GLES20.glEnableVertexAttribArray(position);
		// A stride of 8 bytes is two 4-byte floats per vertex.
		GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
		GLES20.glEnableVertexAttribArray(texCoord);
		GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 8, texBuffer);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
	}
}
