package com.tnkfactory.ad;

/**
 * 태그 기본 글자색. Index as in TagStyle.getStyle: 0=Free, 1=Paid, 2=Web, 3=Confirm.
 */
class TagColors {
	private static final int[] COLORS = {
		0xFF2E9CDB, // Free: blue
		0xFFFF7A1C, // Paid: orange
		0xFF3DAE4A, // Web: green
		0xFFD9434E  // Confirm: red
	};

	/**
	 * An index outside 0 to 3 throws ArrayIndexOutOfBoundsException.
	 */
	static int getColor(int i) {
		return COLORS[i];
	}
}
