package net.daum.adam.publisher.impl.mraid;

/**
 * Properties of an MRAID expand. An expand with a URL of its own is a two-part expand.
 */
public class ExpandProperties {
	
	private String url;
	
	public String getUrl() {
		return url;
	}
	
	public void setUrl( final String url ) {
		this.url = url;
	}
	
	public boolean isTwoPart() {
		// Only null counts as one-part; an empty URL is still two-part.
		return url != null;
	}
}
