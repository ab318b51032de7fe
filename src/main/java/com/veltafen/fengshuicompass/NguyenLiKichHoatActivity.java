/*
 * Shows nine tappable text labels, each filled from the item at the same index of
 * NguyenTacKichHoat.GetAll() and placed by hand at margins scaled to the screen width, plus a
 * heading built from Intro.GetOne(). onCreate wires the views, then setPositions moves them, and
 * only then are texts and tags assigned. Each label keeps its item in its view tag. onClick reads
 * that tag back and opens NguyenLyKichHoatDetailDialog for it.
 */
package com.veltafen.fengshuicompass;

import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import dialogs.NguyenLyKichHoatDetailDialog;

import java.util.List;

import models.Intro;
import models.NguyenTacKichHoat;

public class NguyenLiKichHoatActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Fixed nine slots; slot i is bound to item i of the list, and onClick scans all nine, so
     * every slot must be filled before any click can arrive.
     */
    private TextView[] tvs = new TextView[9];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fullscreen flag is set before setContentView, so the layout is measured without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        setContentView(R.layout.nguyenlikichhoat_layout);
        findViewById(R.id.bt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Only the first nine items are used; any beyond index 8 are ignored.
        List<NguyenTacKichHoat> items = NguyenTacKichHoat.GetAll();
        tvs[0] = (TextView) findViewById(R.id.tv_nglykh1);
        tvs[0].setOnClickListener(this);
        tvs[1] = (TextView) findViewById(R.id.tv_nglykh2);
        tvs[1].setOnClickListener(this);
        tvs[2] = (TextView) findViewById(R.id.tv_nglykh3);
        tvs[2].setOnClickListener(this);
        tvs[3] = (TextView) findViewById(R.id.tv_nglykh4);
        tvs[3].setOnClickListener(this);
        tvs[4] = (TextView) findViewById(R.id.tv_nglykh5);
        tvs[4].setOnClickListener(this);
        tvs[5] = (TextView) findViewById(R.id.tv_nglykh6);
        tvs[5].setOnClickListener(this);
        tvs[6] = (TextView) findViewById(R.id.tv_nglykh7);
        tvs[6].setOnClickListener(this);
        tvs[7] = (TextView) findViewById(R.id.tv_nglykh8);
        tvs[7].setOnClickListener(this);
        tvs[8] = (TextView) findViewById(R.id.tv_nglykh9);
        tvs[8].setOnClickListener(this);
        // Runs after all nine slots are assigned, because it reads the layout params of each one.
        setPositions(tvs);
        for (int i = 0; i < tvs.length; i++) {
            // With fewer than nine items, the remaining labels keep their layout text and get no
            // tag, so onClick ignores them.
            if (i < items.size()) {
                NguyenTacKichHoat item = items.get(i);
                // Labels 2 and 6 keep the name on one line; every other label breaks at each
                // space, so "a b c" becomes three lines.
                if (i == 2 || i == 6) {
                    tvs[i].setText(item.name);
                }
                else
                    tvs[i].setText(item.name.replace(" ", "\n"));
                // The tag is the only link from a label back to its item; onClick depends on it.
                tvs[i].setTag(item);
            }
        }
        Intro intro = Intro.GetOne();
        TextView tv = findViewById(R.id.tv);
        tv.setText("Phi tinh n\u0103m " + intro.year_title + " - " + intro.year);

    }

    /**
     * Margins are written for a 380-unit-wide reference screen and scaled by width / 380. Example:
     * on a 1080-pixel-wide display the ratio is about 2.842, so top 190 becomes 540 and left 90
     * becomes 255, since the int cast truncates 255.79.
     */
    private void setPositions(TextView[] tvs) {
        Point size = new Point();
        // Only the width is used, so the same ratio scales both top and left and the arrangement
        // keeps its proportions.
        getWindowManager().getDefaultDisplay().getSize(size);
        int w = size.x;
        float ratio = w * 1f / 380f;
        Log.v("lbl width", w + "");
        Log.v("lbl ratio", ratio + "");
        RelativeLayout.LayoutParams params;
        int top = 0;
        int left = 0;

        //tv5
        params = (RelativeLayout.LayoutParams) tvs[5].getLayoutParams();
        top = (int) (190f * ratio); //190
        left = (int) (90f * ratio); //90
        params.topMargin = top;
        params.leftMargin = left; //90
        tvs[5].setLayoutParams(params);
        //tv6
        params = (RelativeLayout.LayoutParams) tvs[6].getLayoutParams();
        top = (int) (170f * ratio); //170
        left = (int) (115f * ratio); //115
        params.topMargin = top;
        params.leftMargin = left;
        tvs[6].setLayoutParams(params);
        //tv7
        params = (RelativeLayout.LayoutParams) tvs[7].getLayoutParams();
        top = (int) (190f * ratio); //190
        left = (int) (250f * ratio); //250
        params.topMargin = top;
        params.leftMargin = left;
        tvs[7].setLayoutParams(params);
        //tv4
        params = (RelativeLayout.LayoutParams) tvs[4].getLayoutParams();
        top = (int) (250f * ratio); //250
        left = (int) (90f * ratio); //90
        params.topMargin = top;
        params.leftMargin = left;
        tvs[4].setLayoutParams(params);
        //tv8
        params = (RelativeLayout.LayoutParams) tvs[8].getLayoutParams();
        top = (int) (255f * ratio); //255
        left = (int) (165f * ratio); //165
        params.topMargin = top;
        params.leftMargin = left;
        tvs[8].setLayoutParams(params);
        //tv0
        params = (RelativeLayout.LayoutParams) tvs[0].getLayoutParams();
        top = (int) (250f * ratio); //250
        left = (int) (255f * ratio); //255
        params.topMargin = top;
        params.leftMargin = left;
        tvs[0].setLayoutParams(params);
        //tv3
        params = (RelativeLayout.LayoutParams) tvs[3].getLayoutParams();
        top = (int) (325f * ratio); //325
        left = (int) (90f * ratio); //90
        params.topMargin = top;
        params.leftMargin = left;
        tvs[3].setLayoutParams(params);
        //tv2
        params = (RelativeLayout.LayoutParams) tvs[2].getLayoutParams();
        top = (int) (365f * ratio);
        left = (int) (115f * ratio); //115
        params.topMargin = top;
        params.leftMargin = left;
        tvs[2].setLayoutParams(params);
        //tv1
        params = (RelativeLayout.LayoutParams) tvs[1].getLayoutParams();
        top = (int) (325f * ratio);
        left = (int) (250f * ratio); //250
        params.topMargin = top;
        params.leftMargin = left;
        tvs[1].setLayoutParams(params);

        // The two heading lines below the grid get only a top margin, scaled the same way; their
        // horizontal placement stays as the layout sets it.
        params = (RelativeLayout.LayoutParams) findViewById(R.id.tv).getLayoutParams();
        top = (int) (485f * ratio);
        params.topMargin = top;
        findViewById(R.id.tv).setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) findViewById(R.id.tv2).getLayoutParams();
        top = (int) (510f * ratio);
        params.topMargin = top;
        findViewById(R.id.tv2).setLayoutParams(params);


    }

    @Override
    public void onClick(View view) {
        // Compares the tapped view with each slot, so only the nine labels react, and a label
        // without a tag does nothing.
        for (TextView tv : tvs) {
            if (tv.equals(view)) {
                NguyenTacKichHoat item = (NguyenTacKichHoat) tv.getTag();
                if (item != null) {
                    // A new dialog is built on each tap; it is shown first and then handed the
                    // item.
                    NguyenLyKichHoatDetailDialog dlg = new NguyenLyKichHoatDetailDialog(this);
                    dlg.show();
                    dlg.setContent(item);
                }
            }
        }
    }
}
