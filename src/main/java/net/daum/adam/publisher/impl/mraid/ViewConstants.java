/*
 * Two enums; ViewState adds checks that ViewController uses to tell the enlarged states apart.
 */
package net.daum.adam.publisher.impl.mraid;

/**
 * MRAID placement types and view states.
 */
public class ViewConstants {
	
	public static enum PlacementType {
		INLINE,
		INTERSTITIAL
	}
	
	/**
	 * LOADING holds until ViewController.onLayoutReady replaces it.
	 */
	public static enum ViewState {
		LOADING,
		DEFAULT,
		EXPANDED,
		RESIZED;
		
		public boolean isExpanded() {
			return this == EXPANDED;
		}
		
		public boolean isResized() {
			return this == RESIZED;
		}
	}
}
