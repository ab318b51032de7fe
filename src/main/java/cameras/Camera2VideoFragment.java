/*
 * Runs a Camera2 preview on a TextureView while the dial and heading text track the azimuth. The
 * camera opens only when the fragment is visible, the texture has a surface and CAMERA permission
 * is granted. onResume, onHiddenChanged, onSurfaceTextureAvailable and the permission result each
 * call openCamera, which returns early if a condition is missing or a device is already open.
 * stateCallback stores the opened device and starts a repeating preview on a session bound to the
 * texture's surface. closeCamera releases the session, then the device, on pause, on hide and when
 * the surface goes away.
 */
package cameras;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.veltafen.fengshuicompass.R;
import com.veltafen.fengshuicompass.RootActivity;

import java.util.Collections;

import dialogs.LabanCameraCaptureDialog;

import fragments.ParentFragment;

import renvania.Utils;

import views.CameraLaBanView;

/**
 * Back camera preview with the compass dial and the heading over it. The heading follows the
 * host's azimuth in update() unless locked; the title bar's save button captures the screen.
 */
public class Camera2VideoFragment extends ParentFragment implements View.OnClickListener,
        TextureView.SurfaceTextureListener {
    protected AutoFitTextureView textureView;
    protected CameraLaBanView compassView;
    protected TextView text_huong_1, tv_degree;
    /**
     * When true, update() leaves the heading text, degree text and dial frozen at the last
     * azimuth; the capture dialog is also told the lock state.
     */
    protected boolean lock = false;
    /**
     * Last heading shown; it keeps its value while locked, so a capture uses the frozen reading.
     */
    protected float azimuth;
    /**
     * Non-null only from onOpened until closeCamera or a disconnect; openCamera checks it to avoid
     * opening twice.
     */
    private CameraDevice cameraDevice;
    private CameraCaptureSession session;

    public static Camera2VideoFragment newInstance() {
        return new Camera2VideoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.camera_fragment, container, false);
        textureView = view.findViewById(R.id.texture);
        compassView = view.findViewById(R.id.clbv);
        text_huong_1 = view.findViewById(R.id.text_huong_1);
        tv_degree = view.findViewById(R.id.tv_degree);
        view.findViewById(R.id.bt_lock).setOnClickListener(this);
        textureView.setSurfaceTextureListener(this);
        bindSave();
        return view;
    }

    /**
     * The title bar's save button belongs to RootActivity, which shows it for this tab.
     */
    protected void bindSave() {
        getActivity().findViewById(R.id.ll_save).setOnClickListener(this);
    }

    /**
     * The heading in degrees, as computed by the host activity.
     */
    protected float heading() {
        return ((RootActivity) getActivity()).azimuth;
    }

    @Override
    public void update() {
        super.update();
        // compassView is null until onCreateView has run, so updates that arrive before the view
        // exists are skipped.
        if (lock || compassView == null) {
            return;
        }
        azimuth = heading();
        // Both arrays hold string resource ids; element 0 of each is resolved with getString
        // below.
        int[] son = Utils.Update24SonHuong(azimuth);
        int[] huong = Utils.UpdateHuong(azimuth);
        text_huong_1.setText(getString(R.string.title_huong) + " " + getString(son[0]) + " (" + getString(huong[0]) + ")");
        // Rounded to the nearest whole degree, so 123.6 shows as 124°.
        tv_degree.setText(Math.round(azimuth) + "°");
        compassView.update(azimuth, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_lock:
                // Flips the lock, then swaps the button background and icon to show the new state.
                lock = !lock;
                getView().findViewById(R.id.bt_lock).setBackgroundResource(lock ? R.drawable.bgr_r9_b2e1302a : R.drawable.bgr_r9_33ff);
                ((ImageView) getView().findViewById(R.id.imv_lock)).setImageResource(lock ? R.drawable.ic_lock_close : R.drawable.ic_lock);
                break;
            case R.id.ll_save:
                // The dialog is handed the lock state, the heading text, the azimuth and both
                // views to build its image from.
                LabanCameraCaptureDialog dlg = new LabanCameraCaptureDialog(getActivity());
                dlg.createImage(lock, text_huong_1.getText().toString(), azimuth, compassView, textureView);
                dlg.show();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // While hidden by a tab switch the fragment does not take the camera; onHiddenChanged
        // opens it once shown.
        if (!isHidden()) {
            openCamera();
        }
    }

    @Override
    public void onPause() {
        // Releases the camera on every pause; onResume reopens it if the fragment is visible.
        closeCamera();
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            closeCamera();
        } else {
            openCamera();
        }
    }

    @SuppressLint("MissingPermission")
    private void openCamera() {
        // Skips a second open while a device is held, and skips opening before the texture has a
        // surface; onSurfaceTextureAvailable tries again later.
        if (cameraDevice != null || !textureView.isAvailable()) {
            return;
        }
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Asks for permission and stops; onRequestPermissionsResult calls openCamera again
            // when the first result is a grant.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
            return;
        }
        CameraManager manager = (CameraManager) getActivity().getSystemService(Context.CAMERA_SERVICE);
        try {
            // Opens the first camera that reports a back-facing lens; if none does, nothing opens
            // and nothing is shown to the user.
            for (String id : manager.getCameraIdList()) {
                Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                    // Asynchronous: the device arrives in stateCallback.onOpened, and with a null
                    // handler the callbacks run on the calling thread's looper.
                    manager.openCamera(id, stateCallback, null);
                    return;
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    private final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(@NonNull CameraDevice camera) {
            cameraDevice = camera;
            startPreview();
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice camera) {
            // Closing the device and clearing the field lets a later openCamera start afresh.
            camera.close();
            cameraDevice = null;
        }

        @Override
        public void onError(@NonNull CameraDevice camera, int error) {
            // An error is handled like a disconnect: the device is closed and forgotten.
            onDisconnected(camera);
        }
    };

    private void startPreview() {
        try {
            // The session's only output is the TextureView's own surface, so frames draw straight
            // into the view.
            final Surface surface = new Surface(textureView.getSurfaceTexture());
            final CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            builder.addTarget(surface);
            cameraDevice.createCaptureSession(Collections.singletonList(surface), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(@NonNull CameraCaptureSession captureSession) {
                    session = captureSession;
                    try {
                        // A repeating request keeps frames flowing until the session is closed; a
                        // plain preview needs no capture callback.
                        session.setRepeatingRequest(builder.build(), null, null);
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession captureSession) {
                }
            }, textureView.getHandler());
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    private void closeCamera() {
        // The session is closed before the device that owns it, and both fields are nulled so
        // openCamera's guard allows a new open.
        if (session != null) {
            session.close();
            session = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked, since only CAMERA is requested.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        // The surface can appear after onResume has already tried and returned early, so the open
        // is retried here.
        if (!isHidden()) {
            openCamera();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture, which happens only after
        // the camera has stopped drawing into it.
        closeCamera();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
    }
}
