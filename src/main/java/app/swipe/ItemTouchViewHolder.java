/*
 * Lets a row holder react when a drag or swipe starts and ends.
 */
package app.swipe;

public interface ItemTouchViewHolder {

    void onItemSelected();

    void onItemClear();
}
