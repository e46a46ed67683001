/*
 * Fills a RecyclerView with a fixed row of five buttons and opens WeChat or Alipay for the one
 * tapped. The two scan types open the app's scanner directly, and the others open its launch
 * screen. After that, the tap goes to the optional listener with its position. setViewAndData
 * attaches both the layout and the adapter. The listener is read at tap time, so it can be set
 * before or after that call.
 */
package com.dalderen.qmp.views;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalderen.qmp.R;
import com.dalderen.qmp.interfaces.RecyclerViewItemClickL;
import com.dalderen.qmp.model.bean.TabButtonEntity;

import java.util.Arrays;
import java.util.List;

/**
 * The table menu's grid: a button for each QR-code type, starting that type's target.
 */
public class TableMenuHelper {

    private static final String WX = "com.tencent.mm";
    private static final String ZFB = "com.eg.android.AlipayGphone";
    private final RecyclerView recyclerView;
    private RecyclerViewItemClickL itemClickL;

    public TableMenuHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setRecyclerViewItemClickL(RecyclerViewItemClickL itemClickL) {
        this.itemClickL = itemClickL;
    }

    public void setViewAndData() {
        final List<TabButtonEntity> buttons = Arrays.asList(
                new TabButtonEntity(R.drawable.wx, "微信扫一扫", TabButtonEntity.type_wx_scan_a_QR_code),
                new TabButtonEntity(R.drawable.wx, "微信付款码", TabButtonEntity.type_wx_pay_QR_code),
                new TabButtonEntity(R.drawable.wx, "微信乘车码", TabButtonEntity.type_wx_by_car_QR_code),
                new TabButtonEntity(R.drawable.zfb, "支付宝扫一扫", TabButtonEntity.type_zfb_scan_a_QR_code),
                new TabButtonEntity(R.drawable.zfb, "支付宝付款码", TabButtonEntity.type_zfb_pay_QR_code));
        // The span count equals the number of buttons, so all five sit side by side in one row.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), buttons.size()));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // A plain TextView built in code serves as the button, with its icon drawn as a
                // compound drawable.
                TextView button = new TextView(parent.getContext());
                button.setGravity(Gravity.CENTER);
                return new RecyclerView.ViewHolder(button) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                TextView button = (TextView) holder.itemView;
                button.setText(buttons.get(position).getTitle());
                // The arguments are left, top, right and bottom, so the icon sits above the title.
                button.setCompoundDrawablesWithIntrinsicBounds(0, buttons.get(position).getButRes(), 0, 0);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time, not bound into the listener, because a
                        // holder can be rebound to another row. Each bind replaces the previous
                        // listener.
                        int p = holder.getAdapterPosition();
                        // open catches its own failures, so the listener still runs when the
                        // target app cannot be opened.
                        open(v.getContext(), buttons.get(p).getType());
                        if (itemClickL != null) {
                            itemClickL.onItemClick(v, p);
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return buttons.size();
            }
        });
    }

    private static void open(Context context, int type) {
        try {
            Intent intent;
            // The WeChat scan opens WeChat's launcher component with a shortcut extra that leads
            // to its scanner.
            if (type == TabButtonEntity.type_wx_scan_a_QR_code) {
                intent = new Intent("android.intent.action.VIEW");
                intent.setComponent(new ComponentName(WX, "com.tencent.mm.ui.LauncherUI"));
                intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
            } else if (type == TabButtonEntity.type_zfb_scan_a_QR_code) {
                // The Alipay scan is opened through Alipay's own URI scheme.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("alipayqr://platformapi/startapp?saId=10000007"));
            } else {
                // Only the Alipay pay type goes to ZFB; the WeChat pay and ride-code types both
                // open WeChat's launch screen. When the app is not installed this returns null,
                // addFlags then throws, and control lands in the catch.
                intent = context.getPackageManager().getLaunchIntentForPackage(
                        type == TabButtonEntity.type_zfb_pay_QR_code ? ZFB : WX);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If no activity handles the intent, this throws ActivityNotFoundException, which is
            // also caught, so the tap does nothing visible.
            context.startActivity(intent);
        } catch (Exception e) {
            // the app is missing
        }
    }
}
