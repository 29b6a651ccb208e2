package com.tnkfactory.ad;

/**
 * 광고 상세정보 화면의 레이아웃 정보. imgType is one of the TnkLayout.IMAGE_ values.
 */
public class TnkLayout$DetailLayout {
	public int layout = 0;
	public int idIcon = 0;
	public int idTitle = 0;
	public int idSubtitle = 0;
	public int idTag = 0;
	public int idAction = 0;
	public int idConfirm = 0;
	public int idCancel = 0;
	public int idAppDesc = 0;
	public int idImage = 0;
	public int imgType = TnkLayout.IMAGE_NONE;
	/**
	 * Built here, so a new detail never has a null tag.
	 */
	public TnkLayout$TagLayout tag = new TnkLayout$TagLayout();
}
