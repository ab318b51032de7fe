package fragments;

import cameras.Camera2VideoFragment;

import com.veltafen.fengshuicompass.CameraKichTaiLocActivity;

/**
 * The camera view of the kich tai loc screen: the heading comes from CameraKichTaiLocActivity,
 * which has no title bar save button.
 */
public class CameraKichTaiLocFragment extends Camera2VideoFragment {

    @Override
    protected void bindSave() {
    }

    @Override
    protected float heading() {
        return ((CameraKichTaiLocActivity) getActivity()).azimuth;
    }
}
