package com.daldera.frasescristianasbuenasnoches;

/**
 * Receives a tap on an item of a list, by its position.
 */
public interface ItemClickListener {
	void onItemClick(int position);
}
