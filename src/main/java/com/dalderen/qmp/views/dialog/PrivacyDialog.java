/*
 * Shows a full-screen privacy prompt with confirm and cancel buttons and two tappable texts. The
 * caller sets labels, title and listeners first, then shows the dialog. onCreate copies the stored
 * labels and title into the views and attaches click handlers. The dialog never closes itself on a
 * button click; each handler only forwards the click to the listener the caller set.
 */
package com.dalderen.qmp.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalderen.qmp.R;

public class PrivacyDialog extends Dialog implements View.OnClickListener
{
	private String titleStr, yesStr, noStr, messageStr;
	private onNoOnclickListener noOnclickListener;
	private onYesOnclickListener yesOnclickListener;
	private onFuWuOrYinSiOnclickListener onFuWuOrYinSiOnclickListener;
	private Button yes, no;
	private TextView titleTv;
	private TextView text3, text4;
	private boolean isKong = false;

	public Context con;

	//自定义dialog
	public PrivacyDialog(Context context,boolean isKong)
	{
		super(context, R.style.Dialog_Fullscreen);
		con = context;
		this.isKong = isKong;
	}

	//设置取消按钮的显示内容和监听事件
	public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener)
	{
		if (str != null)
		{
			noStr = str;
		}

		this.noOnclickListener = onNoOnclickListener;
	}

	//设置确定按钮的显示内容和监听事件
	public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener)
	{
		if (str != null)
		{
			yesStr = str;
		}
		this.yesOnclickListener = onYesOnclickListener;
	}

	//设置服务和隐私文字的监听事件
	public void setOnFuWuOrYinSiOnclickListener(onFuWuOrYinSiOnclickListener onFuWuOrYinSiOnclickListener)
	{
		this.onFuWuOrYinSiOnclickListener = onFuWuOrYinSiOnclickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// initView must run before initData and initEvent, because both use the view fields it
		// fills.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.privacy_dialog);
		
		//根据isKong决定按空白处能否取消
		if(isKong){
			setCanceledOnTouchOutside(true);
		}else{
			setCanceledOnTouchOutside(false);
		}
		
		//初始化界面控件
		initView();
		//初始化界面数据
		initData();
		//初始化界面控件的事件
		initEvent();
	}
	
	private void initEvent()
	{
		//设置确定按钮被点击后，向外界提供监听
		yes.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The dialog stays open after this click unless the listener dismisses it; with no
				// listener set the click does nothing.
				if (yesOnclickListener != null)
				{
					yesOnclickListener.onYesClick();
				}
			}
		});

		//设置取消按钮被点击后，向外界提供监听
		no.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (noOnclickListener != null)
				{
					noOnclickListener.onNoClick();
				}
			}
		});

		//服务监听
		text3.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The same listener serves both texts: text3 calls onFuWuClick and text4 calls
				// onYinSiClick.
				if (onFuWuOrYinSiOnclickListener != null)
				{
					onFuWuOrYinSiOnclickListener.onFuWuClick();
				}
			}
		});

		//隐私监听
		text4.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (onFuWuOrYinSiOnclickListener != null)
				{
					onFuWuOrYinSiOnclickListener.onYinSiClick();
				}
			}
		});
	}


	//从外界Activity为Dialog设置标题
	public void setTitle(String title)
	{
		titleStr = title;
	}

	//从外界Activity为Dialog设置message的内容
	public void setMessage(String message)
	{
		messageStr = message;
	}
	
	@Override
	public void onClick(View v)
	{


	}

	private void initData()
	{
		//如果用户自定了title
		if (titleStr != null)
		{
			titleTv.setText(titleStr);
		}
		//如果设置按钮的文字
		if (yesStr != null)
		{
			yes.setText(yesStr);
		}
		if (noStr != null)
		{
			no.setText(noStr);
		}
	}

	private void initView()
	{
		yes = (Button) findViewById(R.id.yes);
		no = (Button) findViewById(R.id.no);
		titleTv = (TextView) findViewById(R.id.title);
		text3 = (TextView) findViewById(R.id.text3);
		text4 = (TextView) findViewById(R.id.text4);
	}

	/**
	 * 设置取消按钮的点击事件
	 */
	public interface onNoOnclickListener
	{
		public void onNoClick();
	}

	/**
	 * 设置确定按钮的点击事件
	 */
	public interface onYesOnclickListener
	{
		public void onYesClick();
	}

	/**
	 * 设置服务和隐私文字的点击事件
	 */
	public interface onFuWuOrYinSiOnclickListener
	{
		public void onFuWuClick();

		public void onYinSiClick();
	}
}
