/*
 * Shows a toast for an upload result posted as an UploadResult in msg.obj. Only the two new-file
 * outcomes produce a text; all other results, and messages without an UploadResult, show nothing.
 */
package cn.com.zalmebex.client.activity;

import android.os.Handler;
import android.os.Message;

import cn.com.zalmebex.client.UploadResult;
import cn.com.zalmebex.client.util.AppUtils;

/**
 * 文件上传结果的提示处理
 */
class UploadResultHandler extends Handler {

    final BaseRecordActivity activity;

    UploadResultHandler(BaseRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj != null && msg.obj instanceof UploadResult) {
            UploadResult result = (UploadResult) msg.obj;
            String feedback = null;
            switch (result) {
                // The cases that only break are no-ops; setting feedback in one of them is enough
                // to make it show a toast.
                case Create_Directory_Fail:
                    break;
                case Create_Directory_Success:
                    break;
                case Upload_New_File_Success:
                    feedback = "上传新文件成功";
                    break;
                case Upload_New_File_Failed:
                    feedback = "上传新文件失败";
                    break;
                case File_Exits:
                    break;
                case Remote_Bigger_Local:
                    break;
                case Upload_From_Break_Success:
                    break;
                case Upload_From_Break_Failed:
                    break;
                case Delete_Remote_Faild:
                    break;
                default:
                    break;
            }
            if (feedback != null) {
                // Uses the application context, as ErrorMessageHandler does.
                AppUtils.showToast(activity.getApplication(), feedback);
            }


        }
    }
}
