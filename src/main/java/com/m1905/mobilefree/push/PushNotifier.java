/*
 * Turns a parsed push message into a system notification. show posts at once when there is no
 * image URL; otherwise it starts an image load whose listener later calls showNotification, with
 * the bitmap or without it. showNotification builds the launch intent from the message type and
 * wraps it in a PendingIntent keyed by a per-call id. When an image is present, it uses a custom
 * layout with a play badge for film, media and video news. Each instance holds the context, the
 * notification service, the shared image loader and a time formatter.
 */
package com.m1905.mobilefree.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.m1905.mobilefree.R;
import com.m1905.mobilefree.act.FilmDetailsAct;
import com.m1905.mobilefree.act.MediaPlayerAct;
import com.m1905.mobilefree.act.NewsDetailAct;
import com.m1905.mobilefree.act.NewsDetailVideoAct;
import com.m1905.mobilefree.act.StartAct;
import com.m1905.mobilefree.act.TopicsDetailAct;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 消息通知
 */
public class PushNotifier {
    private Context context;
    private NotificationManager notificationManager;
    private ImageLoader imageLoader;
    private SimpleDateFormat dateFormat;

    public PushNotifier(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        imageLoader = ImageLoader.getInstance();
        // Formats the post time shown in the custom layout as 24-hour hours and minutes, for
        // example 14:05.
        dateFormat = new SimpleDateFormat("HH:mm");
    }

    /**
     * Package-private so NotificationImageListener can call it when a load ends; hasImage chooses
     * between the custom layout and the standard one, and image is read only when hasImage is
     * true.
     */
    final void showNotification(PushMessage pushMessage,
                                boolean hasImage, Bitmap image) {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
                context);

        Intent intent = new Intent();
        // Casting the millisecond clock to int keeps its low 32 bits; the value serves as both the
        // notification id and the PendingIntent request code, so posts made in different
        // milliseconds do not replace one another.
        int notificationId = (int) System.currentTimeMillis();

        // Each case casts to the subclass the receiver builds for that cid, so a message whose
        // type does not match its class throws ClassCastException here.
        switch (pushMessage.getType()) {
            case 1: // film push message
                // Film ids go as strings and filmType as an int, the same extra types the click
                // handler in PushMessageReceiver sets.
                intent.putExtra("id",
                        String.valueOf(((FilmPushMessage) pushMessage).getId()));
                intent.putExtra("type",
                        ((FilmPushMessage) pushMessage).getFilmType());
                intent.putExtra("mdbid",
                        String.valueOf(((FilmPushMessage) pushMessage).getMdbId()));
                intent.putExtra("title",
                        ((FilmPushMessage) pushMessage).getFilmTitle());
                intent.putExtra("fromNotify", true);
                intent.setClass(context, FilmDetailsAct.class);
                break;
            case 2: // news push message
                intent.putExtra("id",
                        ((NewsPushMessage) pushMessage).getNewsId());
                intent.putExtra("type",
                        ((NewsPushMessage) pushMessage).getNewsType());
                intent.putExtra("cid", pushMessage.getType());
                intent.putExtra("fromNotify", true);
                switch (((NewsPushMessage) pushMessage).getNewsType()) {
                    case 3:
                    case 4:
                        intent.setClass(context, NewsDetailVideoAct.class);
                        break;
                    default:
                        intent.setClass(context, NewsDetailAct.class);
                        break;
                }
                break;
            // "title" carries topicTitle from custom_content, not the notification title.
            case 3: // topic push message
                intent.putExtra("id",
                        ((TopicPushMessage) pushMessage).getId());
                intent.putExtra("img", pushMessage.getImageUrl());
                intent.putExtra("typeid",
                        ((TopicPushMessage) pushMessage).getTypeId());
                intent.putExtra("title",
                        ((TopicPushMessage) pushMessage).getTopicTitle());
                intent.putExtra("fromNotify", true);
                intent.setClass(context, TopicsDetailAct.class);
                break;
            case 4: // media push message
                intent.putExtra("title", ((MediaPushMessage) pushMessage).getMediaTitle());
                intent.putExtra("videoid", ((MediaPushMessage) pushMessage).getVideoId());
                intent.putExtra("url", ((MediaPushMessage) pushMessage).getUrl());
                intent.putExtra("shareurl", ((MediaPushMessage) pushMessage).getShareUrl());
                intent.putExtra("shareimg", ((MediaPushMessage) pushMessage).getShareImg());
                // The player also receives a fixed style value of 5 alongside the media fields.
                intent.putExtra("style", 5);
                intent.putExtra("fromNotify", true);
                intent.setClass(context, MediaPlayerAct.class);
                break;
            // Types with no case, such as 0, open the start screen with no extras.
            default:
                intent.setClass(context, StartAct.class);
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 每条通知使用独立的请求码，避免不同通知的 extras 互相覆盖
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The custom layout is used only after a successful load; without an image, only the
        // builder's standard title and text below are shown.
        if (hasImage) {
            RemoteViews remoteViews = new RemoteViews(
                    context.getPackageName(), R.layout.notification_item);
            remoteViews.setImageViewBitmap(R.id.imageViewImage, image);
            remoteViews.setImageViewResource(R.id.imageViewPlay,
                    R.drawable.ic_play);
            // The play badge is shown for film and media pushes and for news types 3 and 4, and
            // hidden for topics and other news; the instanceof check keeps the news cast from
            // failing when type is 2.
            if (pushMessage.getType() == 1 || pushMessage.getType() == 4
                    || (pushMessage.getType() == 2
                    && pushMessage instanceof NewsPushMessage
                    && (((NewsPushMessage) pushMessage).getNewsType() == 3
                    || ((NewsPushMessage) pushMessage).getNewsType() == 4))) {
                remoteViews.setViewVisibility(R.id.imageViewPlay,
                        View.VISIBLE);
            } else {
                remoteViews.setViewVisibility(R.id.imageViewPlay,
                        View.GONE);
            }
            remoteViews.setTextViewText(R.id.textViewTitle,
                    pushMessage.getTitle());
            remoteViews.setTextViewText(R.id.textViewInfo,
                    pushMessage.getDescription());
            remoteViews.setImageViewResource(R.id.imageViewTime,
                    R.drawable.time);
            remoteViews.setTextViewText(R.id.textViewTime,
                    dateFormat.format(new Date(System.currentTimeMillis())));
            notificationBuilder.setContent(remoteViews);
            notificationBuilder.setLargeIcon(image);
        }

        notificationBuilder.setContentTitle(pushMessage.getTitle());
        notificationBuilder.setContentText(pushMessage.getDescription());
        notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setWhen(System.currentTimeMillis());
        // DEFAULT_ALL requests the default sound, vibration and lights for the post.
        notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
        Notification notification = notificationBuilder.build();
        // Auto-cancel is added to the flags the builder set, so a tap
        // dismisses the notification.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(notificationId, notification);
    }

    /**
     * The loader works asynchronously, so the notification appears only when the listener is
     * called back, and a cancelled load never posts.
     */
    private void loadImageThenShow(PushMessage pushMessage) {
        imageLoader.loadImage(pushMessage.getImageUrl(),
                new NotificationImageListener(this, pushMessage));
    }

    /**
     * Entry point used by the receiver: an empty or null image URL skips loading and posts a plain
     * notification straight away.
     */
    public void show(PushMessage pushMessage) {
        if (TextUtils.isEmpty(pushMessage.getImageUrl())) {
            showNotification(pushMessage, false, null);
        } else {
            loadImageThenShow(pushMessage);
        }
    }
}
