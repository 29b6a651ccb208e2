/*
 * Shows MRAID rich-media ads in a WebView subclass. HTML given directly or fetched over HTTP has
 * its mraid.js script tag swapped for the script at MRAID_SCRIPT_URL before it is loaded. The
 * inner web client watches each page load with a 30-second timer thread and shows a progress
 * dialog for expanded or two-part ads. When a page finishes, the client marks it loaded and fires
 * the ready listener; injectJavaScript and onGlobalLayout act only after that flag is set. Links
 * with the mraid scheme become a command name plus JSON parameters for CommandDispatcher and the
 * ViewController, other links are launched as Android intents, and touches are passed to optional
 * gesture listeners without being consumed.
 */
package net.daum.adam.publisher.impl.mraid;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import net.daum.adam.common.http.HttpRequest;
import net.daum.adam.common.http.HttpResponse;
import net.daum.adam.common.http.ResponseHandler;
import net.daum.adam.common.report.ErrorReporter;
import net.daum.adam.common.util.DeviceUtils;
import net.daum.adam.common.util.IntentUtils;
import net.daum.adam.common.util.ReflectionUtils;
import net.daum.adam.publisher.impl.AdCommon;
import net.daum.adam.publisher.impl.ThreadConfig;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({ "deprecation" })
public class MraidView extends WebView implements ViewTreeObserver.OnGlobalLayoutListener {
	
	// Receives error reports from this view: the load timer passes ("Content Loading", "Timeout")
	// and the HTTP fetch passes ("Network Error", "HttpConnection") for any status other than 200.
	public static interface ErrorListener {
		public void onError(final String message, final String action);
	}

	public static interface ExpandListener {
		public void onExpand();
	}
	
	public static interface ResizeListener {
		public void onResize();
	}
	
	public static interface CloseListener {
		public void onClose();
	}
	
	public static interface ReadyListener {
		public void onReady();
	}
	
	public static interface FailureListener {
		public void onFailure();
	}
	
	public static interface CloseButtonStateListener {
		public void onCloseButtonStateChanged(boolean visible);
	}
	
	public static interface OpenListener {
		public void onOpen();
	}
	
	// gesture listeners
	public interface GestureDownListener {
		public boolean onDown2(MotionEvent e);
	}
	
	public interface GestureFlingListener {
		public boolean onFling2(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
	}
	
	public interface GestureLongPressListener {
		public void onLongPress2(MotionEvent e);
	}
	
	public interface GestureScrollListener {
		public boolean onScroll2(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);
	}
	
	public interface GestureShowPressListener {
		public void onShowPress2(MotionEvent e);
	}	
	
	public interface GestureSingleTapUpListener {
		public boolean onSingleTapUp(MotionEvent e);
	}	

	/**
	 * MRAID listeners
	 */
	static class ListenerHolder {
		/**
		 * One holder per view keeps the MRAID listeners. Each slot holds at most one listener: a
		 * new setter call replaces the old one and null clears it, and callers in this file check
		 * for null before invoking.
		 */
		private ErrorListener errorListener;
		private ExpandListener expandListener;
		private ResizeListener resizeListener;
		private CloseListener closeListener;
		private ReadyListener readyListener;
		private FailureListener failureListener;
		private CloseButtonStateListener closeButtonStateListener;
		private OpenListener openListener;
	}
	
	/**
	 * MRAID Script Pattern
	 */
	public static final Pattern MRAID_SCRIPT_PATTERN = Pattern.compile( "<script.*?\"mraid.js\".*?/script>" );
	
	private static final String TAG = MraidView.class.getSimpleName();
	// injectMraid reads this on every call, so assigning a new value affects only pages loaded
	// after the assignment.
	public static String MRAID_SCRIPT_URL = "https://m1.cdn.example/adtc/js/mraid_v2.0.js";
	
	// Created in init and set to null by destroy; createViewController swallows construction
	// errors and leaves it null, so every use in this file goes through a null check or a catch.
	protected ViewController viewController;
	
	/**
	 * indicate content loading complete
	 */
	private AtomicBoolean pageLoaded = new AtomicBoolean( false );
	
