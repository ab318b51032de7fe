/*
 * Shows a screen whose five buttons each open a related activity and whose header shows the stored
 * intro image and year. When the view is created it asks the server for a data version. If that
 * version is above the stored user version, it runs a chain of Retrofit calls, each with its own
 * progress dialog, in which each successful step starts the next, so any failure or offline check
 * stops the chain at that step. Glide downloads the intro and item images alongside the chain, and
 * each saved image bumps dataCount and calls checkDataSuccess. The fields dataCount, dataTotal,
 * listsSaved and dataVersion are shared by these callbacks, and the final commit happens only once
 * the last list is stored and the image count reaches dataTotal.
 */
package fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.veltafen.fengshuicompass.BoTriVatPhamActivity;
import com.veltafen.fengshuicompass.CameraKichTaiLocActivity;
import com.veltafen.fengshuicompass.GioiThieuKichTaiLocActivity;
import com.veltafen.fengshuicompass.KhaiSonLapHuongActivity;
import com.veltafen.fengshuicompass.NguyenLiKichHoatActivity;
import com.veltafen.fengshuicompass.R;

import dialogs.MessageDialog;
import dialogs.ProgressDlg;

import java.io.File;
import java.io.IOException;
import java.util.List;

import models.Intro;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import retrofits.APIClient;
import retrofits.APIInterface;
import retrofits.responses.khaisonlaphuong.KhaiSonLapHuong;
import retrofits.responses.nguyentackichhoat.NguyenTacKichHoat;
import retrofits.responses.vatphamkichhoat.VatPhamKichHoat;
import retrofits.responses.version.Version;

import renvania.BitmapHelper;
import renvania.Utilites;
import renvania.Utils;

/**
 * Screen that opens the related activities and, when the server reports newer data, downloads it
 * in a fixed chain: intro, then vatPhamKichHoat, nguyenTacKichHoat and khaiSonLapHuong. The
 * stored version advances only through checkDataSuccess.
 */
public class KichTaiLocFragment extends ParentFragment implements View.OnClickListener {
    /**
     * Images saved to the cache in the current sync, counted by the intro and vatPhamKichHoat
     * Glide callbacks; reset to zero in checkDataVersion.
     */
    private int dataCount;
    /**
     * Images this sync must save: the intro's and one per item the server listed.
     */
    private int dataTotal;
    /**
     * Set once the last list step (khaiSonLapHuong) is stored. Reset in checkDataVersion.
     */
    private boolean listsSaved;
    /**
     * Version the server reported in checkDataVersion; it reaches app.user.version only inside
     * checkDataSuccess.
     */
    private int dataVersion;

    /**
     * Inflates without attaching to the container, since the fragment manager adds the returned
     * view itself.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kichtailoc_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs each time the view is created, so rebuilding the view sends a fresh version request
        // and may start a new sync.
        checkDataVersion();
        view.findViewById(R.id.bt_gioithieu).setOnClickListener(this);
        view.findViewById(R.id.bt_nguyenli).setOnClickListener(this);
        view.findViewById(R.id.bt_botri).setOnClickListener(this);
        view.findViewById(R.id.bt_khaison).setOnClickListener(this);
        view.findViewById(R.id.bt_camera).setOnClickListener(this);
    }

    /**
     * Hidden fragments still receive onResume, so the refresh runs only while visible;
     * onHiddenChanged covers the later show.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            load();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Paired with onResume so the header is refreshed whenever the screen becomes visible,
        // both on resume and on being shown.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            load();
        }
    }

    @Override
    public void onClick(View view) {
        // Each button id starts exactly one activity; any other id does nothing.
        switch (view.getId()) {
            case R.id.bt_gioithieu:
                getContext().startActivity(new Intent(getContext(), GioiThieuKichTaiLocActivity.class));
                break;
            case R.id.bt_nguyenli:
                getContext().startActivity(new Intent(getContext(), NguyenLiKichHoatActivity.class));
                break;
            case R.id.bt_botri:
                getContext().startActivity(new Intent(getContext(), BoTriVatPhamActivity.class));
                break;
            case R.id.bt_khaison:
                getContext().startActivity(new Intent(getContext(), KhaiSonLapHuongActivity.class));
                break;
            case R.id.bt_camera:
                getContext().startActivity(new Intent(getContext(), CameraKichTaiLocActivity.class));
                break;
        }
    }

    /**
     * Only delegates to fill, which rebuilds the header from stored data.
     */
    private void load() {

        fill();
    }

