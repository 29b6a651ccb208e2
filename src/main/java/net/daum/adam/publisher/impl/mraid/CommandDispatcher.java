/*
 * Routes one creative command by name to the matching ViewController call, taking the url or flag
 * that call needs from the JSON parameters; unknown names are only logged.
 */
package net.daum.adam.publisher.impl.mraid;

import net.daum.adam.publisher.impl.AdCommon;

import org.json.JSONObject;

/**
 * Maps the mraid:// commands of a creative onto the view controller.
 */
public class CommandDispatcher {
	
	private static final String TAG = CommandDispatcher.class.getSimpleName();
	
	public static void execute( final String command, final JSONObject params, final ViewController controller ) {
		AdCommon.debug( TAG, "[execute] " + command + " " + params );
		
		if ( "close".equals( command ) ) {
			controller.close();
		} else if ( "expand".equals( command ) ) {
			// A missing url gives null, which ViewController keeps as a one-part expand.
			controller.expand( params.optString( "url", null ) );
		} else if ( "resize".equals( command ) ) {
			controller.resize();
		} else if ( "open".equals( command ) ) {
			controller.open( params.optString( "url", null ) );
		} else if ( "useCustomClose".equals( command ) ) {
			// A missing flag reads as false.
			controller.useCustomClose( params.optBoolean( "useCustomClose" ) );
		} else {
			AdCommon.debug( TAG, "Unknown command: " + command );
		}
	}
}
