/*
 * Bundles several callback roles chosen by an integer kind: accept and apply forward a value to a
 * static handler picked by kind, createTask wraps the target as an async result, and sendRequest
 * posts a gzip-compressed JSON batch over HTTP and turns the reply into a BackendResponse. The
 * target is cast to whatever type the chosen path needs, so kind and target must be paired
 * consistently by whoever constructs the dispatcher; a mismatch fails with ClassCastException when
 * the callback runs.
 */
package unnamed;

import android.util.Log;

import com.main.apis.implementations.CheckoutApi;
import com.main.components.checkoutwidget.CheckoutWidgetSuper;
import com.main.controllers.account.complete.CompleteController;
import com.main.devutilities.cache.Cache;
import com.main.pages.feature.feed.views.components.CProfileView;
import com.main.pages.settings.closeaccount.CloseAccountCloseTypeFragment;
import com.main.pages.settings.closeaccount.CloseAccountIntroFragment;
import com.main.pages.settings.closeaccount.feedback.CloseAccountFeedbackMessageFragment;
import com.main.pages.settings.connections.views.ConnectionRow;
import com.main.pages.settings.membership.cancel.CancelFeedbackMessageFragment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class CctDispatcher implements Consumer2, DialogAction, ResultContinuation {
	
	/**
	 * Selects the branch taken in accept and apply; it is fixed at construction.
	 */
	public final int kind;
	public final Object target;
	
	public CctDispatcher(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}
	
	@Override
	public AsyncResult createTask(Object obj) {
		TaskSource self = (TaskSource) target;
		TaskInput input = (TaskInput) obj;
		return AsyncResults.of(self);
	}
	
	/**
	 * Opens one POST connection, writes the batch, then classifies the reply: 301, 302 and 307
	 * yield the Location URL, 200 yields the parsed next-request delay, and any other status comes
	 * back with no URL and a zero delay.
	 */
	public BackendResponse sendRequest(BackendRequest e) throws IOException {
		CctBackendState self = (CctBackendState) target;
		URL url = (URL) e.url;
		String TAG = "CctTransportBackend";
		// Builds the log tag TRuntime.CctTransportBackend; level 4 is Log.INFO, so the URL is
		// logged only when info logging is enabled for that tag.
		String str1 = TAG.length() != 0 ? "TRuntime.".concat(TAG) : new String("TRuntime.");
		if (Log.isLoggable(str1, 4)) {
			Log.i(str1, String.format("Making request to: %s", new Object[]{ url }));
		}
		
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		// Connect timeout is 30 s and read timeout 130 s, both given in milliseconds.
		connection.setConnectTimeout(30000);
		connection.setReadTimeout(130000);
		connection.setDoOutput(true);
		// Redirects are not followed, so a 3xx status and its Location header reach the code below
		// instead of being resolved by the connection.
		connection.setInstanceFollowRedirects(false);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/");
		// The body written below is gzip-compressed JSON; the server may also answer in gzip,
		// which is unpacked only when its Content-Encoding says so.
		connection.setRequestProperty("Content-Encoding", "gzip");
		connection.setRequestProperty("Content-Type", "application/json");
		connection.setRequestProperty("Accept-Encoding", "gzip");
		
		String str2 = (String) e.apiKey;
		if (str2 != null) {
			connection.setRequestProperty("X-Goog-Api-Key", str2);
		}
		
		// Writes the gzip-compressed JSON body; connection failures map to 500, encoding failures to 400.
		try (OutputStream outputStream = connection.getOutputStream();
			 GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream)) {
			DataEncoder encoder = self.dataEncoder;
			BatchedRequest payload = (BatchedRequest) e.payload;
			BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gZIPOutputStream));
			
			// The context takes the encoder configuration's object and value encoders, fallback
			// encoder and null-handling setting, so the JSON follows that configuration.
			JsonEncoderContext context = new JsonEncoderContext(bufferedWriter, ((JsonEncoderConfig) encoder.config).objectEncoders, ((JsonEncoderConfig) encoder.config).valueEncoders, ((JsonEncoderConfig) encoder.config).fallbackEncoder, ((JsonEncoderConfig) encoder.config).ignoreNulls);
			context.encode(payload);
			// finish and flush push all buffered text into the gzip stream before
			// try-with-resources closes it and writes the gzip trailer; without the flush, text
			// still held by the BufferedWriter would be lost.
			context.finish();
			context.writer.flush();
		} catch (ConnectException | UnknownHostException e3) {
			Logging.error("CctTransportBackend", "Couldn't open connection, returning with 500", (Throwable) e3);
			return new BackendResponse(500, null, 0);
		} catch (EncodingException | IOException e4) {
			Logging.error("CctTransportBackend", "Couldn't encode request, returning with 400", e4);
			return new BackendResponse(400, null, 0);
		}
		
		int responseCode = connection.getResponseCode();
		Integer code = responseCode;
		
		str2 = "CctTransportBackend";
		TAG = str2.length() != 0 ? "TRuntime.".concat(str2) : new String("TRuntime.");
		if (Log.isLoggable(TAG, 4)) {
			Log.i(TAG, String.format("Status Code: %d", new Object[]{ code }));
		}
		
		Logging.debug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
		Logging.debug("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"));
		// Example: status 503 skips the redirect return and, not being 200, comes back as code 503
		// with no URL and delay 0.
		if(responseCode != 302 && responseCode != 301 && responseCode != 307) {
			if(responseCode != 200) {
				return new BackendResponse(responseCode, null, 0);
			}
			
			InputStream inputStream = connection.getInputStream();
			BackendResponse response;
			
			try {
				InputStream inputStream1;
				if("gzip".equals(connection.getHeaderField("Content-Encoding"))) {
					inputStream1 = new GZIPInputStream(inputStream);
				} else {
					inputStream1 = inputStream;
				}
				
				try {
					BufferedReader b = new BufferedReader(new InputStreamReader(inputStream1));
					// The parsed nextRequestMillis becomes the response's delay.
					LogResponse logResponse = LogResponse.parse(b);
					response = new BackendResponse(responseCode, null, logResponse.nextRequestMillis);
				} catch(Throwable throwable) {
					if(inputStream1 != null) {
						try {
							inputStream1.close();
						} catch(Throwable throwable1) {
							throwable.addSuppressed(throwable1);
						}
					}
					
					throw throwable;
				}
				
				if(inputStream1 != null) {
					inputStream1.close();
				}
			} catch(Throwable throwable) {
				if(inputStream != null) {
					try {
						inputStream.close();
					} catch(Throwable throwable1) {
						throwable.addSuppressed(throwable1);
					}
				}
				
				throw throwable;
			}
			
			if(inputStream != null) {
				inputStream.close();
			}
			
			return response;
		}
		// Redirects carry the new endpoint in the Location header.
		return new BackendResponse(responseCode, new URL(connection.getHeaderField("Location")), 0);
	}
	
	@Override
	public void accept(Object obj) {
		// Each kind forwards obj to one handler; kinds not listed, such as 2 or 29, fall to
		// ConnectionRow.onStatusError.
		switch (kind) {
			case 0: CProfileView.onProfileAction((ProfileAction) target, obj); return;
			case 1: CProfileView.onProfileResult((ActionHandler) target, obj); return;
			case 3: Cache.onCacheWritten((CacheWriter) target, obj); return;
			case 4: Cache.onCacheWriteError((CacheWriter) target, obj); return;
			case 5: CancelFeedbackMessageFragment.onFeedbackSent((FeedbackSubmitter) target, obj); return;
			case 6: CancelFeedbackMessageFragment.onFeedbackError((FeedbackSubmitter) target, obj); return;
			case 9: CheckoutWidgetSuper.onCheckoutResult((CheckoutCallback) target, obj); return;
			case 10: CheckoutWidgetSuper.onCheckoutError((CheckoutCallback) target, obj); return;
			case 11: CloseAccountCloseTypeFragment.onCloseTypeResult((ActionHandler) target, obj); return;
			case 12: CloseAccountCloseTypeFragment.onCloseTypeResponse((ResponseCallback) target, obj); return;
			case 13: CloseAccountFeedbackMessageFragment.onFeedbackSent((FeedbackCallback) target, obj); return;
			case 14: CloseAccountFeedbackMessageFragment.onFeedbackError((FeedbackCallback) target, obj); return;
			case 15: CloseAccountIntroFragment.onIntroResult((Lock) target, obj); return;
			case 16: CompleteController.onCompleteResponse((ResponseCallback) target, obj); return;
			case 18: ConnectionRow.onConnectResult((ConnectionAction) target, obj); return;
			case 19: ConnectionRow.onConnectError((ConnectionAction) target, obj); return;
			case 20: ConnectionRow.onDisconnectResult((ConnectionAction) target, obj); return;
			case 21: ConnectionRow.onDisconnectError((ConnectionAction) target, obj); return;
			case 22: ConnectionRow.onRefreshResult((ConnectionAction) target, obj); return;
			case 23: ConnectionRow.onRefreshError((ConnectionAction) target, obj); return;
			case 24: ConnectionRow.onToggleResult((ConnectionToggle) target, obj); return;
			case 25: ConnectionRow.onStatusResult((ConnectionAction) target, obj); return;
			case 26: ConnectionRow.onToggleError((ConnectionToggle) target, obj); return;
			case 27: ConnectionRow.onToggleComplete((ConnectionToggle) target, obj); return;
			case 28: ConnectionRow.onResponse((ResponseCallback) target, obj); return;
			default: ConnectionRow.onStatusError((ConnectionAction) target, obj);
		}
	}
	
	@Override
	public Object apply(Object obj) {
		// Kind 2 maps a cached value; every other kind maps a checkout response.
		switch(kind) {
			case 2: return Cache.mapCached((CacheMapper) target, obj);
			default: return CheckoutApi.mapCheckoutResponse((Lock) target, obj);
		}
	}
}
