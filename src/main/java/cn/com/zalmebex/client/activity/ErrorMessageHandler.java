/*
 * Maps an error code sent as msg.what to a toast text; codes not listed show nothing. Code 105
 * also logs out and closes every registered screen.
 */
package cn.com.zalmebex.client.activity;

import android.os.Handler;
import android.os.Message;

import cn.com.zalmebex.client.util.AppUtils;

/***
 * 按任务返回的错误码显示提示信息
 */
class ErrorMessageHandler extends Handler {

    final BaseRecordActivity activity;

    ErrorMessageHandler(BaseRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String message = null;
        switch (msg.what) {
            case 0:
                message = "服务器处理失败";
                break;
            case 3:
                message = "请在个人资料中完善信息后再次尝试";
                break;
            case 4:
                message = "求参数错误";
                break;
            case 10:
                // Code 10 is the code PublishTaskCallback sends when the upload throws
                // IOException.
                message = "连接不到服务器";
                break;
            case 11:
                message = "服务器返回数据异常";
                break;
            case 100:
                message = "验证码错误或过期状态";
                break;
            case 101:
                message = "验证码发送达到上限值";
                break;
            case 103:
                message = "验证码发送失败";
                break;
            case 104:
                message = "该手机号码已经被注册";
                break;
            case 105:
                message = "用户令牌失效,请重新登录";
                // logout(true) starts the login screen and finishes all registered activities,
                // this handler's activity included.
                activity.logout(true);
                break;
            case 106:
                message = "密码无效";
                break;
            case 107:
                message = "用户信息无效";
                break;
            default:

                break;
        }
        if (message != null) {
            // Uses the application context, since with code 105 the activity has just been told to
            // finish.
            AppUtils.showToast(activity.getApplication(), message);
        }

    }
}
