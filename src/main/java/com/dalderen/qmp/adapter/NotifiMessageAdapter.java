/*
 * Drives a floating-window list of recent notifications, at most five rows and one row per
 * package. addData puts a notification at the top, replaces any older row from the same package,
 * drops the oldest row beyond five, and then rebinds every row; removeByPackName and remove take
 * rows out. Each bind resizes and repositions the shared floating window from the row count, fades
 * the row content in, and fades it out three seconds later. The shrinkNum counter is shared by
 * those timers and by the add and remove paths, and shows when every row has faded so the window
 * can narrow.
 */
package com.dalderen.qmp.adapter;

import android.app.PendingIntent;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalderen.qmp.AppContext;
import com.dalderen.qmp.R;
import com.dalderen.qmp.interfaces.CallBack;
import com.dalderen.qmp.interfaces.RecyclerViewItemClickL;
import com.dalderen.qmp.model.bean.NotificationMessageEntity;
import com.dalderen.qmp.presenters.Config;
import com.dalderen.qmp.presenters.UiHelper.FloatWindowHelper;
import com.dalderen.qmp.utils.GlideUtil;
import com.dalderen.qmp.utils.ToastUtils;
import com.dalderen.qmp.utils.Util;
import com.dalderen.qmp.views.ViewUtil;
import com.yhao.floatwindow.FloatWindow;

import java.util.List;

/**
 * Des: 消息列表
 */

public class NotifiMessageAdapter extends RecyclerView.Adapter<NotifiMessageAdapter.ViewHolder> {

    /**
     * The newest row sits at index 0. Before inserting, addData removes an older row with the same
     * package, and afterwards it trims the list to five.
     */
    private List<NotificationMessageEntity> list;
    private Context context;
    /**
     * Row width is measured once, on the first bind, plus one pixel. Later binds reuse it as the
     * window width.
     */
    private int itemWidth;
    private RecyclerViewItemClickL recyclerViewItemClickL;
    /**
     * Counts items whose content has collapsed after the delayed fade-out. When it equals
     * list.size(), the window width shrinks to one collapsed item. addData() sets it back to 0, and
     * remove() lowers it and keeps it at zero or above.
     */
    int shrinkNum;

    public NotifiMessageAdapter() {
    }

    public NotifiMessageAdapter(Context context, List<NotificationMessageEntity> list) {
        this.context = context;
        this.list = list;
    }

    public void setRecyclerViewItemClickL(RecyclerViewItemClickL recyclerViewItemClickL) {
        this.recyclerViewItemClickL = recyclerViewItemClickL;
    }

    /**
     * Example: with five rows and a package not yet listed, the list grows to six with the new row
     * on top, and the row at index 5 is removed. If the package was already listed, its old row
     * goes first, so the size stays at five.
     */
    public void addData(NotificationMessageEntity notificationMessage) {

        // Rows are keyed by package name, so a notification without one is ignored.
        if (TextUtils.isEmpty(notificationMessage.getPackName()))
            return;

        int findPosition = -1;
        for (int i = 0; i < list.size(); i++) {
            if (notificationMessage.getPackName().equals(list.get(i).getPackName())) {
                findPosition = i;
                break;
            }
        }
        if (findPosition != -1) {
            list.remove(findPosition);
            notifyItemRemoved(findPosition);
        }

        list.add(0, notificationMessage);
        notifyItemInserted(0);

        //超出5条移除，
        if (list.size() > 5) {
            int lastPosition = list.size() - 1;
            list.remove(lastPosition);
            notifyItemRemoved(lastPosition);
        }
        // Rebinding every row makes each one recompute the window height from the new count and
        // restart its fade timer, so the count of faded rows starts again.
        shrinkNum = 0;
        int tipMsgCount = list.size();
        notifyItemRangeChanged(0, tipMsgCount);

    }

    /**
     * Removes the first row whose package matches. Whenever the list ends up empty, even with no
     * match, the floating window is set to 1 by 1.
     */
    public void removeByPackName(String packName) {
        if (TextUtils.isEmpty(packName))
            return;

        int position = -1;
        for (int i = 0; i < list.size(); i++) {
            if (packName.equals(list.get(i).getPackName())) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            remove(position);
        }

        if (list.size() == 0) {
            FloatWindow.get(Config.LEFT_NOTIFI_MESSAGE).updateHeight(1);
            FloatWindow.get(Config.LEFT_NOTIFI_MESSAGE).updateWidth(1);
        }
    }

