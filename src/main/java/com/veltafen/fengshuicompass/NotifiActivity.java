/*
 * Lists stored notifications, starting from Notification.GetAll() and then merging in the latest
 * announcements from the API. Incoming ids not already present are saved. The list is then
 * reloaded from storage and trimmed to AppConstance.MAX_NOTIFICOUNT. The activity registers itself
 * in App.notifiActivity so updateUI can schedule another fetch one second later; onDestroy clears
 * that field and any pending fetch. Tapping a row marks it read, passes it through App.notifi to
 * NotifiDetailActivity, and closes this screen as well when the detail screen returns RESULT_OK.
 */
package com.veltafen.fengshuicompass;

import adapters.NotifiAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dialogs.MessageDialog;
import dialogs.ProgressDlg;

import java.io.IOException;
import java.util.List;

import models.Notification;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import retrofits.APIClient;
import retrofits.APIInterface;
import retrofits.responses.notifis.ApiNotifi;

import renvania.Utilites;

import valtetra.AppConstance;

public class NotifiActivity extends AppCompatActivity implements View.OnClickListener {

    private NotifiAdapter adp;
    /**
     * Changed in place (add, clear, addAll, remove) rather than replaced, with
     * notifyDataSetChanged after each batch.
     */
    private List<Notification> items;
    /**
     * Lets onActivityResult tell the detail screen's result apart from any other.
     */
    private static int REQUEST_NOTIFI_DETAIL = 1000;
    private App app;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must run before setContentView, otherwise Android throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        setContentView(R.layout.notifi_activity);

        handler = new Handler();

        app = (App) getApplicationContext();
        // Makes this instance reachable from App, where updateUI can be called; cleared in
        // onDestroy.
        app.notifiActivity = this;

        findViewById(R.id.ll_back).setOnClickListener(this);
        final RecyclerView ryv = findViewById(R.id.ryv);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        ryv.setLayoutManager(manager);
        items = Notification.GetAll();
        // The request is only enqueued here; Retrofit delivers its callback later on the main
        // thread, by which time adp has been assigned on the next line.
        apiNotifis();
        ryv.setAdapter(adp = new NotifiAdapter(items));
        adp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row's adapter position indexes straight into items, so the adapter must show
                // items in the same order.
                int pos = ryv.getChildLayoutPosition(view);
                Notification item = items.get(pos);
                // The read flag is saved before the detail opens, so the row shows as read when
                // the list is redrawn.
                item.read = 1;
                item.save();
                adp.notifyDataSetChanged();
                // The detail screen takes its notification from App.notifi, not from the intent,
                // so this must be set before startActivity.
                app.notifi = item;
                Intent it = new Intent(NotifiActivity.this, NotifiDetailActivity.class);
                startActivityForResult(it, REQUEST_NOTIFI_DETAIL);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_NOTIFI_DETAIL) {
            // RESULT_OK comes from the detail screen's close button, which closes both screens;
            // its back button returns here without it.
            if (resultCode == RESULT_OK)
                finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }

    }

    private void apiNotifis() { // API Notifications
        // When offline, a message is shown and the list keeps only what was already stored.
        if (Utilites.isNetworkStatusAvialable(this)) {
            final ProgressDlg dlgProgress = new ProgressDlg(this);
            dlgProgress.show();
            APIInterface service = new APIClient().getClient(this).create(APIInterface.class);
            Call<List<ApiNotifi>> call = service.apiNotificationslatestannouncements();
            call.enqueue(new Callback<List<ApiNotifi>>() {
                @Override
                public void onResponse(Call<List<ApiNotifi>> call, Response<List<ApiNotifi>> response) {
                    if (response.isSuccessful()) {
                        List<ApiNotifi> data = response.body();
                        for (int i = 0; i < data.size(); i++) {
                            ApiNotifi newItem = data.get(i);
                            boolean isNewNotifi = true;
                            // Linear search per incoming item; an id already in items is skipped,
                            // so stored rows are never overwritten or duplicated.
                            for (int j = 0; j < items.size(); j++) { // nếu đã có notifi id này trong db thì thôi
                                Notification item = items.get(j);
                                int notificationId = newItem.getId();
                                if (item._id == notificationId) {
                                    isNewNotifi = false;
                                    break;
                                }
                            }
                            if (!isNewNotifi) continue;
                            Notification notifi = new Notification();
                            notifi._id = newItem.getId();
                            notifi.name = newItem.getTitle();
                            notifi.content = newItem.getContent();
                            notifi.description = newItem.getDescription();
                            notifi.time = newItem.getCreateTime();
                            notifi.save();
                            // Adding the new row to items as well lets the same id appearing twice
                            // in one response be saved only once.
                            items.add(notifi);
                        }
                        // Reloading from storage puts the list in GetAll's order, which the
                        // trimming below relies on.
                        items.clear();
                        items.addAll(Notification.GetAll());
                        // Keeps at most MAX_NOTIFICOUNT (30) rows by dropping from the end of GetAll's order.
                        // Example: with 33 stored rows, the last 3 are deleted from both the
                        // database and the list.
                        while (items.size() > AppConstance.MAX_NOTIFICOUNT) { // duy trì 30 notifi
                            Notification item = items.get(items.size() - 1);
                            item.delete();
                            items.remove(items.size() - 1);
                        }
                        // Runs only after the merge and trim, so the adapter is told of all
                        // changes at once.
                        adp.notifyDataSetChanged();
                    } else {
                        try {
                            // On an HTTP error the server's error body is shown as text; a failure
                            // to read it is only printed.
                            Utilites.showErrorDialog(NotifiActivity.this, response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // The progress dialog is dismissed on both the success and the error branch.
                    dlgProgress.dismiss();
                }

                @Override
                public void onFailure(Call<List<ApiNotifi>> call, Throwable t) {
                    // Network or parsing failures arrive here, and the throwable's message is
                    // shown to the user.
                    MessageDialog d = new MessageDialog(NotifiActivity.this);
                    d.show();
                    d.setText(t.getMessage());
                    t.printStackTrace();
                    call.cancel();
                    dlgProgress.dismiss();
                }
            });
        } else {
            MessageDialog d = new MessageDialog(this);
            d.show();
            d.setText(getString(R.string.info_internet));
        }

    }

    /**
     * Each call posts a separate fetch one second later; repeated calls are not merged, so several
     * fetches can run.
     */
    public void updateUI() { // sau 1s lấy lại notifi từ api, lưu vào db rồi hiển thị lên
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                apiNotifis();
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A refresh still waiting in updateUI would fetch for a closed screen.
        handler.removeCallbacksAndMessages(null);
        // Clears the App reference so updateUI can no longer be reached on this destroyed
        // instance.
        app.notifiActivity = null;
    }
}
