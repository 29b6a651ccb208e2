package com.tnkfactory.ad;

/**
 * 오퍼월 header 영역의 레이아웃 정보.
 */
public class TnkLayout$HeaderLayout {
	/**
	 * Read back by AdWallLayout in this field order.
	 */
	public int layout = 0;
	public int idText = 0;
}
