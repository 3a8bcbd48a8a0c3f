/*
 * Turns incoming Firebase Cloud Messaging data messages into system notifications and hands
 * refreshed registration tokens to a background task. onMessageReceived reads the "type" field as
 * "prefix-section". A calendar prefix only requests a calendar sync. Selected album, radio,
 * article and match sections go to showNotification. That method picks, for each of the four
 * types, a channel id and name, a sound, a small icon, a notification id and a PendingIntent for
 * the target activity. It then creates the channel, builds the notification, adds images when it
 * runs off the main thread, and posts it.
 */
package com.tcc.android.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.ui.CircleCrop;

import app.calendarsync.CalendarHelper;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.tcc.android.common.articles.ReadArticleActivity;
import com.tcc.android.common.live.LiveActivity;
import com.tcc.android.common.media.ListGalleriesActivity;
import com.tcc.android.common.radio.RadioActivity;
import com.tcc.android.sampdorianews.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import util.AdViewHelper;

public class TCCFirebaseMessagingService extends FirebaseMessagingService {

    public NotificationManager notificationManager;

    @Override
    public final void onNewToken(String s) {
        Context context = this.getApplicationContext();
        // Passes the new token on with the application context rather than the service, so the
        // task does not keep a reference to this short-lived service.
        new tasks.BackgroundTask(1, context, s).execute(null, null, null);
    }

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {

        // Only the data payload drives notifications; a notification payload is just logged
        // further down.
        if (remoteMessage.getData().size() > 0) {

            String TAG = "TCCA";
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            //Show notification if needed
            String image =(String) remoteMessage.getData().getOrDefault("image",null);
            // Missing keys come back as null. showNotification accepts a null idcontent,
            // description or image, and uses the image only when it is not blank.
            String idcontent = (String) remoteMessage.getData().getOrDefault("idcontent",null);
            String title = (String) remoteMessage.getData().getOrDefault("title",null);
            String description = (String) remoteMessage.getData().getOrDefault("description",null);
            String type = (String) remoteMessage.getData().getOrDefault("type",null);

            // The type is split on "-", so "match-goal" gives ["match","goal"]. A bare word such
            // as "calendar" has only one part and fails every length check, so nothing happens.
            // Sections that are not listed, such as "album-old", are ignored too.
            if(type!=null && type.trim().length()>0){

                String[] split = type.split("-");

                if(split.length>=2 && split[0].equals("calendar")){
                    // For the calendar prefix any section is accepted. It requests a sync of the
                    // "com.android.calendar" authority on the account returned by
                    // CalendarHelper.ensureAccount, with no extras, and shows no notification.
                    ContentResolver.requestSync(CalendarHelper.ensureAccount(this.getApplicationContext()),"com.android.calendar", Bundle.EMPTY);
                }
                if(split.length>=2 && split[0].equals("album")){
                    String section = split[1];
                    if(section.equals("new")){
                        showNotification(image,title,description,"album",idcontent);
                    }
                }
                if(split.length>=2 && split[0].equals("radio")){
                    String section = split[1];
                    if(section.equals("start")){
                        showNotification(image,title,description,"radio",idcontent);
                    }
                }
                if(split.length>=2 && split[0].equals("article")){
                    String section = split[1];
                    if(section.equals("top") || section.equals("highlights")){
                        showNotification(image,title,description,"article",idcontent);
                    }
                }
                if(split.length>=2 && split[0].equals("match")){
                    String section = split[1];
                    if(section.equals("goal") || section.equals("start") || section.equals("end")){
                        showNotification(image,title,description,"match",idcontent);
                    }
                }
            }

        }

        if (remoteMessage.getNotification() != null) {
            String TAG = "TCCA";
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    /**
     * type must be non-null and one of album, radio, article or match. For any other value
     * mainPendingIntent stays null and nothing is posted. Each branch sets the channel name,
     * channel id, notification id, sound and icon used by the shared builder code below.
     */
    public final void showNotification(String imageUrl,String title,String description,String type,String idContent){

        // The field is what posts the notification at the end; the local of the same name declared
        // later only creates the channel.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Defaults used unless a branch overrides them. The radio branch can keep this icon when
        // radio_type matches none of its cases.
        int iconChannel = 2131231010;
        String name="";
        String channelId = "";
        int notificationId = 0;
        PendingIntent mainPendingIntent = null;
        // The album branch keeps the default notification sound. The radio, article and match
        // branches replace it with an android.resource URI inside this app's package.
        Uri uright = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        if(type.equals("album")){
            name = getString(R.string.i18n_notif_album_name);
            channelId = type.concat("-generic");
            notificationId = 1000000;
            iconChannel = 2131231008;

            if(idContent!=null && !idContent.isEmpty()) {
                // The notification id is a per-type base plus the numeric id, so album "42"
                // becomes 1000042. idContent must fit in an int, because Integer.parseInt throws
                // on digit strings outside that range.
                if(AdViewHelper.isNumeric(idContent)) notificationId = 1000000 + Integer.parseInt(idContent);
            }


            Intent notificationIntent = new Intent(this, ListGalleriesActivity.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

            // The notification id doubles as the PendingIntent request code, so notifications with
            // different ids get separate PendingIntents. FLAG_ONE_SHOT lets each be sent once, and
            // FLAG_IMMUTABLE is the mutability flag newer Android releases require.
            mainPendingIntent = PendingIntent.getActivity(this, notificationId, notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        }

        if(type.equals("radio")){

            name = getString(R.string.i18n_notif_radio_name);
            channelId = type.concat("-generic");
            notificationId = 3000000;
            uright = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"+ this.getPackageName() + "/2131820549");

            // The icon depends on the radio_type string resource: "radio" and "rfv" use ic_radio,
            // "rbn" uses its own value, and anything else keeps the default.
            if(getResources().getString(R.string.radio_type).equals("radio") || getResources().getString(R.string.radio_type).equals("rfv")) iconChannel = R.drawable.ic_radio;
            if(getResources().getString(R.string.radio_type).equals("rbn")) iconChannel = 2131231018;

            if(idContent!=null && !idContent.isEmpty()) {
                if(AdViewHelper.isNumeric(idContent)) notificationId = 3000000 + Integer.parseInt(idContent);
            }

            Intent notificationIntent = new Intent(this, RadioActivity.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

            mainPendingIntent = PendingIntent.getActivity(this, notificationId, notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        }

        if(type.equals("article")){

            name = getString(R.string.i18n_notif_articles_name);
            channelId = type.concat("-generic");
            notificationId = 4000000;
            uright = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"+ this.getPackageName() + "/2131820549");
            iconChannel = 2131231007;

            if(idContent!=null && !idContent.isEmpty()) {
                if(AdViewHelper.isNumeric(idContent)) notificationId = 4000000 + Integer.parseInt(idContent);
            }

            // The extras built here are the ones ReadArticleActivity reads: a one-element "ids"
            // list, "sec" holding the description that becomes the action bar title, position 0,
            // and related false, which makes it load the "read-other" banner.
            Intent notificationIntent = new Intent(this, ReadArticleActivity.class);

            ArrayList<String> ids = new ArrayList<>();
            ArrayList<String> sections = new ArrayList<>();
            ArrayList<String> urls = new ArrayList<>();

            // The article key is the domain string, a dash and idContent, so id "42" gives
            // "<domain>-42".
            String new_id = getResources().getString(R.string.domain) + '-' + idContent;
            ids.add(new_id);
            sections.add(description);
            urls.add("");

            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

            notificationIntent.putExtra("position", 0);
            notificationIntent.putExtra("canale", "");
            notificationIntent.putExtra("adv", "");
            notificationIntent.putExtra("related", false );

            notificationIntent.putStringArrayListExtra("ids",ids);
            notificationIntent.putStringArrayListExtra("sec",sections);
            notificationIntent.putStringArrayListExtra("url",urls);

            mainPendingIntent = PendingIntent.getActivity(this, notificationId, notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        }

        if(type.equals("match")){

            name = getString(R.string.i18n_notif_match_name);
            channelId = type.concat("-generic");
            notificationId = 2000000;

            // A description containing "(VAR)" moves the alert to a separate "match-var" channel
            // with its own name, sound and icon. Other match alerts use "match-generic".
            if(description != null && description.contains("(VAR)")){
                name = getString(R.string.i18n_notif_match_name) + " VAR";
                channelId = type.concat("-var");
                uright = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"+ this.getPackageName() + "/2131820548");
                iconChannel = 2131231009;
            }
            else{
                uright = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"+ this.getPackageName() + "/2131820547");
                iconChannel = 2131231010;
            }

            if(idContent!=null && !idContent.isEmpty()) {
                if(AdViewHelper.isNumeric(idContent)) notificationId = 2000000 + Integer.parseInt(idContent);
            }

            Intent notificationIntent = new Intent(this, LiveActivity.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // LiveActivity receives the raw idcontent as "idlive" and the message title.
            notificationIntent.putExtra("idlive",idContent);
            notificationIntent.putExtra("title", title);

            mainPendingIntent =
                    PendingIntent.getActivity(this, notificationId, notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        }

        // Non-null only when one of the four type branches ran.
        if(mainPendingIntent!=null){

            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // Creating a channel whose id already exists only refreshes its name and description;
            // its sound and importance stay as first created. Alerts with different sounds
            // therefore need distinct channel ids, as the match VAR split does.
            NotificationChannel channel = new NotificationChannel(channelId, name, importance);
            channel.setDescription("");
            channel.enableLights(true);
            channel.setSound(uright, audioAttributes);

            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
            builder.setSmallIcon(iconChannel);

            builder.setAutoCancel(true);
            // Lights, colour and builder sound take effect on releases without channels; where
            // channels exist, the channel's settings decide.
            builder.setLights(ContextCompat.getColor(getApplicationContext(), R.color.tmw_background), 1000, 1000);
            builder.setColor(ContextCompat.getColor(getApplicationContext(), R.color.tmw_background));
            builder.setContentTitle(title);

            if (description != null && description.length() > 0) {
                builder.setContentText(description);
            }

            builder.setNumber(Integer.parseInt("0"));
            builder.setSound(uright);

            // Check if we want to add an image
            if ((Looper.myLooper() != Looper.getMainLooper()) && (imageUrl != null && imageUrl.trim().length() > 0)) {

                // Images load only off the main looper, because Picasso's get() blocks while it
                // loads. onMessageReceived runs on a worker thread, so the check normally passes
                // there; a call from the main thread gets a text-only notification.
                Bitmap bitmap = null;
                try {

                    // The system large-icon size in pixels. For match images the smaller side is
                    // capped at 100, so a 192-pixel icon size becomes a 100x100 circular crop.
                    int reqHeight = (int) getResources().getDimension(android.R.dimen.notification_large_icon_height);
                    int reqWidth = (int) getResources().getDimension(android.R.dimen.notification_large_icon_width);

                    int size = Math.min(reqHeight,reqWidth);

                    if(type.equals("match")) {
                        RequestCreator request = Picasso.with(this).load(imageUrl);
                        request.resize(Math.min(size, 100), Math.min(size, 100));
                        request.transform(new CircleCrop());
                        bitmap = request.get();
                    }
                    else{
                        // Fit inside the icon bounds
                        bitmap = Picasso.with(this).load(imageUrl).resize(reqWidth, reqHeight).centerInside().get();
                    }

                    // Articles skip the large icon because their image is shown in the custom
                    // expanded view instead.
                    if (bitmap != null && ! type.equals("article")) {
                        builder.setLargeIcon(bitmap);
                    }

                    if(type.equals("album")){

                        // Albums fetch the image a second time at full size for the expanded
                        // big-picture style.
                        Bitmap drawable = Picasso.with(this).load(imageUrl).get();

                        builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(drawable));
                    }

                    if(type.equals("article")){

                        // The collapsed layout shows only the title; the expanded layout shows the
                        // title and the full image.
                        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.custom_notification_layout);
                        RemoteViews bigContentView = new RemoteViews(getPackageName(), R.layout.custom_notification_expended_layout);

                        Bitmap drawable = Picasso.with(this).load(imageUrl).get();

                        builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());

                        builder.setCustomContentView(contentView);
                        builder.setCustomBigContentView(bigContentView);

                        contentView.setTextViewText(R.id.notification_title, title);
                        bigContentView.setTextViewText(R.id.notification_title, title);
                        bigContentView.setImageViewBitmap(R.id.notification_image, drawable);
                    }

                }
                catch (Exception e) {

                }
            }

            // An exception anywhere in the image block is swallowed. The notification is still
            // posted with whatever was set before the failure.
            builder.setContentIntent(mainPendingIntent);
            // Posting again with the same id replaces the earlier notification, so two goals for
            // match 42 both use 2000042 and the second replaces the first.
            this.notificationManager.notify(notificationId, builder.build());
        }
    }
}
