/*
 * Handles Firebase Cloud Messaging callbacks. It registers new device tokens with the app's
 * server. For each incoming message, it shows a system notification and then syncs the latest
 * announcements into local storage. Both network calls go through Retrofit with enqueue, so their
 * callbacks run later and this service never waits on them. The sync merges server items into the
 * stored Notification list by id, then asks any screens held on the App object to refresh.
 */
package firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.veltafen.fengshuicompass.App;
import com.veltafen.fengshuicompass.R;
import com.veltafen.fengshuicompass.SplashActivity;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import models.Notification;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import retrofits.APIClient;
import retrofits.APIInterface;
import retrofits.responses.notifis.ApiNotifi;
import retrofits.responses.token.Token;

import renvania.Utilites;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String s) {
        if (s == null || s.trim().isEmpty()) return;
        Log.d("MyDebug", "New FCM token received");
        try {
            submitToken(s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.d("MyDebug", "Message from: " + remoteMessage.getFrom());
        // Data-only messages carry no notification payload, so title and text come from the data
        // keys title and message. A missing key gives null.
        if (remoteMessage.getNotification() == null) {
            Map<String, String> data = remoteMessage.getData();
            sendNotification(data.get("title"), data.get("message"), null);
        } else {
            sendNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), null);
        }
        // update stored notifications
        apiNotifis();
    }

    private void sendNotification(String title, String messageBody, Bundle data) {
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Channel id 0 must match the id of the channel created below for Android 8 and later.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "0");
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle(title);
        builder.setContentText(messageBody);
        builder.setAutoCancel(true);
        builder.setSound(defaultSoundUri);
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody).setBigContentTitle(title));

        // The current time in milliseconds, cut to an int, gives each PendingIntent its own
        // request code, so FLAG_UPDATE_CURRENT does not overwrite an earlier one's extras.
        int requestID = (int) System.currentTimeMillis();
        Intent noti = new Intent(getApplicationContext(), SplashActivity.class);
        // Tapping the notification opens SplashActivity with the integer extra notifi set to 1000.
        noti.putExtra("notifi", 1000);
        noti.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestID, noti, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only from Android 8 (API 26). Creating one that already exists with this
        // id leaves it in place, so doing this on every message is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            manager.createNotificationChannel(new NotificationChannel("0", "FSC", NotificationManager.IMPORTANCE_HIGH));

        // A fixed id of 1000 means each new message replaces the notification shown before instead
        // of stacking.
        manager.notify(1000, builder.build());
    }

    /**
     * Posts JSON such as {"device_token":"<token>","os":"Android"}. Without a network, nothing is
     * sent and only a log line says so: a service holds no window for a dialog.
     */
    private void submitToken(String token) throws JSONException {
        if (Utilites.isNetworkStatusAvialable(getApplicationContext())) {
            APIInterface apiInterface = new APIClient().getClient(getApplicationContext()).create(APIInterface.class);
            JSONObject object = new JSONObject();
            object.put("device_token", token);
            object.put("os", "Android");
            Log.v("MyDebug", "submitToken");
            // The body is sent as raw JSON text with a UTF-8 content type, not as form fields.
            Call call = apiInterface.apiNotificationsToken(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString()));
            Log.v("MyDebug", "GET:" + call.request().toString());
            call.enqueue(new Callback<Token>() {
                @Override
                public void onResponse(Call<Token> call, Response<Token> response) {
                    // Success and failure are only logged; no state is kept about whether the
                    // token was registered.
                    if (response.isSuccessful()) {
                        Log.v("MyDebug", "json:" + new Gson().toJson(response.body()));
                        Log.v("MyDebug", "msg:" + response.body().getMessage());
                    } else {
                        try {
                            Log.v("MyDebug", response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<Token> call, Throwable t) {
                    Log.v("MyDebug", t.getMessage());
                    t.printStackTrace();
                    call.cancel();
                }
            });
        } else {
            Log.v("MyDebug", getString(R.string.info_internet));
        }
    }

    /**
     * Called after each notification is shown. Without a network it only logs, and nothing is
     * fetched.
     */
    private void apiNotifis() {
        if (Utilites.isNetworkStatusAvialable(this)) {
            Call<List<ApiNotifi>> call = new APIClient().getClient(this).create(APIInterface.class)
                    .apiNotificationslatestannouncements();
            call.enqueue(new Callback<List<ApiNotifi>>() {
                @Override
                public void onResponse(Call<List<ApiNotifi>> call, Response<List<ApiNotifi>> response) {
                    if (response.isSuccessful()) {
                        // Every stored notification is loaded once and searched linearly for each
                        // fetched item, so the merge costs stored-times-fetched comparisons.
                        List<Notification> items = Notification.GetAll();
                        List<ApiNotifi> tmps = response.body();
                        for (int i = 0; i < tmps.size(); i++) {
                            boolean check = false;
                            ApiNotifi tmp = tmps.get(i);
                            for (int j = 0; j < items.size(); j++) {
                                Notification item = items.get(j);
                                // Items are matched only by id. A stored item whose id matches
                                // keeps its old title and content.
                                if (item._id == tmp.getId()) {
                                    check = true;
                                    break;
                                }
                            }

                            if (!check) {
                                Notification item = new Notification();
                                item._id = tmp.getId();
                                item.name = tmp.getTitle();
                                item.content = tmp.getContent();
                                item.description = tmp.getDescription();
                                item.time = tmp.getCreateTime();
                                item.save();
                                // Adding the new item to the in-memory list makes later duplicates
                                // in the same response match it. For example, fetched ids 3, 7, 3
                                // against stored 7 save id 3 once.
                                items.add(item);
                            }
                        }
                        // refresh the screens that are currently open, now that the fetched
                        // notifications are saved
                        App app = (App) getApplicationContext();
                        // Each reference is checked for null, so screens not set on App are
                        // skipped.
                        if (app.rootActivity != null) app.rootActivity.updateUI();
                        if (app.notifiActivity != null) app.notifiActivity.updateUI();
                        if (app.menu != null) app.menu.updateUI();
                    } else {
                        try {
                            // A non-success response only logs its error body. No items are saved.
                            Log.v("MyDebug", response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<ApiNotifi>> call, Throwable t) {
                    // String.valueOf turns a null message into the text null before logging.
                    Log.v("MyDebug", String.valueOf(t.getMessage()));
                    t.printStackTrace();
                    call.cancel();
                }
            });
        } else {
            Log.v("MyDebug", getString(R.string.info_internet));
        }
    }
}