    /**
     * Out-of-range positions are ignored. Each removal also lowers shrinkNum, so the count of
     * faded rows can still reach the smaller list size.
     */
    public void remove(int position) {
        if (position >= 0 && position < list.size()) {
            list.remove(position);
            notifyItemRemoved(position);
            shrinkNum--;
            shrinkNum = shrinkNum < 0 ? 0 : shrinkNum;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification_message, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The position is read from the holder, which reflects list changes already notified to
        // the adapter.
        position = holder.getAdapterPosition();
        NotificationMessageEntity itemData = list.get(position);
        // The icon falls back from the bitmap to the drawable and then to the logo2 resource.
        if (itemData.getBitmap() != null) {
            GlideUtil.loadBitmapImageCircle(context, holder.img, itemData.getBitmap());
        } else if (itemData.getDrawable() != null) {
            GlideUtil.loadDrawableImageCircle(context, holder.img, itemData.getDrawable());
        } else {
            GlideUtil.setCircleResourceWithGlide(context, holder.img, R.drawable.logo2);
        }

        String titleStr = itemData.getTitle();
        // Only the text before the first '[' is shown, so a title of "Group[2]" shows "Group". A
        // null or empty title shows the placeholder text.
        holder.title.setText(TextUtils.isEmpty(titleStr) ? "未知" : itemData.getTitle().split("\\[")[0]);
        holder.msg.setText(itemData.getMsg());

        if (itemWidth == 0) {
            itemWidth = ViewUtil.getViewWidth(holder.itemView) + 1;
        }

        // The content fades in over 1000 ms. After 3000 ms it fades out over 1000 ms, and the
        // callback counts the faded row. When the count reaches the list size, the window narrows
        // to this row's width, as measured then, plus one pixel.
        ViewUtil.visibleAnimator(holder.content_ll, 1000, true);

        holder.title.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewUtil.invisibleAnimator(holder.content_ll, 1000, true, new CallBack() {
                    @Override
                    public void onCallBack(View view) {
                        shrinkNum++;
                        if (shrinkNum==list.size()){
                            FloatWindow.get(Config.LEFT_NOTIFI_MESSAGE).updateWidth(ViewUtil.getViewWidth(holder.itemView) + 1);
                        }
                    }
                });
            }
        }, 3000);

        // Window height is row height times row count, plus one pixel per row. For example, 100 px
        // rows and three entries give 303.
        int allItemsHeightInSmall = ViewUtil.getViewHeight(holder.itemView) * list.size() + list.size();
        FloatWindow.get(Config.LEFT_NOTIFI_MESSAGE).updateHeight(allItemsHeightInSmall);
        FloatWindow.get(Config.LEFT_NOTIFI_MESSAGE).updateWidth(itemWidth);

        FloatWindow.get(Config.LEFT_NOTIFI_MESSAGE);
        // The window's vertical position is a fixed fraction of screen height, taken from
        // FloatWindowHelper.
        FloatWindow.get(Config.LEFT_NOTIFI_MESSAGE).updateY((int)
                (Util.getScreenHeight(AppContext.getInstance()) * FloatWindowHelper.heightHalfInScreenPercent));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds one row's views. content_ll is the part that onBindViewHolder fades in and out, and a
     * tap anywhere on the row opens the notification.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView img;
        TextView title, msg;
        LinearLayout content_ll;
        ConstraintLayout content_cl;

        public ViewHolder(View itemView) {
            super(itemView);

            img = itemView.findViewById(R.id.img);
            title = itemView.findViewById(R.id.title);
            msg = itemView.findViewById(R.id.msg);
            content_ll = itemView.findViewById(R.id.content_ll);
            content_cl = itemView.findViewById(R.id.content_cl);

            //view的单击
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Opens the notification's own PendingIntent. Nothing happens for a row that is
            // leaving the list or whose intent is null, and a cancelled intent shows a toast.
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            PendingIntent mPendingIntent = list.get(getAdapterPosition()).getPendingIntent();
            if (mPendingIntent != null) {
                try {
                    mPendingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    ToastUtils.showToast(context, "数据有误，无法查看");
                    e.printStackTrace();
                }
            }
        }
    }

}
