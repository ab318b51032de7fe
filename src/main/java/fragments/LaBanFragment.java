/*
 * Hosts the compass view and, in update, passes it the host activity's current azimuth and
 * reDegree.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veltafen.fengshuicompass.R;
import com.veltafen.fengshuicompass.RootActivity;

import views.LabanView;

public class LaBanFragment extends ParentFragment {
    /**
     * Bound in onViewCreated, so update must not run before the view exists.
     */
    public LabanView vLaban;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.laban_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vLaban = view.findViewById(R.id.v_laban);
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
    public void update() {
        super.update();
        // The cast requires the host to be a RootActivity; the readings come from its azimuth and
        // reDegree fields.
        RootActivity activity = (RootActivity) getActivity();
        vLaban.update(activity.azimuth, activity.reDegree);
    }

    @Override
    public void setDegree(float reDegree) {
        // Only defers to ParentFragment, whose version is empty, so the value passed in is not
        // stored here.
        super.setDegree(reDegree);
    }

    /**
     * Refreshes the screen whenever it becomes visible; fill does no work yet.
     */
    private void load() {

        fill();
    }

    private void fill() {

    }
}
