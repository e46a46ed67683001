/*
 * Static helpers that fetch or update a MyUser record and report the result to a caller's Handler
 * as a Message. The Message's what field carries one of the constants declared here. The caller's
 * handleMessage must switch on these codes, and for updates also on arg1, to tell the results
 * apart.
 */
package com.dalderen.qmp.presenters;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;
import cn.bmob.v3.listener.UpdateListener;

import com.dalderen.qmp.model.bean.MyUser;

public class UserUtils {

    public static final int HANDLER_2 = 2;
    public static final int HANDLER_3 = 3;
    public static final int HANDLER_4 = 4;
    public  static final int HANDLER_1 = 1;
    public  static final int HANDLER_7 = 7;
    public  static final int HANDLER_8 = 8;

    /**
     * setUserInfo puts these in Message.what: SUCCESS for a completed update and FAIL otherwise.
     */
    public static final int SUCCESS = 200;
    public static final int FAIL = 400;
    public static final int Fail = 401;

    /**
     * 获取信息
     *
     * @param handler     回调主页面以及数据
     * @param objectId
     */
    public static void getUserInfo(Handler handler, String objectId)
    {
        BmobQuery<MyUser> bmobQuery = new BmobQuery<MyUser>();
        bmobQuery.getObject(objectId,new QueryListener<MyUser>() {
            @Override
            public void done(MyUser myUser, BmobException e) {
                if (e == null) {
                    Message message = new Message();
                    // HANDLER_2 marks a fetched user, and obj holds the MyUser for the handler to
                    // cast.
                    message.what = HANDLER_2;
                    message.obj = myUser;
                    handler.handleMessage(message);
                } else {
                    // On failure the handler receives no message at all, so a caller waiting for
                    // HANDLER_2 hears nothing.
                    Log.i("bmob", "失败：" + e.getMessage() + "," + e.getErrorCode());
                }
            }

        });
    }

    /**
     * 更新用户
     */

    public static void setUserInfo(String objectId, final Handler handler, MyUser user, final int who) {
        user.update(objectId, new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (e == null) {
                    Message message = new Message();
                    message.what = SUCCESS;
                    // arg1 echoes the caller's who tag on both paths, so one handler can tell
                    // which of several pending updates finished.
                    message.arg1 = who;
                    handler.handleMessage(message);
                    Log.i("bmob", "更新成功");
                } else {
                    Message message = new Message();
                    message.what = FAIL;
                    message.arg1 = who;
                    handler.handleMessage(message);
                    Log.i("bmob", "更新失败：" + e.getMessage() + "," + e.getErrorCode());
                }
            }
        });

    }


}
