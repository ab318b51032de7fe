/*
 * Gives the app's fragments a common base that keeps the App object and provides empty hooks for
 * compass updates and activity results, which subclasses override.
 */
package fragments;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.veltafen.fengshuicompass.App;

public class ParentFragment extends Fragment {
    /**
     * Assigned in onCreate from the activity's application context, so it is null before onCreate;
     * the cast requires that context to be an App.
     */
    protected App app;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (App) getActivity().getApplicationContext();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    /**
     * Empty default; subclasses override it to receive a degree value.
     */
    public void setDegree(float reDegree) {
    }

    public void update() {
    }

    /**
     * Takes no arguments and does not override Fragment.onActivityResult; it is a separate hook
     * for subclasses.
     */
    public void onActivityResult() {
    }
}
