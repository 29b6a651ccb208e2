package net.daum.adam.publisher.impl.mraid;

import java.util.Locale;

import net.daum.adam.publisher.impl.AdCommon;
import net.daum.adam.publisher.impl.mraid.ViewConstants.PlacementType;
import net.daum.adam.publisher.impl.mraid.ViewConstants.ViewState;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the MRAID state of an {@link MraidView}, tells the creative about its changes
 * and calls the view's listeners.
 */
public class ViewController {
	
	private static final String TAG = ViewController.class.getSimpleName();
	
	/**
	 * Set to null by destroy; no method that uses the view may be called after it.
	 */
	private MraidView view;
	private final PlacementType placementType;
	private final ExpandProperties expandProperties = new ExpandProperties();
	
	/**
	 * MRAID state of the creative
	 */
	private ViewState viewState = ViewState.LOADING;
	
	/**
	 * state of the window that holds the view: EXPANDED when the view is the expanded ad itself
	 */
	private ViewState hostState = ViewState.DEFAULT;
	
	private boolean useCustomClose = false;
	
	public ViewController( final MraidView view, final PlacementType placementType ) {
		this.view = view;
		this.placementType = placementType;
	}
	
	public ViewState getViewState() {
		return viewState;
	}
	
	/**
	 * Every change is also sent to the creative as a change event.
	 */
	public void setViewState( final ViewState state ) {
		viewState = state;
		final JSONObject properties = new JSONObject();
		putProperty( properties, "state", state );
		fireChangeEvent( properties );
	}
	
	public ViewState getHostState() {
		return hostState;
	}
	
	public void setHostState( final ViewState state ) {
		hostState = state;
	}
	
	public ExpandProperties getExpandProperties() {
		return expandProperties;
	}
	
	/**
	 * The loaded page has its size: the creative leaves LOADING and is told it is ready.
	 */
	public void onLayoutReady() {
		viewState = hostState.isExpanded() ? ViewState.EXPANDED : ViewState.DEFAULT;
		final JSONObject properties = new JSONObject();
		putProperty( properties, "placementType", placementType );
		putProperty( properties, "state", viewState );
		fireChangeEvent( properties );
		// Fired after the change event, so the creative knows its placement and state when ready
		// arrives.
		view.injectJavaScript( "window.mraidbridge.fireReadyEvent();" );
	}
	
	/**
	 * mraid.expand([url]): an inline ad in its default or resized state expands; with a URL
	 * (two-part expand) the URL is loaded into the view.
	 */
	public void expand( final String url ) {
		// Interstitials and views in LOADING or EXPANDED are refused, only with a log line.
		if ( !canChangeSize() ) {
			AdCommon.debug( TAG, "Cannot expand in state " + viewState );
			return;
		}
		// Stored before setExpanded(true), which keeps it; the URL is loaded after the expand
		// listener.
		expandProperties.setUrl( url );
		setViewState( ViewState.EXPANDED );
		setExpanded( true );
		if ( view.getOnExpandListener() != null ) {
			view.getOnExpandListener().onExpand();
		}
		if ( expandProperties.isTwoPart() ) {
			view.loadUrl( expandProperties.getUrl() );
		}
	}
	
	/**
	 * mraid.resize(): an inline ad in its default or resized state is resized by the host.
	 */
	public void resize() {
		if ( !canChangeSize() ) {
			AdCommon.debug( TAG, "Cannot resize in state " + viewState );
			return;
		}
		setViewState( ViewState.RESIZED );
		if ( view.getOnResizeListener() != null ) {
			view.getOnResizeListener().onResize();
		}
	}
	
	/**
	 * Marks the view as shown expanded or not: an expanded view shows the close button unless
	 * the creative draws its own, and a two-part expand ends with the expanded view.
	 */
	public void setExpanded( final boolean expanded ) {
		if ( !expanded ) {
			expandProperties.setUrl( null );
		}
		// Shown only when expanded and the creative draws none; e.g. expanded with useCustomClose
		// true hides it.
		notifyCloseButton( expanded && !useCustomClose );
	}
	
	/**
	 * Brings an expanded or resized view back to its default state; the close listener lets the
	 * host put the ad back in its place.
	 */
	public void collapse() {
		setViewState( ViewState.DEFAULT );
		if ( view.getOnCloseListener() != null ) {
			view.getOnCloseListener().onClose();
		}
	}
	
	/**
	 * mraid.close(): an expanded or resized view collapses; otherwise the ad is closed.
	 */
	public void close() {
		if ( viewState.isExpanded() || viewState.isResized() ) {
			// Collapse first: the state event and close listener come before the close button is
			// hidden.
			collapse();
			setExpanded( false );
		} else if ( view.getOnCloseListener() != null ) {
			view.getOnCloseListener().onClose();
		}
	}
	
	/**
	 * mraid.open(url): the view opens the URL; the open listener hears of it when it was handled.
	 */
	public void open( final String url ) {
		if ( url != null && view.handleUrl( url ) && view.getOnOpenListener() != null ) {
			view.getOnOpenListener().onOpen();
		}
	}
	
	/**
	 * mraid.useCustomClose(boolean): the creative draws its own close button in the expanded
	 * or interstitial ad.
	 */
	public void useCustomClose( final boolean useCustomClose ) {
		this.useCustomClose = useCustomClose;
		// Otherwise the flag is only stored and takes effect at the next setExpanded(true).
		if ( viewState.isExpanded() || placementType == PlacementType.INTERSTITIAL ) {
			notifyCloseButton( !useCustomClose );
		}
	}
	
	public void destroy() {
		view = null;
	}
	
	private boolean canChangeSize() {
		return placementType == PlacementType.INLINE
				&& ( viewState == ViewState.DEFAULT || viewState.isResized() );
	}
	
	private void notifyCloseButton( final boolean visible ) {
		if ( view.getOnCloseButtonStateChangeListener() != null ) {
			view.getOnCloseButtonStateChangeListener().onCloseButtonStateChanged( visible );
		}
	}
	
	private static void putProperty( final JSONObject properties, final String name, final Enum<?> value ) {
		try {
			// Locale.US keeps the result free of the device locale; under Turkish rules "I" would
			// lower to a dotless i.
			properties.put( name, value.name().toLowerCase( Locale.US ) );
		} catch ( JSONException e ) {
			AdCommon.debug( TAG, e.toString(), e );
		}
	}
	
	private void fireChangeEvent( final JSONObject properties ) {
		view.injectJavaScript( "window.mraidbridge.fireChangeEvent(" + properties + ");" );
	}
}
