/*
 * Lets the user pick an image source from a popup, using the camera, the gallery or a map, and
 * opens ThuocLapCucActivity when the onActivityResult hook is called. The camera path first checks
 * and requests the camera permission. Gallery and camera intents are started from the host
 * activity, so their results arrive at the activity, not at this fragment.
 */
package fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.veltafen.fengshuicompass.MapsActivity;
import com.veltafen.fengshuicompass.R;
import com.veltafen.fengshuicompass.ThuocLapCucActivity;

import renvania.GalleryManager;

public class ThuocLapCucFragment extends ParentFragment implements View.OnClickListener {
    /**
     * Popup with the three source choices; hidden at first and shown or hidden by the import
     * button.
     */
    private View vImportImagePopup;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.thuoclapcuc_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vImportImagePopup = view.findViewById(R.id.li_import_img_popup);
        vImportImagePopup.setVisibility(View.GONE);

        view.findViewById(R.id.li_nhap_anh_thu_vien).setOnClickListener(this);
        view.findViewById(R.id.li_nhap_anh_camera).setOnClickListener(this);
        view.findViewById(R.id.li_nhap_anh_ve_tinh).setOnClickListener(this);
        view.findViewById(R.id.bt_import_img).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            load();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            load();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.li_nhap_anh_camera:
                // Without permission the request is made with code 1 and the popup stays open;
                // after a grant the user must tap again, since onRequestPermissionsResult starts
                // nothing.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    // The context must be an Activity for this cast to succeed.
                    GalleryManager.cameraIntent((Activity) getContext());
                    vImportImagePopup.setVisibility(View.GONE);
                }
                break;
            case R.id.li_nhap_anh_thu_vien:
                GalleryManager.galleryIntent((Activity) getContext());
                vImportImagePopup.setVisibility(View.GONE);
                break;
            case R.id.li_nhap_anh_ve_tinh:
                Intent intent = new Intent(getActivity(), MapsActivity.class);

                // Started from the activity with request code 999, so the result is delivered to
                // the activity's onActivityResult, not this fragment's.
                getActivity().startActivityForResult(intent, 999);
                vImportImagePopup.setVisibility(View.GONE);
                break;
            case R.id.bt_import_img:
                importImage();
                break;
            default:
                break;
        }
    }

    private void load() {

        fill();
    }

    private void fill() {

    }

    private void importImage() {
        // Each tap on the import button flips the popup between hidden and shown.
        if (vImportImagePopup.getVisibility() == View.GONE)
            vImportImagePopup.setVisibility(View.VISIBLE);
        else
            vImportImagePopup.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult() {
        super.onActivityResult();

        // Opens ThuocLapCucActivity on every call; this method has no request code or result data
        // to check.
        Intent intent = new Intent(getActivity(), ThuocLapCucActivity.class);
        getActivity().startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1: {
                for (int gResult : grantResults) {
                    // This break leaves only the loop over grantResults, so the result of the
                    // check is not used.
                    if (gResult != PackageManager.PERMISSION_GRANTED) {
                        break;
                    }
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
