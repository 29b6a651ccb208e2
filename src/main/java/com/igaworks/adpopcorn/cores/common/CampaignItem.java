/*
 * One reward item of a campaign, held as plain mutable fields with getters and setters; each field
 * stays null until its setter is called.
 */
package com.igaworks.adpopcorn.cores.common;

/** One reward item of a campaign. */
public class CampaignItem {
	private String imageURL;
	private String name;
	private String itemKey;
	/**
	 * The quantity is kept as text, not as a number.
	 */
	private String quantity;

	public String getImageURL() {
		return imageURL;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getItemKey() {
		return itemKey;
	}

	public void setItemKey(String itemKey) {
		this.itemKey = itemKey;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
}
