package com.m1905.mobilefree.imggallery;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.m1905.mobilefree.config.AppConfig;
import com.m1905.mobilefree.util.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A gallery page: the image at url in a TouchImageView, with a progress bar until it has loaded.
 * A tap closes the gallery, a long press offers to save the image.
 */
public class UrlTouchImageView extends RelativeLayout {

    TouchImageView imageView;
    ProgressBar progressBar;
    String url;

    public UrlTouchImageView(Context context) {
        super(context);
        imageView = new TouchImageView(context);
        imageView.setVisibility(INVISIBLE);
        imageView.setOnClickListener(new FinishActivityTapListener(this));
        imageView.setOnLongClickListener(new ViewLongClickListener(this));
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        progressBar = new ProgressBar(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(progressBar, params);
        setOnClickListener(new FinishActivityClickListener(this));
    }

    public TouchImageView getImageView() {
        return imageView;
    }

    public void setUrl(String url) {
        this.url = url;
        // Kept on disc so that saveImage can copy the file.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoader.getInstance().displayImage(url, imageView, options, new ImageLoadVisibilityListener(this));
    }

    void handleLongClick() {
        new AlertDialog.Builder(getContext())
                .setItems(new String[] {"保存图片", "取消"}, new SaveImageDialogListener(this))
                .show();
    }

    /**
     * Copies the loaded image from the disc cache to AppConfig.IMAGE_SAVE_DIR under fileName.
     * Returns false when nothing was saved; a partly written copy is deleted.
     */
    boolean saveImage(String fileName) {
        File source = ImageLoader.getInstance().getDiskCache().get(url);
        if (source == null || !source.exists()) {
            return false;
        }
        new File(AppConfig.IMAGE_SAVE_DIR).mkdirs();
        InputStream in = null;
        OutputStream out = null;
        File target = new File(AppConfig.IMAGE_SAVE_DIR, fileName);
        boolean saved = false;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            saved = true;
        } catch (IOException e) {
            Logger.logError(e.toString());
            if (out != null) {
                target.delete();
            }
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                Logger.logError(e.toString());
            }
        }
        return saved;
    }
}
