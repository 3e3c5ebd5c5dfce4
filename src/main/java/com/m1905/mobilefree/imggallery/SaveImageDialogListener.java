/*
 * Dialog item handler that saves the current gallery image to the memory card and reports the
 * outcome in a short toast.
 */
package com.m1905.mobilefree.imggallery;

import android.content.DialogInterface;

import com.m1905.mobilefree.config.AppConfig;
import com.m1905.mobilefree.util.SdCardUtil;
import com.m1905.mobilefree.util.ToastUtil;

class SaveImageDialogListener implements DialogInterface.OnClickListener {

    final UrlTouchImageView view;

    SaveImageDialogListener(UrlTouchImageView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Only the first item (index 0) acts; any other choice does nothing.
        if (which == 0) {
            if (SdCardUtil.isSdCardMounted()) {
                // The file name is the URL text after its last slash, so a URL ending in /a/b.jpg
                // gives b.jpg. A URL with no slash is used whole, because lastIndexOf returns -1.
                String fileName = view.url.substring(view.url.lastIndexOf("/") + 1);
                if (view.saveImage(fileName)) {
                    ToastUtil.showShortToast(view.getContext(), "图片已保存到" + AppConfig.IMAGE_SAVE_DIR + fileName);
                } else {
                    ToastUtil.showShortToast(view.getContext(), "图片保存失败");
                }
            } else {
                ToastUtil.showShortToast(view.getContext(), "没有找到内存卡，无法保存图片");
            }

        }
    }

}
