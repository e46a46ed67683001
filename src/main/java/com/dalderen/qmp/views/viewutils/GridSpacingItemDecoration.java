/*
 * Splits a pixel spacing between the left and right offsets of each cell by column, so every cell
 * gives up the same width and all gaps match, with optional outer margins.
 */
package com.dalderen.qmp.views.viewutils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/*
* 网格列表的间距装饰
*
*/

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int spanCount;
    private boolean includeEdge;


    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        if (includeEdge) {
            //item左侧边距=spacing-spanIndex*((1.0f/spanCount)*spacing)
            outRect.left = spacing - column * spacing / spanCount;
            //item右侧边距=(spanIndex+1)*((1.0f/spanCount)*spacing)
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            //spanIndex*((1.0f/spanCount)*spacing)
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}
