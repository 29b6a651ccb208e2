package com.tnkfactory.ad;

/**
 * 오퍼월 footer 영역의 레이아웃 정보.
 */
public class TnkLayout$FooterLayout {
	/**
	 * Read back by AdWallLayout in this field order.
	 */
	public int layout = 0;
	public int idHelpdesk = 0;
	public int idPrivacy = 0;
}
