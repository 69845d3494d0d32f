/*
 * Scroll helpers for a RecyclerView. They jump instead of animating once the list is far down. For
 * a target position already on screen, they scroll by that item's top offset so it ends up at the
 * top. Both methods return at once when given a null view.
 */
package com.elrivia.app.view;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewUtil {

    /**
     * 滑动到指定位置
     */
    public static void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        if (mRecyclerView == null) {
            return;
        }
        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = ((LinearLayoutManager) mRecyclerView.getLayoutManager());
            int lastItem = layoutManager.findLastVisibleItemPosition();
            // Example: with a last visible position of 25 (at least 20), the list jumps with
            // scrollToPosition; at 12 it animates. Layout managers other than LinearLayoutManager
            // always jump.
            if (lastItem >= 20) {
                mRecyclerView.scrollToPosition(position);
            } else {
                mRecyclerView.smoothScrollToPosition(position);
            }
        } else {
            mRecyclerView.scrollToPosition(position);
        }
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        // 然后区分情况
        if (position < firstItem) {
            // 当要置顶的项在当前显示的第一个项的前面时
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int movePosition = position - firstItem;
            // Example: with first visible position 5 and target 8, movePosition is 3. Scrolling by
            // child 3's top offset brings item 8 to the top. The bounds check skips the scroll if
            // that index is not a current child.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 当要置顶的项在当前显示的最后一项的后面时
            mRecyclerView.smoothScrollToPosition(position);
        }
    }

    public static void scrollToTop(RecyclerView mRecyclerView) {
        if (mRecyclerView == null) return;
        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = ((LinearLayoutManager) mRecyclerView.getLayoutManager());
            int lastItem = layoutManager.findLastVisibleItemPosition();
            // Same 20-item threshold as above, with 0 as the target.
            if (lastItem >= 20) {
                mRecyclerView.scrollToPosition(0);
            } else {
                mRecyclerView.smoothScrollToPosition(0);
            }
        } else {
            mRecyclerView.scrollToPosition(0);
        }
    }
}