	/**
	 * WebChromeClient
	 */
	private WebChromeClient chromeClient = new WebChromeClient() {
		// Only logs when loading reaches 100 percent; load completion is handled by onPageFinished
		// in the web client.
		public void onProgressChanged(WebView view, int progress) {
			 if ( progress == 100 ) {
				 AdCommon.debug( TAG, "Contents has been loaded" );
			 }
		}
		
		// Page alerts appear as a non-cancelable dialog titled with the page URL, and only the OK
		// button confirms the JsResult. Returning true stops the WebView from showing its own
		// dialog; with a null view, false is returned and the default handling applies.
		@Override
		public boolean onJsAlert(WebView view, String url, final String message,final JsResult result) {
			boolean requestHandled = false;
			if ( view != null ) {
				try {
					AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext())
						.setTitle(url).setMessage(message)
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int button) {
								result.confirm();
							}
						}).setCancelable(false);
					builder.create().show();
				} catch ( Exception e ) {
					// the alert can't be shown: the page goes on as if it was confirmed
					result.confirm();
				}
				requestHandled = true;
			}
			return requestHandled;
		}
		
		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			super.onShowCustomView(view, callback);

			// try to find videoview and start..
			if ( view instanceof FrameLayout ) {
				// When the full-screen custom view is a FrameLayout whose focused child is a
				// VideoView, the video is detached from that frame and started; other custom views
				// get only the super call.
				FrameLayout frame = (FrameLayout)view;
				if ( frame.getFocusedChild() instanceof VideoView) {
					VideoView video = (VideoView)frame.getFocusedChild();
					frame.removeView( video );					
					video.start();
				}
			}
		}
	};
	
	/**
	 * MRAID Listeners
	 */
	private ListenerHolder listeners = new ListenerHolder();
	
	public MraidView(Context context) {
		this(context, false);
	}
	
	// The boolean selects the placement type given to the ViewController: true for interstitial,
	// false for inline.
	public MraidView(Context context, boolean isInterstitial) {
		super( context, null, -1 );
		// Any exception from init is swallowed, so the later steps of init may not have run when
		// the constructor returns.
		try {
			init( context, isInterstitial );
		} catch ( Exception e ) {
		}
	};
	
	@TargetApi(Build.VERSION_CODES.FROYO)
	private static void disableOverScroll( final WebView webView ) {
		final Class<?> clazz = webView.getClass();
		try {
			// The OVER_SCROLL_NEVER constant and setOverScrollMode are reached by reflection; on
			// API levels without them the lookup throws, the exception is ignored and overscroll
			// stays as it was.
			final Field field = clazz.getField( "OVER_SCROLL_NEVER" );
			final int value = (Integer) field.get( webView );
			final Method method = ReflectionUtils.getMethod( clazz, "setOverScrollMode", int.class );
			if ( method != null ) {
				ReflectionUtils.invoke( webView, method, value );
			}
		} catch ( final Exception e ) {
		}
	}
	
	/**
	 * Use Software Layer
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private static void useSoftwareLayer( final MraidView webView ) {
		try {
			// setLayerType is looked up by reflection and called with LAYER_TYPE_SOFTWARE and a
			// null Paint. If the lookup yields null or throws, nothing changes.
			final Method method = ReflectionUtils.getMethod( WebView.class, "setLayerType", int.class, Paint.class );
			if ( method != null ) {
				ReflectionUtils.invoke( webView, method, View.LAYER_TYPE_SOFTWARE, null );
			}
		} catch ( final Exception e ) {
			// do nothing
		}
	}
	
	private boolean getPageLoaded() {
		return pageLoaded.get();
	}
	
	// The previous value returned by getAndSet is ignored; in this file only onPageFinished sets
	// the flag, and always to true.
	private void setPageLoaded( final boolean pageLoaded ) {
		this.pageLoaded.getAndSet( pageLoaded );
	}
	
	public void injectJavaScript(String js) {
		// Scripts run by loading a javascript: URL, and super.loadUrl is called directly to bypass
		// this class's loadUrl checks.
		final String jsUrl = "javascript:" + js;
		if ( URLUtil.isJavaScriptUrl( jsUrl ) ) {
			try {
				// Before onPageFinished has set pageLoaded the script is discarded, not queued;
				// reset's body-clearing script follows the same rule.
				if ( getPageLoaded() ) {
					AdCommon.debug( TAG, "[InjectJavaScript] " + js );
					super.loadUrl( jsUrl );
				}
			} catch ( Exception e ) {
				AdCommon.debug( TAG, e.toString(), e );
			}
		}
	}
	
	/**
	 * initialize view
	 */
	protected void init( Context context, boolean isInterstitial ) {
		// default property
		setFocusable( false );
		// The view is not focusable by keys but can take focus on touch; the touch listener below
		// requests focus on down and up events.
		setFocusableInTouchMode( true );
		setBackgroundColor( Color.TRANSPARENT );
		
		// default web settings
		WebSettings settings = getSettings();
		// MRAID scripts and injectJavaScript depend on JavaScript. The user agent set here is also
		// sent by loadUrl's own HTTP fetch.
		settings.setJavaScriptEnabled( true );
		settings.setUserAgentString( DeviceUtils.getUserAgent( context ) );
		if ( android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1 ) {
			settings.setDomStorageEnabled( true );
		}
		settings.setSupportMultipleWindows( false );
		settings.setSavePassword( false );
		settings.setDefaultTextEncodingName( "utf-8" );
		settings.setLoadsImagesAutomatically( true );
		settings.setBuiltInZoomControls( false );
		settings.setSupportZoom(false);
		settings.setAllowFileAccess( true );
		
		setVerticalScrollBarEnabled( false );
		setHorizontalScrollBarEnabled( false );
		
        // check cache
        setCache( AdCommon.isUseAdCache() );
        
		// Overscroll is turned off only from Gingerbread on, and the software layer is used only
		// below Jelly Bean.
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ) {
			AdCommon.debug( TAG, "Disable WebView Overscroll" );
			disableOverScroll( this );
		}
		
		if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN ) {
			useSoftwareLayer( this );
		}
		
		setOnTouchListener( new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch ( event.getAction() ) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_UP:
					if ( !v.hasFocus() ) {
						v.requestFocus();
					}
					break;
				}
				// Returning false leaves the event to the WebView's own touch handling.
				return false;
			}
		});
		
		setWebViewClient( new MraidWebViewClient() );
		setWebChromeClient( chromeClient );
		
		// gestureListener is a field initializer, so it is already set when the constructor body
		// calls init; destroy later nulls gestureDetector, which dispatchTouchEvent checks.
		gestureDetector = new GestureDetector( getContext(), gestureListener );
		
		// Registers onGlobalLayout; destroy removes the same listener.
		getViewTreeObserver().addOnGlobalLayoutListener(this);

		// viewcontroller
		createViewController( isInterstitial );
	}
	
	protected void createViewController( boolean isInterstitial ) {
		try {
			viewController = new ViewController(this,
					(isInterstitial) ? ViewConstants.PlacementType.INTERSTITIAL : ViewConstants.PlacementType.INLINE);
		} catch ( Exception e ) {
		}
	}

	public ErrorListener getOnErrorListener() {
		return listeners.errorListener;
	}
	
	/**
	 * An optional event listener that will be called when content loading fails.
	 * @param listener Event listener implementing the {@link ErrorListener} interface.
	 */
	public void setOnErrorListener( ErrorListener listener ) {
		listeners.errorListener = listener;
	}
	
	/**
	 * Get listener
	 */
	public ExpandListener getOnExpandListener() {
		return listeners.expandListener;
	}
	
	/**
	 * Set MRAID expand listener
	 */
	public void setOnExpandListener( ExpandListener listener ) {
		listeners.expandListener = listener;
	}
	
	/**
	 * Get listener
	 */
	public ResizeListener getOnResizeListener() {
		return listeners.resizeListener;
	}
	
	/**
	 * Set MRAID resize listener
	 */
	public void setOnResizeListener( ResizeListener listener ) {
		listeners.resizeListener = listener;
	}
	
	/**
	 * Get listener
	 */
	public CloseListener getOnCloseListener() {
		return listeners.closeListener;
	}
	
	/**
	 * Set MRAID close listener
	 */
	public void setOnCloseListener( CloseListener listener ) {
		listeners.closeListener = listener;
	}
	
	/**
	 * Get listener
	 */
	public ReadyListener getOnReadyListener() {
		return listeners.readyListener;
	}
	
	/**
	 * Set MRAID ready listener
	 */
	public void setOnReadyListener( ReadyListener listener ) {
		listeners.readyListener = listener;
	}
	
	/**
	 * Get listener
	 */
	public FailureListener getOnFailureListener() {
		return listeners.failureListener;
	}
	
	/**
	 * Set MRAID failure listener
	 */
	public void setOnFailureListener( FailureListener listener ) {
		listeners.failureListener = listener;
	}
	
	public void setOnCloseButtonStateChange( CloseButtonStateListener listener ) {
		listeners.closeButtonStateListener = listener;
	}
	
	public CloseButtonStateListener getOnCloseButtonStateChangeListener() {
		return listeners.closeButtonStateListener;
	}
	
	/**
	 * Get listener
	 */
	public OpenListener getOnOpenListener() {
		return listeners.openListener;
	}
	
	/**
	 * Set MRAID open listener
	 */
	public void setOnOpenListener( OpenListener listener ) {
		listeners.openListener = listener;
	}
	
	/**
	 * Reset content view
	 */
	public void reset() {
		// The controller is collapsed only from the expanded or resized state. Host state then
		// returns to DEFAULT and view state to LOADING, so onGlobalLayout calls onLayoutReady
		// again on the next sized layout while the page-loaded flag is set.
		if ( getViewController() != null ) {
			if ( getState().isExpanded() || getState().isResized() ) {
				getViewController().collapse();
				getViewController().setExpanded(false);
			}
			getViewController().setHostState( ViewConstants.ViewState.DEFAULT );
			getViewController().setViewState( ViewConstants.ViewState.LOADING );				
		}
		
		// Clears the page body through JavaScript, which takes effect only if a page has finished
		// loading.
		injectJavaScript( "document.body.innerHTML='';" );
		
		destroyDrawingCache();
		removeAllViews();
	}
	
	@SuppressLint("NewApi")
	@Override
	public void destroy() {
		// reset runs first because it needs the ViewController, which is destroyed and cleared
		// right after.
		reset();

		if (viewController != null) {
			viewController.destroy();
			viewController = null;
		}
		// remove listeners
		chromeClient = null;
		setOnKeyListener(null);
		gestureDetector = null;
		// Unregisters the layout listener added in init before the WebView itself is destroyed.
		getViewTreeObserver().removeGlobalOnLayoutListener(this);
		super.destroy();
	}
	
	/**
	 * Returns the current view state, or null when there is no view controller.
	 */
	public ViewConstants.ViewState getState() {
		return (getViewController() == null) ? null : getViewController().getViewState();
	}
	
	/**
	 * handle url
	 * @param url_ url to open
	 * @return true if the url was handled
	 */
	public boolean handleUrl( final String url_ ) {
		// Returns false for about:blank, and also when no activity matches and the URL is not an
		// intent: link naming a package; the WebView then loads the URL itself. Once matching
		// activities are found, true is returned after the send step whether or not sending
		// succeeded.
		boolean handled = false;
		String url = url_;
		
		// maybe url is 'about:blank'
		if ( !url.startsWith("about:blank") ) {
			// url converting for google play
			if ( url.contains("play.google.com") ) {
				final String[] split = url.split( "details");
				if ( split.length > 1 ) {
					url = "market://details" + split[1];
				}
			}
			
			final Intent it = new Intent( Intent.ACTION_VIEW, Uri.parse( url ) );
			// NEW_TASK lets the activity start from a context that is not an activity.
			it.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
			it.addCategory( Intent.CATEGORY_DEFAULT );
			it.addCategory( Intent.CATEGORY_BROWSABLE );
			// an intent: link names the app that handles it
			if ( url.startsWith( "intent:" ) ) {
				try {
					// For an intent: URL, the package named inside it is copied onto the outgoing
					// intent so only that app can match; a malformed intent URI leaves the package
					// unset.
					it.setPackage( Intent.parseUri( url, Intent.URI_INTENT_SCHEME ).getPackage() );
				} catch ( URISyntaxException e ) {
				}
			}
			
			// video mimetype
			if ( isVideoUrl(url) ) {
				it.setDataAndType( Uri.parse( url ), "video/*" );
			}
			
			// no activity is available for the intent
			if ( !IntentUtils.isIntentAvailable( getContext(), it ) ) {
				// When no activity matches, an intent: link that names a package opens that
				// package's market page instead.
				if ( url.startsWith("intent:" ) && it.getPackage() != null ) {
					// link to market
					String marketUrl = "market://details?id=" + it.getPackage();
					getContext().startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( marketUrl ) ) );
					handled = true;
					
				} else {
					// show dialog
					final String msg = String.format( "%s 링크로 이동할 수 없습니다.", url ); 
					
					// Otherwise the user sees an alert whose message contains the URL, and the
					// same text goes to ErrorReporter; handled stays false.
					new AlertDialog.Builder( getContext() )
						.setIcon( android.R.drawable.ic_dialog_alert )
						.setTitle( "Ad@m Android SDK" )
						.setMessage( msg )
						.show();
					
					ErrorReporter.getInstance().report( new Throwable( msg ) );
					
				}

			// launch the resolved activity
			} else  {
				
				// Chooses which of the resolved activities receives the intent.
				final List<ResolveInfo> resolveList = getContext().getPackageManager().queryIntentActivities( it, 0 );
				
				final int size = resolveList.size();
				int index = -1;
				
				for (int i = 0; i != size; i++ ) {
					final ResolveInfo ri = resolveList.get( i );
					final String packageName = ri.activityInfo.packageName;

					// The last entry flagged isDefault wins, and a package containing
					// 'com.android' is taken only while nothing has been chosen yet. With
					// [browserA, com.android.browser, browserB marked default] index ends at 2;
					// with [com.android.x, other] it stays 0.
					if ( ri.isDefault || ( index == -1 && packageName.contains("com.android") ) ) {
						index = i;
					}
				}
				
				// If neither kind is found, the last resolved activity is used.
				if ( index == -1 ) {
					index = resolveList.size() - 1;
				}
				
				try {
					final ResolveInfo ri = resolveList.get( index );
					final String packageName = ri.activityInfo.packageName;
					final String name = ri.activityInfo.name;
					// Setting the component makes the intent explicit, so the system shows no
					// chooser.
					it.setComponent( new ComponentName( packageName, name ) );
				} catch ( NullPointerException e ) {
					ErrorReporter.getInstance().report( e );
				}
				
				try {
					// Sent through a PendingIntent with request code 0 and no flags; each failure
					// is only reported to ErrorReporter.
					PendingIntent.getActivity( getContext(), 0, it, 0 ).send();
				} catch ( NullPointerException e ) {
					ErrorReporter.getInstance().report( e );
				} catch ( PendingIntent.CanceledException e ) {
					ErrorReporter.getInstance().report( e );
				} catch ( ActivityNotFoundException e )	{
					ErrorReporter.getInstance().report( e );
				} catch ( Throwable e ) {
					ErrorReporter.getInstance().report( e );
				}
				
				handled = true;
			}
		}
		return handled;
	}
	
	private boolean isVideoUrl( final String url ) {
		// A case-sensitive suffix test on the whole URL: 'clip.mp4' matches, but 'clip.MP4' and
		// 'clip.mp4?x=1' do not.
		return url.endsWith( ".mov" )
				|| url.endsWith( ".avi" ) 
				|| url.endsWith( ".mpg" )
				|| url.endsWith( ".mpeg" ) 
				|| url.endsWith( ".wmv" )
				|| url.endsWith( ".wma" )
				|| url.endsWith( ".mp4" ) 
				|| url.endsWith( ".3pg" );
	}
	
	@Override
	public void loadData(String data, String mimeType, String encoding) {
		// Data passed to loadData gets the same mraid.js replacement as loadHtml.
		super.loadData( injectMraid( data ), mimeType, encoding );
	}
	
	@Override
	public void loadUrl(String url) {
		// URLs that URLUtil rejects are ignored without any error callback.
		if ( URLUtil.isValidUrl( url ) ) {
			// http and https pages are not loaded directly. HttpRequest fetches them with the
			// WebView's user agent, and ContentLoadHandler passes the body to loadHtml so the
			// mraid.js tag is replaced before rendering.
			if ( URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url) ) {
				try {
					new HttpRequest( getContext() )
						.setUrl( url )
						.addHeader( "User-Agent", getSettings().getUserAgentString() )
						.setResponseHandler( new ContentLoadHandler( this ) )
						.execute();
				} catch ( Exception e1 ) {
					ErrorReporter.getInstance().report( e1 );
				}
			} else {
				// Other valid schemes, such as file or javascript URLs, go straight to the WebView
				// without script replacement.
				super.loadUrl(url);
			}
		}
	}
	
	public void loadHtml(String baseUrl, String data) {
		// The base URL lets relative links in the HTML resolve against the fetched page; content
		// is loaded as UTF-8 HTML with no history URL.
		loadDataWithBaseURL( baseUrl,
				injectMraid( data ),
				"text/html", "utf-8", null );
	}
	
	public void loadPage(String baseUrl) {
		loadUrl( baseUrl );
	}
	
	/**
	 * MRAID Script Injection
	 */
	private String injectMraid( String original ) {
		String s = original;
		// MRAID_SCRIPT_PATTERN matches a script element naming "mraid.js" in double quotes. Its
		// dots do not cross line breaks, so a tag spread over several lines is kept. A limit of -1
		// keeps trailing empty pieces, so more than one piece means at least one match.
		final String[] parts = MRAID_SCRIPT_PATTERN.split(original, -1);
		if ( parts.length > 1 ) {
			AdCommon.debug( TAG, "MRAID Injection" );
			// Every matched tag is dropped, and one script tag for MRAID_SCRIPT_URL is placed
			// where the first match was; 'A<script src="mraid.js"></script>B' becomes 'A', then
			// the new tag, then 'B'.
			StringBuffer newData = new StringBuffer( parts[0] )
					.append( "<script type=\"text/javascript\" src=\"" )
					.append( MRAID_SCRIPT_URL )
					.append( "\"></script>" );
			
			for ( int i = 1, l = parts.length; i != l; i++ ) {
				newData = newData.append( parts[i] );
			}
			s = newData.toString();
		}
		return s;
	}
	
	/**
	 * Parses the query of an mraid: command and dispatches it to the view controller.
	 */
	protected void executeCommand( final URI cmd ) {
		AdCommon.debug( TAG, "executeCommand : " + cmd.toASCIIString() );
		final String command = cmd.getHost();
		JSONObject parameters = new JSONObject();
		
		try {
            // The raw query keeps percent-escapes, so '&' and '=' inside values, sent as %26 and
            // %3D, do not break the splitting below.
            final String query = cmd.getRawQuery();
            if (query != null && query.length() > 0) {
                final Scanner scanner = new Scanner(query);
                scanner.useDelimiter("&");

                while( scanner.hasNext() ) {
                    // 'k=v' gives key k and value v, and 'k' alone gives a null value. '=' alone
                    // splits to an empty array and 'a=b=c' to three pieces; both throw
                    // IllegalArgumentException, which shouldOverrideUrlLoading catches, so no
                    // command runs.
                    final String[] pair = scanner.next().split("=");
                    if (pair.length == 0 || pair.length > 2) {
                        throw new IllegalArgumentException("bad parameter");
                    }
                    final String key = URLDecoder.decode(pair[0], "UTF-8");
                    String value = null;
                    if (pair.length == 2) {
                    	value = URLDecoder.decode(pair[1], "UTF-8");
                    }
                    // JSONObject.put with a null value removes the key, so a key sent without a
                    // value ends up absent; a repeated key keeps its last value.
                    parameters.put(key, value);
                }
            }
		} catch ( JSONException e ) {

		} catch ( UnsupportedEncodingException e ) {
			e.printStackTrace();
		}
		
		// Nothing is dispatched when the URI has no host or the controller is gone.
		if ( command != null && getViewController() != null ) {
			CommandDispatcher.execute( command, parameters, this.getViewController() );
		}
	}
	
	/**
	 * Sets cache policy and etc...
	 * @param enabled
	 */
	@SuppressLint("NewApi")
	public void setCache( final boolean enabled ) {
		// When enabled, loads use normal HTTP caching and the view keeps a drawing cache. When
		// disabled, loads bypass the cache, clearCache(true) also deletes stored cache files, and
		// the drawing cache is off.
		if ( enabled ) {
			getSettings().setCacheMode( WebSettings.LOAD_DEFAULT );
			setDrawingCacheEnabled( true );
		} else {
			getSettings().setCacheMode( WebSettings.LOAD_NO_CACHE );
			clearCache(true);
			setDrawingCacheEnabled( false );
		}
	}
	
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		try {
			if ( visibility == View.VISIBLE ) {
				// onResume and onPause are called by reflection, so where WebView lacks them the
				// lookup throws and the change is ignored; a visible window resumes the view and
				// any other visibility pauses it.
				WebView.class.getMethod( "onResume" ).invoke( this );
			} else {
				WebView.class.getMethod( "onPause" ).invoke( this );
			}
		} catch ( Exception e ) {
			// do nothing
		}
	};
	
	/**
	 * Display rotation in degrees.
	 */
	public int getOrientation() {
		// Display.getOrientation returns a rotation constant, which is mapped to degrees with 270
		// reported as -90; a value outside the four constants is returned unchanged.
		final Display display = getDefaultDisplay();
		int rotation = display.getOrientation();
	
	    switch ( rotation ) {
	        case Surface.ROTATION_0:
	            rotation = 0;
	            break;
	        case Surface.ROTATION_90: //1
	            rotation = 90;
	            break;
	        case Surface.ROTATION_180: //2
	            rotation = 180;
	            break;
	        case Surface.ROTATION_270: //3
	            rotation = -90;
	            break;
	        default:
	            break;
	    }
		return rotation;
	}
	
	protected Display getDefaultDisplay() {
		return ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	}
	
	protected ViewController getViewController() {
		return viewController;
	}
	
	/**
	 * web view client implements
	 */
	private class MraidWebViewClient extends WebViewClient {
		
		/**
		 * How long a page load may run before the timer thread reports a timeout: 30 * 1000 =
		 * 30000 ms.
		 */
		protected static final long TIMEOUT_MILLIS = 30 * 1000L;
		
		/**
		 * Set when a load starts and cleared by onPageFinished or onReceivedError; after its
		 * sleep, the timer thread reads it to choose between reporting a timeout and logging
		 * success.
		 */
		AtomicBoolean loadingFlag = null;
		/**
		 * Only the latest timer thread is kept here; onPageStarted stops the previous one before
		 * starting another.
		 */
		Thread delayThread = null;
		/**
		 * Shown only when isReadyToShow holds; dismissed on page finish, load error or timeout.
		 */
		ProgressDialog progressDialog = null;
		
		public MraidWebViewClient() {
			loadingFlag = new AtomicBoolean(true);
		};
		
		@SuppressLint("NewApi")
		@Override
		public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
			
			try {
				// Pages in a WebView that is not an MraidView get no timer and no dialog.
				final MraidView target = ( view instanceof MraidView ) ? (MraidView)view : null;
				
				// stop delay thread
				stopDelayThread();
				
				// return if target is null
				if ( target == null ) {
					return;
				}
				
				// start ondelay thread
				loadingFlag.set(true);
				// Sleeps for TIMEOUT_MILLIS. If stopDelayThread interrupts it first, it only logs
				// and ends; otherwise it reports a timeout when loadingFlag is still true.
				delayThread = new Thread("CheckIfContentDelayLoading") {
					@SuppressLint("NewApi")
					public void run() {
						final long beginTime = System.currentTimeMillis();
						try {
							AdCommon.debug( TAG, "++++++++++++++++++++ Contents Loading ++++++++++++++++++++" );
							Thread.sleep( TIMEOUT_MILLIS );
						} catch( InterruptedException e ) {
							AdCommon.debug( TAG, "++++++++++++++++++++ Thread has been interrupted ++++++++++++++++++++" );
							// catching cleared the flag; it is set again for the check below
							interrupt();
						}

						// Thread.interrupted() tests this thread's own flag, which the catch above
						// set again, so an interrupt during the sleep lands in this branch.
						if ( interrupted() ) {
							AdCommon.debug( TAG, (System.currentTimeMillis() - beginTime) + " Millis" );

						} else {
							AdCommon.debug( TAG, (System.currentTimeMillis() - beginTime) + " Millis" );
							// A false flag means onPageFinished or onReceivedError ran within the
							// 30 seconds.
							if ( loadingFlag.get() ) {
								AdCommon.debug( TAG, "++++++++++++++++++++ Thread timeout ++++++++++++++++++++" );
								dismissProgress();
								/**
								 * report the timeout to the error listener
								 */
								new Handler( Looper.getMainLooper() ).post( new Runnable() {
									
									@Override
									public void run() {
										// The post above runs this on the main thread, and the
										// listener is read at run time, so one set or cleared
										// during the wait is what gets called.
										if ( target.getOnErrorListener() != null ) {
											target.getOnErrorListener().onError("Content Loading", "Timeout");
										}
									}
								});
							} else {
								AdCommon.debug( TAG, "++++++++++++++++++++ Success Loading ++++++++++++++++++++" );
							}
						}
					}
				};
				// The priority from ThreadConfig is applied; if setPriority rejects it, the thread
				// keeps its original priority.
				int priority = delayThread.getPriority();
				try {
					delayThread.setPriority( ThreadConfig.priority.get() );
				} catch ( Exception e ) {
					delayThread.setPriority( priority );
				}
				delayThread.start();

				// show progress dialog
				if ( isReadyToShow( target ) ) {
					// A progress dialog with an empty title and a fixed message; cancelling it
					// stops loading and closes the ad through the controller.
					progressDialog = ProgressDialog.show( target.getContext(), "", "페이지를 불러오고 있습니다.\n잠시만 기다려주세요.", false );
					progressDialog.setCancelable(true);
					progressDialog.setOnCancelListener( new DialogInterface.OnCancelListener() {
						
						@Override
						public void onCancel(DialogInterface dialog) {
							AdCommon.debug( TAG, "Close window before expandable ad loaded" );
							try {
								target.stopLoading();
								target.getViewController().close();
							} catch ( Exception e ) {
								ErrorReporter.getInstance().report( e );
							}
						}
					} );
				}
				
			} catch ( Exception e ) {
				AdCommon.debug( TAG, e.toString(), e );
				ErrorReporter.getInstance().report( e );
			}
			
			// Reached after the setup above, including when that setup threw.
			super.onPageStarted(view, url, favicon);
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			
			// loading error
			loadingFlag.set(false);
			
			MraidView target = (view instanceof MraidView) ? (MraidView)view : null;
			
			// stop delay thread first
			stopDelayThread();
			
			// dismiss dialog
			try {
				if ( isReadyToShow( target ) ) {
					dismissProgress();
				}
			} catch ( Exception e ) {
				AdCommon.debug( TAG, e.toString(), e );
			}
			
			AdCommon.debug( TAG, "Error: " + description );
			
		};
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			
			// Uri.parse can give a null scheme for a URL without one; that case goes to handleUrl.
			String scheme = Uri.parse(url).getScheme();
			AdCommon.debug( TAG, "[shouldOverrideUrlLoading] " + url );
			
			boolean requestHandled = false;		
			MraidView target = (view instanceof MraidView) ? (MraidView)view : null;
			
			if ( target == null ) {
				// cannot handle
				
			} else if (scheme != null && scheme.equals("mraid")) {
				try {
					// URI.create also throws IllegalArgumentException on a malformed URL, which
					// the same catch covers.
					target.executeCommand( URI.create( url ) );
				} catch ( IllegalArgumentException e ) {
					// a bad escape or parameter: the command is not run
				}
				// mraid: URLs are always consumed, so the WebView never navigates to them, even
				// when parsing fails.
				requestHandled = true;
				
			} else {
				// Other URLs go to handleUrl; a false result lets the WebView load the URL itself,
				// as for about:blank.
				requestHandled = target.handleUrl(url);				
			}

			return requestHandled;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			AdCommon.debug( TAG, "[onPageFinished] " + url );
			// Clearing the flag first means a timer thread that wakes now logs success instead of
			// a timeout.
			loadingFlag.set(false);
			
			MraidView target = (view instanceof MraidView) ? (MraidView)view : null;
			if ( target != null ) {
				// Forces a new measure and redraw for the loaded content.
				view.requestLayout();
				view.invalidate();
				
				stopDelayThread();
				
				// dismiss dialog
				try {
					if ( isReadyToShow( target ) ) {
						dismissProgress();						
					}
				} catch ( Exception e ) {
					AdCommon.debug( TAG, e.toString(), e );
				}
				
				// The page is marked loaded before the ready listener runs, so scripts injected
				// from that listener are not dropped; onGlobalLayout also starts acting from this
				// point.
				MraidView.this.setPageLoaded( true );
				if ( MraidView.this.getOnReadyListener() != null ) {
					MraidView.this.getOnReadyListener().onReady();
				}
				
			}
		}

		public void onLoadResource(WebView view, String url) {
			AdCommon.debug( TAG, "Loaded resource: " + url );
			super.onLoadResource(view, url);
		};
		
		
		private void stopDelayThread() {
			// The reference is cleared only while the thread is alive; a finished thread stays
			// referenced until the next onPageStarted replaces it.
			if ( delayThread != null && delayThread.isAlive() ) {
				delayThread.interrupt();
				delayThread = null;
			}
		}
		
		private void dismissProgress() {
			if ( progressDialog != null && progressDialog.isShowing() ) {
				progressDialog.dismiss();
			}
		}
		
		private boolean isReadyToShow( final MraidView target ) {
			// True only when a controller exists and either its host state is expanded or its
			// expand properties are two-part.
			return target != null
					&& target.getViewController() != null
					&& ( target.getViewController().getHostState().isExpanded() || target.getViewController().getExpandProperties().isTwoPart() );
		}
	}
	
	/**
	 * Content Loading Handler
	 */
	private static class ContentLoadHandler extends ResponseHandler {
		
		/**
		 * Held weakly so a pending HTTP request does not keep the view alive; if the view has been
		 * collected, the response does nothing.
		 */
		final WeakReference<MraidView> viewRef;
		
		public ContentLoadHandler( final MraidView target ) {
			viewRef = new WeakReference<MraidView>( target );
		}
		
		@Override
		public void onResponse(final HttpResponse response) throws Exception {
			super.onResponse(response);
			if ( viewRef != null && viewRef.get() != null ) {
				AdCommon.debug( TAG, "======" );
				AdCommon.debug( TAG, response.getUrl().toString() );
				AdCommon.debug( TAG, "======" );
				
				try {
					final MraidView target = viewRef.get();
					
					String url = null;
					// Only status 200 loads content; any other code goes to the error listener.
					switch ( response.getStatusCode() ) {
					case 200:
						final StringBuilder sb = new StringBuilder(64);
						response.readBody(sb);
						// The response URL becomes the base for relative links in the loaded HTML.
						url = response.getUrl().toString();
						
						if ( url != null ) {
							final String baseUrl = url;
							// loadHtml touches the WebView, so it is posted to the main looper
							// rather than run on whatever thread delivers the response.
							new Handler( Looper.getMainLooper() ).post( new Runnable() {
								
								@Override
								public void run() {
									target.loadHtml( baseUrl, sb.toString() );
								}
							});
						}
						break;
						
					default:
						// show error dialog here
						if ( target.getOnErrorListener() != null ) {
							target.getOnErrorListener().onError("Network Error", "HttpConnection");
						}
					}
					
				} catch ( Exception e ) {
					ErrorReporter.getInstance().report( e );
				}
			}
		}
	}
	
	/**
	 * gesture detector
	 */
	private GestureDetector gestureDetector;
	private GestureDownListener gestureDownListener;
	private GestureFlingListener gestureFlingListener;
	private GestureLongPressListener gestureLongPressListener;
	private GestureScrollListener gestureScrollListener;
	private GestureShowPressListener gestureShowPressListener;
	private GestureSingleTapUpListener gestureSingleTapUpListener;
	
	// Every event goes to the gesture detector first, but its result is ignored and the WebView
	// still receives the event, so gesture listeners can observe touches but never consume them;
	// the null check covers events after destroy.
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		try {
			if ( gestureDetector != null ) {
				gestureDetector.onTouchEvent( ev );
			}
		} catch ( Exception e ) {
			// do nothing
		}
		return super.dispatchTouchEvent(ev);
	}
	
	public GestureDownListener getOnGestureDownListener() {
		return gestureDownListener;
	}

	public void setOnGestureDownListener(GestureDownListener gestureDownListener) {
		this.gestureDownListener = gestureDownListener;
	}

	public GestureFlingListener getOnGestureFlingListener() {
		return gestureFlingListener;
	}

	public void setOnGestureFlingListener(GestureFlingListener gestureFlingListener) {
		this.gestureFlingListener = gestureFlingListener;
	}

	public GestureLongPressListener getOnGestureLongPressListener() {
		return gestureLongPressListener;
	}

	public void setOnGestureLongPressListener( GestureLongPressListener gestureLongPressListener ) {
		this.gestureLongPressListener = gestureLongPressListener;
	}

	public GestureScrollListener getOnGestureScrollListener() {
		return gestureScrollListener;
	}

	public void setOnGestureScrollListener( GestureScrollListener gestureScrollListener ) {
		this.gestureScrollListener = gestureScrollListener;
	}

	public GestureShowPressListener getOnGestureShowPressListener() {
		return gestureShowPressListener;
	}

	public void setOnGestureShowPressListener( GestureShowPressListener gestureShowPressListener ) {
		this.gestureShowPressListener = gestureShowPressListener;
	}

	public GestureSingleTapUpListener getOnGestureSingleTapUpListener() {
		return gestureSingleTapUpListener;
	}

	public void setOnGestureSingleTapUpListener( GestureSingleTapUpListener gestureSingleTapUpListener ) {
		this.gestureSingleTapUpListener = gestureSingleTapUpListener;
	}

	// Each callback forwards to the matching optional listener and returns false when none is set;
	// the returned values reach only GestureDetector.
	private final GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
		
		@Override
		public boolean onSingleTapUp( MotionEvent e ) {
			return getOnGestureSingleTapUpListener() != null
					&& getOnGestureSingleTapUpListener().onSingleTapUp( e );
		}
		
		@Override
		public void onShowPress( MotionEvent e ) {
			if ( getOnGestureShowPressListener() != null ) {
				getOnGestureShowPressListener().onShowPress2( e );
			}
		}
		
		@Override
		public boolean onScroll( MotionEvent e1, MotionEvent e2, float distanceX, float distanceY ) {
			return getOnGestureScrollListener() != null
					&& getOnGestureScrollListener().onScroll2( e1, e2, distanceX, distanceY );
		}
		
		@Override
		public void onLongPress( MotionEvent e ) {
			if ( getOnGestureLongPressListener() != null ) {
				getOnGestureLongPressListener().onLongPress2( e );
			}
		}
		
		@Override
		public boolean onFling( MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY ) {
			return getOnGestureFlingListener() != null
					&& getOnGestureFlingListener().onFling2( e1, e2, velocityX, velocityY );
		}
		
		@Override
		public boolean onDown( MotionEvent e ) {
			return getOnGestureDownListener() != null
					&& getOnGestureDownListener().onDown2( e );
		}
	};
	
	@Override
	public void onGlobalLayout() {
		// Runs on every layout pass but acts only after the page has loaded, while the controller
		// is in LOADING and the view has a non-zero width and height.
		if ( getPageLoaded() && getViewController() != null ) {
			switch ( getViewController().getViewState() ) {
			case LOADING:
				if ( getWidth() > 0 && getHeight() > 0 ) {
					// Called again on each such layout pass for as long as the state remains
					// LOADING.
					getViewController().onLayoutReady();
				}
				break;
			}
		}
	}
	
}
