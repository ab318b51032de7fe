/*
 * Shows nine clickable cells, each paired by index with an image view, and fills them in list
 * order from the VatPhamKichHoat records. Each cell keeps its record as its view tag, so onClick
 * needs no lookup: it finds the tapped cell and opens a detail dialog with that tag. The header
 * text joins the year title and year from Intro.GetOne.
 */
package com.veltafen.fengshuicompass;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import dialogs.VatPhamKichHoatDetailDialog;

import java.util.List;

import models.Intro;
import models.VatPhamKichHoat;

public class BoTriVatPhamActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * views and imvs are parallel: index i in both is the same cell, and list item i fills that
     * cell.
     */
    private View[] views;
    private TextView[] tvs;
    private ImageView[] imvs;
    public BoTriVatPhamActivity() {
        super();
        views = new View[9];
        tvs = new TextView[9];
        imvs = new ImageView[9];
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        setContentView(R.layout.botrivatpham_layout);
        findViewById(R.id.bt_back).setOnClickListener(this);
        // The order of these assignments fixes which record each cell gets, since record i is
        // tagged onto views[i].
        views[0] = findViewById(R.id.v_bac);
        views[0].setOnClickListener(this);
        views[1] = findViewById(R.id.v_dongbac);
        views[1].setOnClickListener(this);
        views[2] = findViewById(R.id.v_dong);
        views[2].setOnClickListener(this);
        views[3] = findViewById(R.id.v_dongnam);
        views[3].setOnClickListener(this);
        views[4] = findViewById(R.id.v_nam);
        views[4].setOnClickListener(this);
        views[5] = findViewById(R.id.v_taynam);
        views[5].setOnClickListener(this);
        views[6] = findViewById(R.id.v_tay);
        views[6].setOnClickListener(this);
        views[7] = findViewById(R.id.v_taybac);
        views[7].setOnClickListener(this);
        views[8] = findViewById(R.id.v_trung_cung);
        views[8].setOnClickListener(this);

        imvs[0] = ((ImageView) findViewById(R.id.imv_bac));
        imvs[1] = ((ImageView) findViewById(R.id.imv_dongbac));
        imvs[2] = ((ImageView) findViewById(R.id.imv_dong));
        imvs[3] = ((ImageView) findViewById(R.id.imv_dongnam));
        imvs[4] = ((ImageView) findViewById(R.id.imv_nam));
        imvs[5] = ((ImageView) findViewById(R.id.imv_taynam));
        imvs[6] = ((ImageView) findViewById(R.id.imv_tay));
        imvs[7] = ((ImageView) findViewById(R.id.imv_taybac));
        imvs[8] = ((ImageView) findViewById(R.id.imv_trungcung));
        // Of the images only the last gets a listener; onClick maps a tap on it back to its cell
        // through the parent view.
        imvs[8].setOnClickListener(this);

        // With fewer than nine records the remaining cells get no tag and no image, and taps on
        // them do nothing; records past the ninth are ignored.
        List<VatPhamKichHoat> list = VatPhamKichHoat.GetAll();
        int i = 0;
        for (View v : views){
            if (i < list.size()){
                VatPhamKichHoat item = list.get(i);
                views[i].setTag(list.get(i));
                // Glide loads the image asynchronously and ties the request to this activity's
                // lifecycle.
                Glide.with(this).load(item.image).into(imvs[i]);
            }
            i++;
        }
        Intro intro = Intro.GetOne();
        ((TextView)findViewById(R.id.tv)).setText("năm "+intro.year_title+" - "+intro.year);
    }

    @Override
    public void onClick(View v) {
        // The back button closes the screen. Any other click is compared with each of the nine
        // cells to find the one tapped, or the cell that holds the tapped image.
        if (v.getId() != R.id.bt_back) {
            for (View view : views) {
                // The parent check lets a tapped child view stand for the cell that contains it.
                if (view.equals(v) || view.equals(v.getParent())) {
                    VatPhamKichHoat item = (VatPhamKichHoat) view.getTag();
                    if (item != null) {
                        VatPhamKichHoatDetailDialog dialog = new VatPhamKichHoatDetailDialog(this);
                        dialog.show();
                        dialog.setContent(item);
                    }
                }
            }
        } else finish();
    }
}
