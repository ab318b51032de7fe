/*
 * Lets the user pick a compass degree for ThuocLapCucActivity, either by typing a number or by
 * tapping a preset in a three-column grid. As it is typed, input is filtered to whole numbers no
 * greater than 360. On the keyboard's Done action it is parsed and passed to setDegree. Presets
 * come from Utils.GenDataChonSonHuong and pass their stored degree the same way. Either choice
 * dismisses the dialog, the owner must be a ThuocLapCucActivity for the casts to succeed, and
 * show() clears the field each time.
 */
package dialogs;

import adapters.ChonSonHuongAdapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltafen.fengshuicompass.R;
import com.veltafen.fengshuicompass.ThuocLapCucActivity;

import java.util.List;

import models.ChonSonHuong;

import renvania.Utils;

public class ChonSonHuongDialog extends ParentDialog implements View.OnClickListener {

    public ChonSonHuongDialog(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        // dialog has custom laouyt, so need (remove) default title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // transparent background
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Keeps the soft keyboard hidden when the dialog opens, until the user taps the field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.chonsonhuong_dialog);

        findViewById(R.id.bt_close).setOnClickListener(this);

        edt = findViewById(R.id.edt);

        edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the Done action is handled; other editor actions pass through untouched.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    try {
                        // An empty field makes parseFloat throw NumberFormatException; the catch
                        // shows it as a toast and the dialog stays open.
                        float degree = Float.parseFloat(edt.getText().toString());
                        // Removes whole turns, e.g. 725 becomes 365 and then 5. Because the test
                        // is strict, 360 stays 360 rather than becoming 0.
                        while (degree > 360) {
                            degree -= 360;
                        }
                        ((ThuocLapCucActivity) getOwnerActivity()).setDegree(degree);
                        dismiss();
                    } catch (Exception e) {
                        Toast.makeText(getOwnerActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                }
                // Returning false leaves the action unconsumed, so the system's default Done
                // handling still runs.
                return false;
            }
        });

        // accept only whole numbers up to 360
        edt.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        try {
                            // The candidate is the text as it would read after the edit: source in
                            // place of the replaced range. For example, "36" plus "5" gives 365,
                            // which is rejected, while "3" plus "6" gives 36, which is kept.
                            // A "." or "-" fails to parse and is rejected.
                            int input = Integer.parseInt(dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                                    + dest.subSequence(dend, dest.length()));
                            // Returning null accepts the source unchanged, while the "" below
                            // replaces it with nothing and drops the keystroke.
                            if (input <= 360)
                                return null;
                        } catch (NumberFormatException nfe) {
                        }
                        // For a deletion the source is already empty, so returning "" still lets
                        // the delete happen even when the remaining text, such as "", fails to
                        // parse. The LengthFilter that follows also caps the text at 5 characters,
                        // e.g. "00036".
                        return "";
                    }
                },
                new InputFilter.LengthFilter(5)
        });

        final RecyclerView v = findViewById(R.id.ryv);
        // Three presets per row.
        v.setLayoutManager(new GridLayoutManager(getContext(), 3));

        final List<ChonSonHuong> items = Utils.GenDataChonSonHuong();

        final ChonSonHuongAdapter adp = new ChonSonHuongAdapter(items);
        v.setAdapter(adp);
        adp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped cell's position indexes the same items list the adapter was built
                // from.
                int position = v.getChildLayoutPosition(view);
                final ChonSonHuong item = items.get(position);
                ((ThuocLapCucActivity) getOwnerActivity()).setDegree(item.degree);
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.bt_close:
                dismiss();
                break;
        }
    }

    /**
     * Final and assigned in the constructor, where the listeners capture it.
     */
    private final EditText edt;

    @Override
    public void show() {
        super.show();
        // Cleared after super.show() so an earlier entry does not carry over to the next opening.
        edt.setText("");
    }
}