    private void fill() {
        // Reads the single stored Intro; after a sync its image field holds a local cache file
        // path rather than the server value.
        Intro item = Intro.GetOne();
        Glide.with(this).load(item.image).into((ImageView) getView().findViewById(R.id.imv));
        ((TextView) getActivity().findViewById(R.id.title_screen)).setText(getString(R.string.title_kichtailoc) + " " + item.year);
    }

    private void checkDataVersion() {
        // Cleared before any request so counts from an earlier, unfinished sync cannot satisfy
        // checkDataSuccess.
        dataCount = 0;
        listsSaved = false;

        // When offline, the info_internet message is shown and no request is made.
        if (Utilites.isNetworkStatusAvialable(getActivity()) == true) {
            final ProgressDlg dlgProgress = new ProgressDlg(getActivity());
            dlgProgress.show();

            APIInterface apiService = new APIClient().getClient(getActivity()).create(APIInterface.class);
            Call<Version> call = apiService.apiVersion();
            Log.v("MyDebug", "GET:" + call.request().toString());
            call.enqueue(new Callback<Version>() {
                @Override
                public void onResponse(Call<Version> call, Response<Version> response) {

                    if (response.isSuccessful()) {
                        String json = new Gson().toJson(response.body());
                        Log.v("MyDebug", "json:" + json);

                        dataVersion = response.body().getVersion();
                        // For example, stored version 3 and server version 4 starts intro(); an
                        // equal or higher stored version leaves local data as it is.
                        if (app.user.version < dataVersion)
                            intro();
                    } else {
                        try {
                            Log.v("MyDebug", response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Dismissed after both the success and the error branch; each later step shows
                    // and dismisses its own dialog.
                    dlgProgress.dismiss();
                }

                @Override
                public void onFailure(Call<Version> call, Throwable t) {
                    // A failed version request is only logged; unlike the later steps, the user
                    // sees no dialog.
                    Log.v("MyDebug", t.getMessage());
                    t.printStackTrace();
                    call.cancel();
                    dlgProgress.dismiss();
                }
            });
        } else {
            MessageDialog dialog = new MessageDialog(getActivity());
            dialog.show();
            dialog.setText(getString(R.string.info_internet));
        }
    }

    private void intro() {
        if (Utilites.isNetworkStatusAvialable(getActivity()) == true) {
            final ProgressDlg dlgProgress = new ProgressDlg(getActivity());
            dlgProgress.show();

            APIInterface apiService = new APIClient().getClient(getActivity()).create(APIInterface.class);
            Call<retrofits.responses.intro.Intro> call = apiService.apiIntro();
            Log.v("MyDebug", "GET:" + call.request().toString());
            call.enqueue(new Callback<retrofits.responses.intro.Intro>() {
                @Override
                public void onResponse(Call<retrofits.responses.intro.Intro> call, Response<retrofits.responses.intro.Intro> response) {

                    if (response.isSuccessful()) {
                        String json = new Gson().toJson(response.body());
                        Log.v("MyDebug", "json:" + json);
                        final retrofits.responses.intro.Intro intro = response.body();
                        // Updates the single stored Intro in place instead of creating a new row.
                        final Intro model = Intro.GetOne();
                        model.content = intro.getContent();
                        model.year_title = intro.getYearTitle();
                        model.year = intro.getYear();
                        // The image is fetched as a 200 by 200 bitmap and written to a cache file,
                        // whose path replaces model.image in the callback below.
                        Glide.with(getActivity())
                                .asBitmap()
                                .load(Utils.GetImageUrl(getActivity(), intro.getImage()))
                                .apply(new RequestOptions().override(200, 200))
                                .into(new CustomTarget<Bitmap>() {
                                          @Override
                                          public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                              File f = BitmapHelper.SaveCacheBitmap(getActivity(), resource);
                                              // If the file cannot be written, dataCount is not
                                              // incremented, so this sync never reaches dataTotal
                                              // and the version stays old.
                                              if (f != null) {
                                                  Log.v("MyDebug", "intro: " + f.getAbsolutePath());
                                                  model.image = f.getAbsolutePath();
                                                  model.save();
                                                  dataCount++;
                                                  checkDataSuccess();
                                              }
                                          }

                                          @Override
                                          public void onLoadCleared(@Nullable Drawable placeholder) {

                                          }
                                      }
                                );
                        // Stores the text fields at once; model.image keeps its previous value
                        // until the image callback saves again.
                        model.save();

                        // The chain moves on without waiting for the image, which arrives later
                        // through the Glide callback.
                        vatPhamKichHoat();
                    } else {
                        try {
                            // A non-success response shows the error body and ends the chain here,
                            // so no later step runs and the version is not committed.
                            Utilites.showErrorDialog(getActivity(), response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    dlgProgress.dismiss();
                }

                @Override
                public void onFailure(Call<retrofits.responses.intro.Intro> call, Throwable t) {
                    // A network failure shows its message and also ends the chain at this step.
                    final MessageDialog mFailDialog = new MessageDialog(getContext());
                    mFailDialog.show();
                    mFailDialog.setText(t.getMessage());
                    t.printStackTrace();
                    call.cancel();
                    dlgProgress.dismiss();
                }
            });
        } else {
            MessageDialog dialog = new MessageDialog(getActivity());
            dialog.show();
            dialog.setText(getString(R.string.info_internet));
        }
    }

    /**
     * Last step of the chain; it stores the khaiSonLapHuong list and then marks all lists as
     * saved.
     */
    private void khaiSonLapHuong() {
        if (Utilites.isNetworkStatusAvialable(getActivity()) == true) {
            final ProgressDlg dlgProgress = new ProgressDlg(getActivity());
            dlgProgress.show();

            APIInterface apiService = new APIClient().getClient(getActivity()).create(APIInterface.class);
            Call<List<KhaiSonLapHuong>> call = apiService.apiKhai_son_lap_huong();
            Log.v("MyDebug", "GET:" + call.request().toString());
            call.enqueue(new Callback<List<KhaiSonLapHuong>>() {
                @Override
                public void onResponse(Call<List<KhaiSonLapHuong>> call, Response<List<KhaiSonLapHuong>> response) {

                    if (response.isSuccessful()) {
                        String json = new Gson().toJson(response.body());
                        Log.v("MyDebug", "json:" + json);
                        models.KhaiSonLapHuong model;
                        for (retrofits.responses.khaisonlaphuong.KhaiSonLapHuong item : response.body()) {
                            // Upsert by server id: an existing row is updated, a missing one is
                            // created with that id; this loop deletes no rows.
                            model = models.KhaiSonLapHuong.GetById(item.getId());
                            if (model == null) {
                                model = new models.KhaiSonLapHuong();
                                model._id = item.getId();
                            }
                            model.content = item.getContent();
                            model.attribute = item.getAttribute();
                            model.save();
                        }

                        // Adds nothing to dataCount. This check passes only if every image is
                        // already saved; otherwise the last image save commits.
                        listsSaved = true;
                        checkDataSuccess();
                    } else {
                        try {
                            Utilites.showErrorDialog(getActivity(), response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    dlgProgress.dismiss();
                }

                @Override
                public void onFailure(Call<List<KhaiSonLapHuong>> call, Throwable t) {
                    final MessageDialog mFailDialog = new MessageDialog(getContext());
                    mFailDialog.show();
                    mFailDialog.setText(t.getMessage());
                    t.printStackTrace();
                    call.cancel();
                    dlgProgress.dismiss();
                }
            });
        } else {
            MessageDialog dialog = new MessageDialog(getActivity());
            dialog.show();
            dialog.setText(getString(R.string.info_internet));
        }
    }

    /**
     * Commits the new version once the last list is stored and every image is saved, the intro
     * image plus one per item, e.g. 10 for nine items. Until then the version stays old, so the
     * next checkDataVersion downloads everything again.
     */
    private void checkDataSuccess() {
        // For example, with dataTotal 10, the ninth saved image leaves the version old even if
        // listsSaved is true, and the tenth commits it.
        if (listsSaved && dataCount >= dataTotal) {
            app.user.version = dataVersion;
            app.user.save();

            Toast.makeText(getActivity(), "load data success", Toast.LENGTH_LONG).show();
            // Redraws the header so the newly cached intro image and year appear.
            fill();
        }
    }

    /**
     * Third step of the chain, run after vatPhamKichHoat stores its items.
     */
    private void nguyenTacKichHoat() {
        if (Utilites.isNetworkStatusAvialable(getActivity()) == true) {
            final ProgressDlg dlgProgress = new ProgressDlg(getActivity());
            dlgProgress.show();

            APIInterface apiService = new APIClient().getClient(getActivity()).create(APIInterface.class);
            Call<List<NguyenTacKichHoat>> call = apiService.apiActivation_principles();
            Log.v("MyDebug", "GET:" + call.request().toString());
            call.enqueue(new Callback<List<NguyenTacKichHoat>>() {
                @Override
                public void onResponse(Call<List<NguyenTacKichHoat>> call, Response<List<NguyenTacKichHoat>> response) {

                    if (response.isSuccessful()) {
                        String json = new Gson().toJson(response.body());
                        Log.v("MyDebug", "json:" + json);
                        models.NguyenTacKichHoat model;
                        for (retrofits.responses.nguyentackichhoat.NguyenTacKichHoat item : response.body()) {
                            // Same upsert by id as the other list steps.
                            model = models.NguyenTacKichHoat.GetById(item.getId());
                            if (model == null) {
                                model = new models.NguyenTacKichHoat();
                                model._id = item.getId();
                            }
                            model.content = item.getContent();
                            model.name = item.getName();
                            // Stored as the server gave it: this image is not cached and does not
                            // count toward dataTotal.
                            model.image = item.getImage();
                            model.phase = item.getPhase();
                            model.save();
                        }
                        // Starts the last step only after every item here has been saved.
                        khaiSonLapHuong();
                    } else {
                        try {
                            Utilites.showErrorDialog(getActivity(), response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    dlgProgress.dismiss();
                }

                @Override
                public void onFailure(Call<List<NguyenTacKichHoat>> call, Throwable t) {
                    final MessageDialog mFailDialog = new MessageDialog(getContext());
                    mFailDialog.show();
                    mFailDialog.setText(t.getMessage());
                    t.printStackTrace();
                    call.cancel();
                    dlgProgress.dismiss();
                }
            });
        } else {
            MessageDialog dialog = new MessageDialog(getActivity());
            dialog.show();
            dialog.setText(getString(R.string.info_internet));
        }
    }

    /**
     * Second step of the chain; it sets dataTotal and starts one image download for each item.
     */
    private void vatPhamKichHoat() {
        if (Utilites.isNetworkStatusAvialable(getActivity()) == true) {
            final ProgressDlg dlgProgress = new ProgressDlg(getActivity());
            dlgProgress.show();

            APIInterface apiService = new APIClient().getClient(getActivity()).create(APIInterface.class);
            Call<List<VatPhamKichHoat>> call = apiService.apiActivation_items();
            Log.v("MyDebug", "GET:" + call.request().toString());
            call.enqueue(new Callback<List<VatPhamKichHoat>>() {
                @Override
                public void onResponse(Call<List<VatPhamKichHoat>> call, Response<List<VatPhamKichHoat>> response) {

                    if (response.isSuccessful()) {
                        String json = new Gson().toJson(response.body());
                        Log.v("MyDebug", "json:" + json);
                        models.VatPhamKichHoat model;
                        // One for the intro image plus one per item; for example, nine items give
                        // 10.
                        dataTotal = 1 + response.body().size();
                        for (retrofits.responses.vatphamkichhoat.VatPhamKichHoat item : response.body()) {
                            model = models.VatPhamKichHoat.GetById(item.getId());
                            if (model == null) {
                                model = new models.VatPhamKichHoat();
                                model._id = item.getId();
                            }
                            model.content = item.getContent();
                            model.name = item.getName();
                            // The text is stored now, whether or not the image can be cached.
                            model.save();
                            // Held only in memory here; the database receives the local file path
                            // when the image callback saves finalModel.
                            model.image = item.getImage();
                            // model is reassigned on each pass, so the anonymous callback needs
                            // its own final reference to this item's row.
                            final models.VatPhamKichHoat finalModel = model;

                            Glide.with(getActivity())
                                    .asBitmap()
                                    .load(Utils.GetImageUrl(getActivity(), item.getImage()))
                                    .apply(new RequestOptions().override(200, 200))
                                    .into(new CustomTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                            File f = BitmapHelper.SaveCacheBitmap(getActivity(), resource);
                                            // A failed cache write leaves this item uncounted, so
                                            // the commit in checkDataSuccess will not happen for
                                            // this sync.
                                            if (f != null) {
                                                Log.v("MyDebug", "vat pham: " + f.getAbsolutePath());
                                                finalModel.image = f.getAbsolutePath();
                                                finalModel.save();
                                                dataCount++;
                                                checkDataSuccess();
                                            }

                                        }

                                        @Override
                                        public void onLoadCleared(@Nullable Drawable placeholder) {

                                        }
                                    });


                        }
                        // Runs as soon as the image requests are queued, not after they finish.
                        nguyenTacKichHoat();
                    } else {
                        try {
                            Utilites.showErrorDialog(getActivity(), response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    dlgProgress.dismiss();
                }

                @Override
                public void onFailure(Call<List<VatPhamKichHoat>> call, Throwable t) {
                    final MessageDialog mFailDialog = new MessageDialog(getContext());
                    mFailDialog.show();
                    mFailDialog.setText(t.getMessage());
                    t.printStackTrace();
                    call.cancel();
                    dlgProgress.dismiss();
                }
            });
        } else {
            MessageDialog dialog = new MessageDialog(getActivity());
            dialog.show();
            dialog.setText(getString(R.string.info_internet));
        }
    }
}
