package com.dalderen.qmp.interfaces;

import android.view.View;

/**
 * 基类的xRecyclerview item点击及长按事件监听(接口)
 * 继承的子类需要自己在adapter中的xx(onCreateViewHolder)方法中设置监听"view.setOnClickListener(this);"即该item被点击的监听也可以使用如下的方式创建内部类进行监听。
 * 注意ViewHolder的对外访问权限这里默认非private即可
 * public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
 * ...
 * public ViewHolder(View itemView) {
 * super(itemView);
 * ...
 * itemView.setOnClickListener(this);
 * }
 * }
 * 当然也可以在adapter的onBindViewHolder中holder直接设置监听(view.setOnClickListener(this)) 同上
 * 那么怎么去响应该监听事件呐?
 * 答案是:
 * 在子类的onItemClick中对监听进行响应，使用这种方式简便代码可读性好。
 */
public interface RecyclerViewItemClickL {
    /**
     * item点击事件监听
     *
     * @param v        item的view
     * @param position item所在的位置
     */
    public void onItemClick(View v, int position);
}
