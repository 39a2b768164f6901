/*
 * Receives adapter positions for a dragged row's move and for a swiped row.
 */
package app.swipe;

public interface SwipeListener {
    boolean onMove(int srcPosition, int targetPosition);

    void onSwiped(int position);

}
