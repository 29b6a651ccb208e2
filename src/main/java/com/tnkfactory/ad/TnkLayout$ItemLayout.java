/*
 * Holds one offerwall list item's layout id, height, view ids, backgrounds and tag backgrounds.
 * Every int starts at 0, and tag starts as a fresh TagLayout of its own.
 */
package com.tnkfactory.ad;

/**
 * 오퍼월 목록 항목의 레이아웃 정보.
 */
public class TnkLayout$ItemLayout {
	public int layout = 0;
	public int height = 0;
	public int idIcon = 0;
	public int idTitle = 0;
	public int idSubtitle = 0;
	public int idTag = 0;
	public int idTagPoint = 0;
	public int idTagLabel = 0;
	public int bgItemEven = 0;
	public int bgItemOdd = 0;
	public int colorBg = 0;
	public TnkLayout$TagLayout tag = new TnkLayout$TagLayout();
}
