package com.selravik.photo.grid.art.frame.ui.widget.Glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Wraps a Glide target and reports the download of its model: connecting, bytes read, downloaded,
 * delivered. The byte counts come from the HTTP stream Glide decodes, read through the GlideUrl
 * loader that {@link #register(Context)} gives Glide.
 */
public abstract class ProgressTarget<T, Z> implements Target<Z> {
	/** Url of each running download -> the target that hears its progress. */
	private static final Map<String, ProgressTarget<?, ?>> LISTENERS = new ConcurrentHashMap<>();

	private final Target<Z> mTarget;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private T mModel;
	private boolean mIgnoreProgress = true;

	public ProgressTarget(T model, Target<Z> target) {
		mModel = model;
		mTarget = target;
	}

	/**
	 * Glide then fetches http urls through the counting loader, so progress targets hear them.
	 */
	public static void register(Context context) {
		Glide.get(context).register(GlideUrl.class, InputStream.class, new CountingUrlLoader.Factory());
	}

	public abstract void onConnecting();

	public abstract void onDownloading(long bytesRead, long expectedLength);

	public abstract void onDownloaded();

	public abstract void onDelivered();

	private String toUrlString() {
		return String.valueOf(mModel);
	}

	/**
	 * Runs on Glide's download thread; the hooks run on the main thread, and not once delivered.
	 */
	private void report(final long bytesRead, final long expectedLength, final boolean done) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mIgnoreProgress) {
					return;
				}
				// Without a Content-Length no percent can be given, only the end.
				if (expectedLength > 0) {
					onDownloading(bytesRead, expectedLength);
				}
				if (done) {
					onDownloaded();
				}
			}
		});
	}

	private void finish() {
		LISTENERS.remove(toUrlString());
		mIgnoreProgress = true;
		onDelivered();
	}

	@Override
	public void onLoadStarted(Drawable placeholder) {
		mTarget.onLoadStarted(placeholder);
		onConnecting();
	}

	@Override
	public void onResourceReady(Z resource, GlideAnimation<? super Z> animation) {
		finish();
		mTarget.onResourceReady(resource, animation);
	}

	@Override
	public void onLoadFailed(Exception e, Drawable errorDrawable) {
		finish();
		mTarget.onLoadFailed(e, errorDrawable);
	}

	@Override
	public void onLoadCleared(Drawable placeholder) {
		LISTENERS.remove(toUrlString());
		mIgnoreProgress = true;
		mTarget.onLoadCleared(placeholder);
	}

	@Override
	public void getSize(SizeReadyCallback cb) {
		// Glide asks the size just before it starts the fetch, and calls onLoadStarted only after.
		LISTENERS.put(toUrlString(), this);
		mIgnoreProgress = false;
		mTarget.getSize(cb);
	}

	@Override
	public void setRequest(Request request) {
		mTarget.setRequest(request);
	}

	@Override
	public Request getRequest() {
		return mTarget.getRequest();
	}

	@Override
	public void onStart() {
		mTarget.onStart();
	}

	@Override
	public void onStop() {
		mTarget.onStop();
	}

	@Override
	public void onDestroy() {
		mTarget.onDestroy();
	}

	/**
	 * Fetches a GlideUrl over HttpURLConnection and hands Glide the body through a stream that
	 * counts what Glide reads, for the target waiting on that url.
	 */
	private static class CountingUrlLoader implements ModelLoader<GlideUrl, InputStream> {

		@Override
		public DataFetcher<InputStream> getResourceFetcher(final GlideUrl url, int width, int height) {
			return new DataFetcher<InputStream>() {
				private HttpURLConnection mConnection;
				private InputStream mStream;
				private volatile boolean mCancelled;

				@Override
				public InputStream loadData(Priority priority) throws Exception {
					mConnection = (HttpURLConnection) url.toURL().openConnection();
					for (Map.Entry<String, String> header : url.getHeaders().entrySet()) {
						mConnection.addRequestProperty(header.getKey(), header.getValue());
					}
					mConnection.setConnectTimeout(2500);
					mConnection.setReadTimeout(2500);
					mConnection.setUseCaches(false);
					if (mCancelled) {
						return null;
					}
					int code = mConnection.getResponseCode();
					if (code / 100 != 2) {
						throw new IOException("Request failed " + code + ": " + mConnection.getResponseMessage());
					}
					mStream = mConnection.getInputStream();
					ProgressTarget<?, ?> listener = LISTENERS.get(url.toStringUrl());
					if (listener != null) {
						mStream = new CountingStream(mStream, mConnection.getContentLength(), listener);
					}
					return mStream;
				}

				@Override
				public void cleanup() {
					try {
						if (mStream != null) {
							mStream.close();
						}
					} catch (IOException e) {
						// Nothing left to read.
					}
					if (mConnection != null) {
						mConnection.disconnect();
					}
				}

				@Override
				public String getId() {
					return url.getCacheKey();
				}

				@Override
				public void cancel() {
					mCancelled = true;
				}
			};
		}

		static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
			@Override
			public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
				return new CountingUrlLoader();
			}

			@Override
			public void teardown() {
			}
		}
	}

	private static class CountingStream extends FilterInputStream {
		private final long mLength;
		private final ProgressTarget<?, ?> mListener;
		private long mRead;
		private boolean mDone;

		CountingStream(InputStream in, long length, ProgressTarget<?, ?> listener) {
			super(in);
			mLength = length;
			mListener = listener;
		}

		@Override
		public int read() throws IOException {
			int b = super.read();
			count(b < 0 ? -1 : 1);
			return b;
		}

		@Override
		public int read(byte[] buffer, int offset, int count) throws IOException {
			int n = super.read(buffer, offset, count);
			count(n);
			return n;
		}

		private void count(int n) {
			if (mDone || n == 0) {
				return;
			}
			if (n > 0) {
				mRead += n;
			}
			mDone = n < 0 || (mLength > 0 && mRead >= mLength);
			mListener.report(mRead, mLength, mDone);
		}
	}
}
